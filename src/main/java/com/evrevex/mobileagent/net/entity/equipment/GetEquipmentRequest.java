package com.evrevex.mobileagent.net.entity.equipment;

import com.evrevex.mobileagent.io.model.equipment.Equipment;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

import java.util.List;

/**
 * The equipment directory: each type with its models (written from o4.ApiHolder's callers, the
 * equipment search's type and model pickers).
 */
public class GetEquipmentRequest extends JsonRequest<GetEquipmentRequest.Response> {

    public GetEquipmentRequest() {
        super(Response.class, "mpz/api/mobile/get_equipment");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GetEquipmentRequest;
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    public static class Response extends JsonResponse<List<Equipment>> {
    }
}
