/*
 * Abstract descriptor whose equality, hash and text form are fixed in final methods, so subclasses
 * cannot change them. equals accepts the same instance or another ModelDescriptor. toString builds
 * a named chain of value holders through a helper and returns the helper's text.
 */
package model;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.EnumMap;

import modeltype.BaseModel;

import com.evrevex.mobileagent.util.GeoPoint;
import tostring.ValueHolder;

import util.StringUtils;

public abstract class ModelDescriptor {

    static {
        new EnumMap(BaseModel.class);
        new EnumMap(BaseModel.class);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelDescriptor)) {
            return false;
        }
        ModelDescriptor modelDescriptor = (ModelDescriptor) obj;
        modelDescriptor.getClass();
        return StringUtils.equal(null, null) && StringUtils.equal(null, null) && StringUtils.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds three nulls, so every instance gets the same hash code from
        // Arrays.hashCode.
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    @Override
    @RecentlyNonNull
    public final String toString() {
        // Chains one named holder per described property and moves the tail along.
        GeoPoint helper = new GeoPoint();
        ValueHolder tail = helper.tail;
        ValueHolder modelNameHolder = new ValueHolder();
        tail.next = modelNameHolder;
        modelNameHolder.name = "modelName";
        ValueHolder baseModelHolder = new ValueHolder();
        modelNameHolder.next = baseModelHolder;
        baseModelHolder.name = "baseModel";
        ValueHolder modelTypeHolder = new ValueHolder();
        baseModelHolder.next = modelTypeHolder;
        // Only the last holder becomes the helper's tail. The earlier holders stay reachable
        // through their next links, and none of the three is given a value here.
        helper.tail = modelTypeHolder;
        modelTypeHolder.name = "modelType";
        return helper.toString();
    }
}
