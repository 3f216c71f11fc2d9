package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A macro-region (MRF) of the directory: the regions that belong to it, and the time zone that a
 * Region carries.
 */
public class MrfRegion implements Serializable {

    public List<Region> regions;

    /**
     * One region of the macro-region, known by its KLADR id.
     */
    public static class Region implements Serializable {
        public String kladrId;
    }

    /**
     * A region's time zone: its offset from UTC in hours.
     */
    public static class TimeZone implements Serializable {
        public Integer offset;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            return Objects.equals(offset, ((TimeZone) o).offset);
        }

        @Override
        public int hashCode() {
            return offset != null ? offset.hashCode() : 0;
        }
    }
}
