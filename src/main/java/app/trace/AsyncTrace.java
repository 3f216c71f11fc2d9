/*
 * Static wrappers over android.os.Trace asynchronous sections. A section opened by beginAsyncTrace
 * closes only when endAsyncTrace is called with the same name and id.
 */
package app.trace;

import android.os.Trace;

public final class AsyncTrace {

    public static void beginAsyncTrace(int id, String methodName) {
        Trace.beginAsyncSection(methodName, id);
    }

    public static void endAsyncTrace(int id, String methodName) {
        Trace.endAsyncSection(methodName, id);
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

}
