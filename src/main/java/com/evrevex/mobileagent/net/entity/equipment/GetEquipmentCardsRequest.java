package com.evrevex.mobileagent.net.entity.equipment;

import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Objects;

/**
 * The agent's equipment cards of one type, FACT or EXIST (written from o4.EquipmentRepository's
 * callers, the cards' screens), read as the card class the caller gives.
 */
public class GetEquipmentCardsRequest<T> extends JsonRequest<JsonResponse<List<T>>> {
    private final String type;

    public GetEquipmentCardsRequest(String type, Class<T> cardClass) {
        super(TypeToken.getParameterized(JsonResponse.class, TypeToken.getParameterized(List.class, cardClass).getType()).getType(),
                "mpz/api/mobile/get_equipment_cards");
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GetEquipmentCardsRequest && Objects.equals(type, ((GetEquipmentCardsRequest<?>) o).type)
                && Objects.equals(getResponseType(), ((GetEquipmentCardsRequest<?>) o).getResponseType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPath(), type, getResponseType());
    }
}
