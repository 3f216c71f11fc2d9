package callbacks;

import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.net.entity.device.SearchDeviceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The last steps of the equipment searches (written from its caller, FeatureFactoryRouter): 9, the
 * order's guarantees by name, case aside; 18, the devices that the sale's serial search found.
 */
public final class ResultContinuation implements bolts.Continuation {

    public final int kind;

    public ResultContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        if (kind == 9) {
            List<Guarantee> guarantees = new ArrayList<>((List<Guarantee>) task.getResult());
            guarantees.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName())));
            return guarantees;
        }
        return ((SearchDeviceRequest.Response) task.getResult()).getResult();
    }
}
