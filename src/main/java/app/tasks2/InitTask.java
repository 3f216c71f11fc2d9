/*
 * Runs one of four startup actions selected by kind, and casts target and payload as each branch
 * needs. Kind 0 forwards a list of locations to a holder's listener, kind 1 applies a config
 * snapshot, and kind 2 dispatches a UI state to a WebComponentSDK. Any other kind schedules a
 * profile install on the main thread after a random delay.
 */
package app.tasks2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.remoteconfig.RemoteConfigLoader;

import app.configmodel.ConfigSnapshot;

import app.locationupdates.Holder;
import app.locationupdates.Target;

import app.profile.ProfileInstallTask;

import java.util.List;
import java.util.Random;

import ru.rt.webcomponent.WebComponentSDK;

public final class InitTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    public InitTask(int kind, Object  target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Holder holder = (Holder) this.target;
                List locations = (List) this.payload;
                Target current = holder.target;
                // With no current target the locations are dropped.
                if (current != null) {
                    current.listener.onLocationChanged(locations);
                    return;
                }
                return;
            }
            case 1: {
                ((RemoteConfigLoader)this.target).applySnapshot((ConfigSnapshot)this.payload);
                return;
            }
            case 2: {
                WebComponentSDK.dispatchUiState((WebComponentSDK)this.target, (WebComponentSDK.UiState)this.payload);
                return;
            }
            default: {
                // API 28 and above gets its handler from the ProfileInstallerInitializer helper,
                // and older versions get a plain Handler; both are built on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // delay of 5 to 6 seconds, randomized
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                // For example, a draw of 250 posts the task at 5250 ms; payload must be a Context.
                handler.postDelayed(new ProfileInstallTask((Context) this.payload, 1), nextInt + 5000);
                break;
            }
        }
    }

}
