/*
 * Holds a worker's profile as Gson maps it from JSON, with SerializedName placing keys such as fio
 * and defaultOrg onto the fields. Rights checks combine the advert-placement flag with the
 * userRights list. The notification checks turn nullable integers into booleans. Push credentials
 * are built only when all their parts are present. The nested types carry the worker's roles per
 * organisation, the organisation regions, and the default organisation, which can also pass
 * through an Android Parcel.
 */
package com.evrevex.mobileagent.io.model;

import app.config2.UserPushCredentials;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class WorkerInfo implements Serializable {

    @SerializedName("fio")
    private String fullName;
    @SerializedName("defaultOrg")
    private Organization organization;
    @SerializedName("defaultOrgRegion")
    private List<OrganizationRegion> organizationRegion;
    @SerializedName("defaultChannel")
    private String channel;
    @SerializedName("defaultRegion")
    private String region;
    /**
     * WorkerInfo has no setter for id, so it is set only by deserialization. It names the profile
     * photo file and is the first part of the push credentials.
     */
    private String id;
    private String pushLogin;
    private String pushPassword;
    private SaType saType;
    private List<String> userRights;
    private List<UserRole> userRoles;
    /**
     * notify and notifyNight are nullable so that an absent value can be told apart from 0.
     * isNotifySet checks whether they are present; isNotify and isNotifyNight check their values.
     */
    private Integer notify;
    private Integer notifyNight;
    private Boolean isAdvertPlacement;
    private String defaultChannelUpcCodeName;

    /**
     * With a null id the name becomes user_image_null.jpg, so all workers without an id map to one
     * file.
     */
    private String getUserImageFileName() {
        return "user_image_" + this.id + ".jpg";
    }

    public String getChannel() {
        return this.channel;
    }

    public String getDefaultChannelUpcCodeName() {
        return this.defaultChannelUpcCodeName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getId() {
        return this.id;
    }

    public Organization getOrganization() {
        return this.organization;
    }

    public List<OrganizationRegion> getOrganizationRegion() {
        return this.organizationRegion;
    }

    /**
     * Returns null unless id, pushLogin and pushPassword are all non-null; empty strings still
     * pass.
     */
    public UserPushCredentials getPushCredentials() {
        if (this.id != null && this.pushLogin != null && this.pushPassword != null) {
            return new UserPushCredentials(this.id, this.pushLogin, this.pushPassword);
        }
        return null;
    }

    public String getPushLogin() {
        return this.pushLogin;
    }

    public String getPushPassword() {
        return this.pushPassword;
    }

    public String getRegion() {
        return this.region;
    }

    public SaType getSaType() {
        return this.saType;
    }

    /**
     * Places the file in the app's internal files directory; the File is only a path and may not
     * exist yet.
     */
    public File getUserImageFile(Context context) {
        return new File(context.getFilesDir(), getUserImageFileName());
    }

    public List<String> getUserRights() {
        return this.userRights;
    }

    public List<UserRole> getUserRoles() {
        return this.userRoles;
    }

    /**
     * A code in ADVERT_PLACEMENT is granted when isAdvertPlacement is true, even if userRights
     * lacks it. Any other code must be in userRights, and a null list grants nothing. Example:
     * with the flag true and userRights holding only SD.REQUEST.PHYS.CREATE, asking for
     * EISSD.REPORT.SETTING_STATUS_TO_HOUSE returns true through the first branch.
     */
    public boolean hasUserRight(String userRightCode) {
        if (isAdvertPlacement() && UserRights.ADVERT_PLACEMENT.contains(userRightCode)) {
            return true;
        }

        return this.userRights != null && this.userRights.contains(userRightCode);
    }

    public boolean isAdvertPlacement() {
        // A null flag, as when the JSON omits it, reads as false.
        return this.isAdvertPlacement != null && this.isAdvertPlacement;
    }

    public boolean isNotify() {
        // Any non-zero value, such as 2 or -1, counts as on; null and 0 count as off.
        return this.notify != null && this.notify != 0;
    }

    public boolean isNotifyNight() {
        return this.notifyNight != null && this.notifyNight != 0;
    }

    public boolean isNotifySet() {
        // True when both values were received, whatever they are; 0 and 0 still give true.
        return this.notify != null && this.notifyNight != null;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDefaultChannelUpcCodeName(String defaultChannelUpcCodeName) {
        this.defaultChannelUpcCodeName = defaultChannelUpcCodeName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setOrganizationRegion(List<OrganizationRegion> organizationRegion) {
        this.organizationRegion = organizationRegion;
    }

    public void setPushLogin(String pushLogin) {
        this.pushLogin = pushLogin;
    }

    public void setPushPassword(String pushPassword) {
        this.pushPassword = pushPassword;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSaType(SaType saType) {
        this.saType = saType;
    }

    public void setUserRights(List<String> userRights) {
        this.userRights = userRights;
    }

    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }

    /**
     * The kind of seller the worker is; Gson maps the saType string to one of these constants by
     * name.
     */
    public static enum SaType {
        ACTIVE_SELLER, SUPERVISOR;

        private SaType() {
        }
    }

    public static class UserRole implements Serializable {

        private String filialName;
        private Long orgId;
        private String orgName;
        private List<Role> roles;

        public String getFilialName() {
            return this.filialName;
        }

        public Long getOrgId() {
            return this.orgId;
        }

        public String getOrgName() {
            return this.orgName;
        }

        public List<Role> getRoles() {
            return this.roles;
        }

        public void setFilialName(String filialName) {
            this.filialName = filialName;
        }

        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setRoles(List<Role> roles) {
            this.roles = roles;
        }

        public static class Role implements Serializable {

            private Boolean isPrivileged;
            private Long roleId;
            private String roleName;

            /**
             * Returns the wrapper as stored, so a missing isPrivileged comes back null, and
             * unboxing it into a boolean throws NullPointerException.
             */
            public Boolean getPrivileged() {
                return this.isPrivileged;
            }

            public Long getRoleId() {
                return this.roleId;
            }

            public String getRoleName() {
                return this.roleName;
            }

            public void setPrivileged(Boolean privileged) {
                this.isPrivileged = privileged;
            }

            public void setRoleId(Long roleId) {
                this.roleId = roleId;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }
        }
    }

    /**
     * id is read from the JSON key regId, while getEntityId returns kladr, so lookups through
     * DirectoryEntity use kladr rather than id.
     */
    public static class OrganizationRegion implements Serializable, DirectoryEntity {

        @SerializedName("regId")
        private String id;
        private String kladr;
        private String name;

        @Override
        public String getEntityId() {
            return this.kladr;
        }

        @Override
        public String getEntityName() {
            return this.name;
        }

        public String getId() {
            return this.id;
        }

        public String getKladr() {
            return this.kladr;
        }

        public String getName() {
            return this.name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKladr(String kladr) {
            this.kladr = kladr;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** Parcelable too: the organisation picker hands it back as its result's "payload" extra. */
    public static class Organization implements Serializable, android.os.Parcelable {

        /**
         * The Parcelable contract requires this public static CREATOR. It builds an Organization
         * with the default constructor and sets its private fields directly.
         */
        public static final Creator<Organization> CREATOR = new Creator<Organization>() {
            @Override
            public Organization createFromParcel(android.os.Parcel source) {
                Organization organization = new Organization();
                organization.id = source.readString();
                organization.kladrId = source.readString();
                organization.name = source.readString();
                return organization;
            }

            @Override
            public Organization[] newArray(int size) {
                return new Organization[size];
            }
        };

        private String id;
        private String kladrId;
        private String name;

        public String getId() {
            return this.id;
        }

        public String getKladrId() {
            return this.kladrId;
        }

        public String getName() {
            return this.name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKladrId(String kladrId) {
            this.kladrId = kladrId;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(kladrId);
            dest.writeString(name);
        }
    }

}
