package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.di2.GsonModule;

import bolts.Task;

import cache.CachePolicy;
import cache.DiskCache;

import com.evrevex.mobileagent.net.ApiException2;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.NetworkException;
import com.evrevex.mobileagent.net.RequestRunner;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** RequestCache over its ram, disk and network sources: what each cache policy serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestCacheTest {

    /** A request whose answers are kept in ram and on disk. */
    static final class ThingRequest extends BaseRequest<String> {
        ThingRequest() {
            super(HttpMethod.GET, "api/thing");
        }

        @Override
        public Type getResponseType() {
            return String.class;
        }

        @Override
        public boolean isCacheable() {
            return true;
        }

        @Override
        public boolean isCachedToDisk() {
            return true;
        }
    }

    /** Requests that reached the network. */
    private final List<BaseRequest<?>> sent = new ArrayList<>();
    /** The network's answer: a value, or an exception it fails with. */
    private Object answer;
    private FileDataSource fileDataSource;

    @Before
    public void setUp() {
        // The cache keys on the request's url, which reads HostConfig: point it at the back end first.
        backend.Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        fileDataSource = new FileDataSource(new DiskCache(app.getCacheDir()), new GsonModule(new Gson()));
    }

    private RequestCache requestCache(RamDataSource ram) {
        RequestRunner network = new RequestRunner() {
            @Override
            @SuppressWarnings("unchecked")
            public <R> Task<R> execute(BaseRequest<R> request) {
                sent.add(request);
                return answer instanceof Exception ? Task.forError((Exception) answer) : Task.forResult((R) answer);
            }
        };
        return new RequestCache(ram, fileDataSource, new RemoteDataSource(network, ram, fileDataSource));
    }

    private static <T> Task<T> await(Task<T> task) throws InterruptedException {
        assertTrue(task.waitForCompletion(5, TimeUnit.SECONDS));
        return task;
    }

    @Test
    public void networkAnswerIsServedFromRamThenFromDisk() throws Exception {
        RamDataSource ram = new RamDataSource();
        answer = "first";
        assertEquals("first", await(requestCache(ram).load(new ThingRequest(), null)).getResult());

        answer = new NetworkException(NetworkException.ErrorType.NETWORK, "offline", null);
        assertEquals("first", await(requestCache(ram).load(new ThingRequest(), CachePolicy.CACHE_ONLY)).getResult());

        // A fresh ram store falls back to the disk copy.
        Task<String> fromDisk = await(requestCache(new RamDataSource()).load(new ThingRequest(), CachePolicy.CACHE_ELSE_NETWORK));
        assertEquals("first", fromDisk.getResult());
        assertEquals(1, sent.size());
    }

    @Test
    public void missGoesToNetworkAndApiErrorsAreCached() throws Exception {
        RamDataSource ram = new RamDataSource();
        answer = new ApiException2(7, "refused");
        Task<String> first = await(requestCache(ram).load(new ThingRequest(), CachePolicy.CACHE_ELSE_NETWORK));
        assertTrue(first.getError() instanceof ApiException2);
        assertEquals(1, sent.size());

        // The server's refusal is kept: the next load answers with it without the network.
        answer = "later";
        Task<String> second = await(requestCache(ram).load(new ThingRequest(), CachePolicy.CACHE_ELSE_NETWORK));
        assertTrue(second.getError() instanceof ApiException2);
        assertEquals(1, sent.size());
    }
}
