package payload;

import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.TechnologyInfo;

import java.util.List;

/**
 * What the inspection and the address queue screens show (written from their callers): the
 * technologies of the application's address, a check state for each (same index) and the address
 * that the queue's field starts with.
 */
public final class InspectionPayload {
    public final List<TechnologyInfo> technologies;
    public final List<StateModel> states;
    public String address;

    public InspectionPayload(List<TechnologyInfo> technologies, List<StateModel> states, String address) {
        this.technologies = technologies;
        this.states = states;
        this.address = address;
    }

    public List<TechnologyInfo> getTechnologies() {
        return technologies;
    }
}
