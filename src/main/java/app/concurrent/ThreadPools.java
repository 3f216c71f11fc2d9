/*
 * Builds shared executors once, when the class is first loaded. They are a network pool sized from
 * the processor count, a single-thread executor, and aliases to the Bolts UI-thread and background
 * executors.
 */
package app.concurrent;

import bolts.Task;

import com.evrevex.mobileagent.util.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    public static final ThreadPoolExecutor networkExecutor;
    public static final ExecutorService singleExecutor;
    public static final Executor diskCacheFactory;
    public static final ExecutorService sourceExecutor;
    /** The main thread, where results reach the screens. */
    public static final Executor UI = Task.UI_THREAD_EXECUTOR;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        NamedThreadFactory net = new NamedThreadFactory("NetworkPool");
        // The queue is unbounded, so the pool never grows past its core size. On 4 processors that
        // is 5 threads, and the maximum of 9 is never reached.
        ThreadPoolExecutor net1 = new ThreadPoolExecutor(cpuCount + 1, cpuCount * 2 + 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), net);
        // Lets even core threads exit after one idle second, so an unused pool holds no threads.
        net1.allowCoreThreadTimeOut(true);
        networkExecutor = net1;

        // Runs submitted tasks one at a time, in the order they were submitted.
        singleExecutor = Executors.newSingleThreadExecutor();
        diskCacheFactory = Task.UI_THREAD_EXECUTOR;
        sourceExecutor = Task.BACKGROUND_EXECUTOR;
    }

}
