/*
 * Runnable that picks its action from kind and casts target to the matching type, so target must
 * fit the kind or run throws ClassCastException.
 */
package app.comments;

import ca.j0_2;

import com.evrevex.mobileagent.ui.feature.routelist.flat_info.comment_history.CommentHistoryFragment;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of several unrelated deferred actions, selected by kind
public final class DeferredAction implements Runnable{
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 focuses the fragment's input, 1 calls g(null) on a non-null handle, 2 sets the
        // flag to true, 3 calls c(), and any other kind calls j() only when f.b() returns true.
        switch (this.kind) {
            case 0:
                ((CommentHistoryFragment) this.target).focusInput();
                return;
            case 1:
                j0_2 handle = (j0_2) this.target;
                if (handle != null) {
                    handle.g(null);
                    return;
                }
                return;
            case 2:
                ((AtomicBoolean) this.target).set(true);
                return;
            case 3:
                ((a8.d_2) this.target).c();
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                if (firebaseMessaging.f.b()) {
                    firebaseMessaging.j();
                    return;
                }
                return;
        }
    }
}
