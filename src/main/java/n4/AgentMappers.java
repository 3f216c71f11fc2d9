package n4;

import bolts.Continuation;

import com.evrevex.mobileagent.io.model.lira.Agent;
import com.evrevex.mobileagent.net.entity.equipment.GetAgentsRequest;

import java.util.List;

/**
 * The agents of the equipment search's agent load (written from AgentSearchSource).
 */
public final class AgentMappers {
    public static final Continuation<GetAgentsRequest.Response, List<Agent>> AGENTS = task -> task.getResult().getResult();

    private AgentMappers() {
    }
}
