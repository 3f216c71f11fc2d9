/*
 * Runs one of five UI or SDK callbacks selected by kind, and casts target to the type that
 * callback needs. Kind 0 only checks that a held target has a listener. Kinds 1 to 3 focus a note
 * input, expand a bottom sheet and refresh a list. Any other kind notifies that a WebComponentSDK
 * has loaded.
 */
package app.tasks2;

import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesFragment;
import com.evrevex.mobileagent.util.ViewUtils;

import app.locationupdates.Holder;
import app.locationupdates.Target;

import app.listeners2.ListRefresher;

import ru.rt.webcomponent.WebComponentSDK;
import ru.rt.webcomponent.WebComponentSDK$init$1;

public final class CallbackTask implements Runnable {

    /**
     * All values above 3 reach the default branch.
     */
    public final int kind;

    public final Object target;

    /**
     * Always builds a kind 0 task for the holder.
     */
    public CallbackTask(Holder holder, String str) {
        this.kind = 0;
        this.target = holder;
    }

    public CallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final Target current = ((Holder)this.target).target;
                // A holder with no current target makes this branch a no-op.
                if (current != null) {
                    // fails if the listener is missing
                    current.listener.getClass();
                }
                return;
            }
            case 1: {
                ViewUtils.focusAndShowKeyboard(((NotesFragment)this.target).noteInput);
                return;
            }
            case 2: {
                ((BottomSheetActivity)this.target).expandSheet();
                return;
            }
            case 3: {
                ((ListRefresher)this.target).refresh();
                return;
            }
            default: {
                WebComponentSDK$init$1.notifyWebComponentLoaded((WebComponentSDK)this.target);
            }
        }
    }

}
