/*
 * Requests the detail of one application through the get_gsm_conn_api search type, identified by
 * an id and a bad flag. The reply is parsed directly into OrderBean rather than into a wrapper
 * response class. The constructor turns the flag into 1 or 0, and that number is what equals,
 * hashCode and the parameter map all use.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.io.bean.mvno.OrderBean;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GetApplicationDetailRequest extends BaseRequest<OrderBean> {
    private final String id;
    /**
     * Holds 1 for true and 0 for false, set once by the constructor.
     */
    private final int isBad;

    public GetApplicationDetailRequest(String id, boolean isBad) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=get_gsm_conn_api");
        this.id = id;
        // The byte value is widened back to int on assignment, so the stored value is still
        // exactly 1 or 0.
        this.isBad = (byte)(isBad ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj != null && this.getClass() == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            else {
                GetApplicationDetailRequest other = (GetApplicationDetailRequest)obj;
                // A differing flag ends the check before id is compared.
                if (this.isBad != other.isBad) {
                    return false;
                }
                else {
                    if (this.id == null) {
                        if (other.id != null) {
                            return false;
                        }
                    }
                    else if (!this.id.equals(other.id)) {
                        return false;
                    }

                    return true;
                }
            }
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        // The id is sent under the key abId, not id.
        OrderedMapBuilder builder = OrderedMapBuilder.single(this.id, "abId");
        // Boxed to Integer so the map holds 1 or 0 as a number.
        Integer isBad = this.isBad;
        builder.entries.put("isBad", isBad);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return OrderBean.class;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result *= 31;
        result += this.id != null ? this.id.hashCode() : 0L;
        result *= 31;
        // Adds the flag directly, so for equal ids a bad request hashes exactly one higher than a
        // normal one.
        result += this.isBad;
        return result;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
