package v6;

/**
 * The names the equipment search form shows for its chosen agent, type and model (null where
 * nothing is chosen), built by EquipmentSearchPresenter.
 */
public final class ContentRequest {
    public String agentName;
    public String typeName;
    public String modelName;
}
