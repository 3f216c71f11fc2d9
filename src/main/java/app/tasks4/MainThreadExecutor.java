/*
 * Posts each command to a handler bound to the main looper, so commands never run inline and
 * execute later on the main thread in the order posted.
 */
package app.tasks4;

import android.os.Looper;

import app.os.MainHandler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final MainHandler handler;

    public MainThreadExecutor() {
        MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.handler = mainHandler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
