/*
 * Links to another entity by a string id and a Type, where each Type groups one or more integer
 * codes that getById resolves. Equality and hashing use both id and type.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

public class Relation implements Serializable {

    public String id;
    public Type type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Relation relation = (Relation) o;

        if (!id.equals(relation.id)) return false;
        return type == relation.type;

    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    /**
     * Each constant owns the integer codes it covers, and TYPE_1 covers both 0 and 1.
     */
    public enum Type {

        TYPE_1(0, 1),
        TYPE_2(2),
        TYPE_3(3);

        private final int[] ids;

        Type(int... ids) {
            this.ids = ids;
        }

        public int[] getIds() {
            return ids;
        }

        /**
         * Scans constants in declaration order and returns the first whose ids contain the code.
         * getById(1) gives TYPE_1, getById(3) gives TYPE_3, and an unlisted code such as 4 gives
         * null.
         */
        public static Type getById(int id) {
            for (Type state : Type.values()) {
                for (int stateId : state.getIds()) {
                    if (stateId == id) {
                        return state;
                    }
                }
            }

            return null;
        }

    }

    @Override
    public String toString() {
        return "Relation{" +
                "id='" + id + '\'' +
                ", type=" + type +
                '}';
    }

}
