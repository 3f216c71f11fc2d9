/*
 * Parameters for a client search: a search method, a value, an address and a set of tags that mark
 * options. It is Serializable and cloneable, and KEY_CLIENT_SEARCH_PARAMS gives a fixed key string
 * for it.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ClientSearchParams implements Cloneable, Serializable {
    public static final String KEY_CLIENT_SEARCH_PARAMS = "delivery_client_search_params";

    public enum Tag {
        ADD_METHOD_NONE, SERVICE_CHECK_GUARANTEE, REGION_DEFAULT, FEATURE_SUBSCRIPTION_SERVICE, FEATURE_EQUIPMENT_SALE, FEATURE_EQUIPMENT_DELIVERY
    }

    private ClientSearchMethod method;
    private String value;
    /**
     * A HashSet, so adding a tag twice keeps one entry; getTags returns this live set, so changes
     * made by callers show here.
     */
    private final Set<Tag> tags = new HashSet<>();
    private Address address;

    public ClientSearchParams(ClientSearchMethod method, String value, Address address) {
        this.method = method;
        this.value = value;
        this.address = address;
    }

    public static ClientSearchParams create() {
        // Method and value start null, but the address is a new empty Address, which clone needs
        // to be non-null.
        return new ClientSearchParams(null, null, new Address());
    }

    /**
     * A null array is ignored; the method returns this so calls can chain.
     */
    public ClientSearchParams addTags(Tag... tags) {
        if (tags != null) {
            this.tags.addAll(Arrays.asList(tags));
        }
        return this;
    }

    public Address getAddress() {
        return address;
    }

    public ClientSearchMethod getMethod() {
        return method;
    }

    public Set<Tag> getTags() {
        return tags;
    }

    public String getValue() {
        return value;
    }

    public boolean hasTag(Tag tag) {
        // A null tag always gives false.
        return tag != null && tags.contains(tag);
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setMethod(ClientSearchMethod method) {
        this.method = method;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public ClientSearchParams clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the final tags set with
            // the original, while the address is cloned next.
            ClientSearchParams clone = (ClientSearchParams) super.clone();
            // A null address makes this throw NullPointerException.
            clone.address = (Address) address.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached in practice, because the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
