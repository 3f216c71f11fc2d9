/*
 * Tariff chosen for a product, with region, a tag list and options.
 */
package com.evrevex.mobileagent.io.bean.order.save;

import java.util.List;

public class TariffElkBean {
	public String productAsrTariffId;
	public String productTariffName;
	public String productRegion;
    public List<Integer> productTariffTagList;
	public List<OptionBean> options;
	public Integer techId;

	/**
	 * Nested option type with id, tags, related option ids, fee, cost and category; it differs
	 * from the package's OptionBean, so code must import the right one.
	 */
	public static class OptionBean {
		public String id;
		public String title;
		public List<String> relatedOptList;
		public List<String> tags;
		public Long fee;
		public Long cost;
		public Integer category;
	}

}
