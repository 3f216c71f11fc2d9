package repository;

import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.DeviceInfo;
import com.evrevex.mobileagent.io.model.device.Model;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;

import java.util.Objects;

/**
 * The offer the order screen's choices name (written from its callers): in the category's device, the
 * model's price version of that version id and its price of that sale schema, as a DeviceInfo.
 */
public final class SelectDeviceOffer implements bolts.Continuation {
    public final Long modelId;
    public final Long versionId;
    public final int schemaId;

    public SelectDeviceOffer(Long modelId, Long versionId, int schemaId) {
        this.modelId = modelId;
        this.versionId = versionId;
        this.schemaId = schemaId;
    }

    @Override
    public Object then(bolts.Task task) throws Exception {
        Device device = (Device) task.getResult();
        if (device != null && device.getModels() != null) {
            for (Model model : device.getModels()) {
                if (!Objects.equals(modelId, model.getId()) || model.getPriceVersions() == null) {
                    continue;
                }
                for (PriceVersion version : model.getPriceVersions()) {
                    if (!Objects.equals(versionId, version.getVersionId()) || version.getPrices() == null) {
                        continue;
                    }
                    for (Price price : version.getPrices()) {
                        if (price.getSchema() != null && price.getSchema() == schemaId) {
                            DeviceInfo info = new DeviceInfo();
                            info.setTypeId(device.getTypeId());
                            info.setTypeName(device.getTypeName());
                            info.setParentTypeId(device.getParentTypeId());
                            info.setSim(device.isSim());
                            info.setModelId(model.getId());
                            info.setModelName(model.getName());
                            info.setVersionId(version.getVersionId());
                            info.setActionId(version.getActionId());
                            info.setActionName(version.getActionName());
                            info.setPrice(price);
                            return info;
                        }
                    }
                }
            }
        }
        throw new Exception("Предложение не найдено");
    }
}
