/*
 * Identifies a technology by a numeric id and a title. It can be resolved from an order response
 * either by a code from Type or by that type's local id. Equality and hashing use the id alone, so
 * two instances with the same id but different titles are equal. UNKNOWN, with id -1 and a null
 * title, is returned instead of null whenever resolution fails.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.io.Serializable;
import java.util.Collection;

public class Technology implements Serializable {

    public static final Technology UNKNOWN = new Technology(-1, null);

    private final int id;
    private final String title;

    /**
     * This form uses an empty title, unlike UNKNOWN, whose title is null.
     */
    public Technology(int id) {
        this(id, "");
    }

    public Technology(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /* хелперы */

    public static Technology get(Type type, OrderInfoResponse orderInfoResponse) {
        // ищем первую технологию, у которой задан код
        int i = -1;
        Collection<TechnologyDirectory> technologies = orderInfoResponse.getTechnologies();
        if (technologies != null) {
            int index = 0;
            for (TechnologyDirectory input : technologies) {
                if (input.getItemCode() != null) {
                    i = index;
                    break;
                }
                index++;
            }
        }
        // i serves only as a flag that some entry has a code. If one does, the lookup goes by the
        // type's code and falls back to UNKNOWN when that fails. Only when no entry has a code, or
        // the list is null, does the lookup go by local id. For PON, that means code "pon" in the
        // first case and id 3 in the second.
        if (i != -1) {
            Technology technology = orderInfoResponse.getTechnologyByCode(type.code);
            if (technology != null) {
                return technology;
            }
        } else {
            return getById(type.getLocalId(), orderInfoResponse);
        }
        return UNKNOWN;
    }

    /**
     * Returns UNKNOWN rather than null when the response has no technology with this id.
     */
    public static Technology getById(Integer localId, OrderInfoResponse orderInfoResponse) {
        Technology technology = orderInfoResponse.getTechnologyById(localId);
        if (technology != null)
            return technology;
        else return UNKNOWN;
    }

    /* хелперы конец */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Technology that = (Technology) o;

        return id == that.id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Matches equals by hashing the id alone. The title plays no part, so equal instances always
     * share a hash.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public enum Type {
        xDSL("xdsl", 1),
        FTTx("fttx", 2),
        PON("pon", 3),
        OTT("ott", 37);

        private final String code;
        private final int localId;

        Type(String code, int localId) {
            this.code = code;
            this.localId = localId;
        }

        public String getCode() {
            return code;
        }

        public int getLocalId() {
            return localId;
        }
    }
}
