/*
 * Builds a GET request to the eissd ajax endpoint with searchtype search_gph_active_sellers for
 * one orgId and maps the reply onto Response, which carries an id and a name. getParams sends
 * orgId as the only parameter, and equals and hashCode depend only on orgId plus the parent's
 * state.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GetActiveSellerRequest extends BaseRequest<GetActiveSellerRequest.Response> {
    /**
     * Not final, but only the constructor assigns it, so it stays fixed for the object's life.
     */
    private String orgId;

    public GetActiveSellerRequest(String orgId) {
        // The search type travels in the path's query string, and getParams supplies the orgId.
        super(HttpMethod.GET, "eissd/ajax?searchtype=search_gph_active_sellers");
        this.orgId = orgId;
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
                GetActiveSellerRequest other = (GetActiveSellerRequest)obj;
                if (this.orgId == null) {
                    if (other.orgId != null) {
                        return false;
                    }
                }
                else if (!this.orgId.equals(other.orgId)) {
                    return false;
                }
                return true;
            }
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(this.orgId, "orgId").snapshot();
    }

    @Override
    public Type getResponseType() {
        // The raw class is enough here because Response declares no generic parameters of its own.
        return Response.class;
    }

    @Override
    public int hashCode() {
        // Example: a null orgId gives the parent hash × 31.
        int result = super.hashCode();
        result *= 31;
        result += this.orgId != null ? this.orgId.hashCode() : 0L;
        return result;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Has only getters, so its fields are filled only when the reply is parsed.
     */
    public static class Response extends BaseResponse {
        private String id;
        private String name;

        public Response() {
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }
}
