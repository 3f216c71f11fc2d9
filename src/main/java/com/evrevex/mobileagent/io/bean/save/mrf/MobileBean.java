/*
 * Groups a list of SimBean entries with the mvnoMrfOrderNum and mvnoDogovorNum strings.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

import java.util.List;

public class MobileBean {

    public List<SimBean> simList;
    public String mvnoMrfOrderNum;
    public String mvnoDogovorNum;
}
