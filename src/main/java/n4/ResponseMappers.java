package n4;

import bolts.Continuation;

import com.evrevex.mobileagent.net.entity.JsonResponse;

/**
 * The data of a JSON response (written from the equipment search's results chain).
 */
public final class ResponseMappers {
    public static final Continuation RESPONSE_MAPPER = task -> ((JsonResponse) task.getResult()).getResult();

    private ResponseMappers() {
    }
}
