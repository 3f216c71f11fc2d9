package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.List;

/**
 * A macro-region (MRF) with the regions that belong to it, and the time zone a region reads its
 * offset from.
 */
public class MrfRegion implements Serializable {

    public List<Region> regions;

    /**
     * A region of the macro-region, known by its kladr id.
     */
    public static class Region implements Serializable {

        public String kladrId;
    }

    /**
     * A time zone given as an hour offset; Region falls back to 5 without one.
     */
    public static class TimeZone implements Serializable {

        public Integer offset;
    }
}
