/*
 * Holds a tariff plan's id, title, description, begin and end dates and its per-version options,
 * with no JSON annotations. getOptionByVersionId picks the option for one tariff version out of
 * that list.
 */
package com.evrevex.mobileagent.io.model;

import java.util.List;

public class TariffPlanInfo {

    private Long id;
    private Long tariffId;
    private String title;
    private String description;
    private Long dateBegin;
    private Long dateEnd;
    /**
     * Option here is the nested TariffPlanInfo.Option, which inside this class shadows the Option
     * interface of this package.
     */
    private List<Option> options;

    public Long getDateBegin() {
        return dateBegin;
    }

    public Long getDateEnd() {
        return dateEnd;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the first option whose tariffVersion equals the given id by value, so a distinct
     * Long instance holding 42 still matches an option with version 42. A null id, a null option
     * list or no match gives null. Options with a null tariffVersion never match.
     */
    public Option getOptionByVersionId(Long tariffVersionId) {
        if (tariffVersionId != null && this.options != null) {
            for (Option option : this.options) {
                if (tariffVersionId.equals(option.getTariffVersion())) {
                    return option;
                }
            }
        }
        return null;
    }

    public List<Option> getOptions() {
        return options;
    }

    public Long getTariffId() {
        return tariffId;
    }

    public String getTitle() {
        return title;
    }

    public void setDateBegin(Long dateBegin) {
        this.dateBegin = dateBegin;
    }

    public void setDateEnd(Long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setTariffId(Long tariffId) {
        this.tariffId = tariffId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One version of the tariff with its tech id, alternative name, maximum speed, fee, cost, root
     * tag and tariff id. Every field is boxed, so each may be absent.
     */
    public static class Option {

        private Long techId;
        private Long tariffVersion;
        private String altName;
        private Integer maxSpeed;
        private Long fee;
        private Long cost;
        private Long rootTagId;
        private Long tariffId;

        public String getAltName() {
            return altName;
        }

        public Long getCost() {
            return cost;
        }

        public Long getFee() {
            return fee;
        }

        public Integer getMaxSpeed() {
            return maxSpeed;
        }

        public Long getRootTagId() {
            return rootTagId;
        }

        public Long getTariffId() {
            return tariffId;
        }

        public Long getTariffVersion() {
            return tariffVersion;
        }

        public Long getTechId() {
            return techId;
        }

        public void setAltName(String altName) {
            this.altName = altName;
        }

        public void setCost(Long cost) {
            this.cost = cost;
        }

        public void setFee(Long fee) {
            this.fee = fee;
        }

        public void setMaxSpeed(Integer maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public void setRootTagId(Long rootTagId) {
            this.rootTagId = rootTagId;
        }

        public void setTariffId(Long tariffId) {
            this.tariffId = tariffId;
        }

        public void setTariffVersion(Long tariffVersion) {
            this.tariffVersion = tariffVersion;
        }

        public void setTechId(Long techId) {
            this.techId = techId;
        }
    }
}
