package app.os;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the looper it is given; MainThreadExecutor posts its commands through it.
 */
public class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
