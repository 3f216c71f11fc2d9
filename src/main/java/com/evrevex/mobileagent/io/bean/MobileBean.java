/*
 * Serializable SIM entry listed in ServiceBean.mobileInfo, with value equality over all four
 * fields.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class MobileBean implements Serializable {

    public String id;
    public String mvnoRegionId;
    public int countSim;

    public String tarPlanId;

    /**
     * Two entries are equal only when countSim matches and id, mvnoRegionId and tarPlanId are each
     * both null or equal strings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileBean that = (MobileBean) o;

        if (countSim != that.countSim) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (mvnoRegionId != null ? !mvnoRegionId.equals(that.mvnoRegionId) : that.mvnoRegionId != null)
            return false;
        return !(tarPlanId != null ? !tarPlanId.equals(that.tarPlanId) : that.tarPlanId != null);

    }

    /**
     * Folds id, mvnoRegionId, tarPlanId and countSim with multiplier 31, treating null as 0; with
     * all three strings null and countSim 2 the result is 2.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (mvnoRegionId != null ? mvnoRegionId.hashCode() : 0);
        result = 31 * result + (tarPlanId != null ? tarPlanId.hashCode() : 0);
        result = 31 * result + countSim;
        return result;
    }
}
