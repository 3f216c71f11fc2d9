/*
 * Executor that runs each command synchronously on the calling thread; the mode field picks a
 * switch branch, but every branch simply calls run().
 */
package app.tasks4;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor(1);

    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                command.run();
                return;
            default:
                command.run();
                return;
        }
    }
}
