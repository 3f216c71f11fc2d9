package com.evrevex.mobileagent.net.entity.equipment;

import com.evrevex.mobileagent.io.model.equipment.ModelEntity;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

import java.util.List;
import java.util.Objects;

/**
 * The devices in an agent's stock, of a type and optionally of a model (written from its caller,
 * the equipment search's results; its path follows the other equipment requests').
 */
public class SearchEquipmentRequest extends JsonRequest<SearchEquipmentRequest.Response> {
    private Long agentId;
    private Long typeId;
    private Long modelId;

    public SearchEquipmentRequest() {
        super(Response.class, "mpz/api/mobile/search_equipment");
    }

    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchEquipmentRequest)) return false;
        SearchEquipmentRequest other = (SearchEquipmentRequest) o;
        return Objects.equals(agentId, other.agentId) && Objects.equals(typeId, other.typeId)
                && Objects.equals(modelId, other.modelId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPath(), agentId, typeId, modelId);
    }

    public static class Response extends JsonResponse<List<ModelEntity>> {
    }
}
