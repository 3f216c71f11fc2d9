/*
 * Global error hooks. One builds a scheduler from a callable and rejects a null result; the other
 * routes errors that have no consumer to a settable handler. errorHandler is shared volatile
 * state, read once per report. When it is unset or itself fails, the error goes to the current
 * thread's uncaught-exception handler.
 */
package plugins;

import app.ui.action.ForwardingHandler;

import checks.NullChecks;

import errors.ErrorWrapper;

import exceptions.ChainedException;
import exceptions.PassThroughException;
import exceptions.SignalException;
import exceptions.UndeliveredErrorException;

import scheduling.Scheduler;

import java.util.concurrent.Callable;

public final class Hooks {

    public static volatile ForwardingHandler errorHandler = null;

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        try {
            Scheduler call = (Scheduler) callable.call();
            NullChecks.requireNonNull((Object) call, "Scheduler Callable result can't be null");
            return call;
        } catch (Throwable th) {
            // Any failure, including the null check, is passed through ErrorWrapper.wrap and
            // thrown from here.
            throw ErrorWrapper.wrap(th);
        }
    }

    public static void reportError(Throwable th) {
        // Read once, so a handler swapped by another thread during the call does not affect this
        // report.
        ForwardingHandler forwardingHandler = errorHandler;
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof PassThroughException) && !(th instanceof SignalException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof ChainedException)) {
            // Exceptions of the listed kinds pass unchanged. Any other is wrapped so the report
            // says it could not be delivered, with the original kept as the cause.
            th = new UndeliveredErrorException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | " + th, th);
        }
        if (forwardingHandler != null) {
            try {
                forwardingHandler.accept(th);
                return;
            } catch (Throwable th2) {
                // A failing handler is reported first. Control then falls through, so the original
                // error is also printed and dispatched.
                th2.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th2);
            }
        }
        th.printStackTrace();
        Thread currentThread2 = Thread.currentThread();
        // getUncaughtExceptionHandler falls back to the thread's group when no handler is set, so
        // this call always has a target.
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }
}
