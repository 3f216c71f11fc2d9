package com.evrevex.mobileagent.net.entity;

import java.util.List;

/**
 * The service keys' settings: how many keys each service of an application takes (the keys
 * screen's limit, KeysRepository.Source.fetchKeys). Written from its callers; the path follows the
 * neighbouring api/mobile requests.
 */
public class GetKeysRequest extends JsonRequest<GetKeysRequest.Response> {

    public GetKeysRequest() {
        super(Response.class, "api/mobile/keys.settings");
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /** One service's keys: the service (directory) id and the most keys it takes. */
    public static class KeySettings {
        public int serviceId;
        public int limit;
    }

    public static class Response extends JsonResponse<List<KeySettings>> {
    }
}
