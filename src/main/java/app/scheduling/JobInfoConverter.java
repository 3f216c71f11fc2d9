/*
 * Holds the inputs a job converter needs: the component name of WorkManager's SystemJobService,
 * the CursorColumns value passed in as clock, and the flag markImportantWhileForeground. All three
 * are set once in the constructor and never change.
 */
package app.scheduling;

import app.common.CursorColumns;
import app.work2.Logger2;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class JobInfoConverter {
    static {
        Logger2.makeTag("SystemJobInfoConverter");
    }

    public final ComponentName componentName;

    public final CursorColumns clock;

    public final boolean markImportantWhileForeground;

    public JobInfoConverter(Context rawContext, CursorColumns clock,
            boolean markImportantWhileForeground) {
        this.clock = clock;
        Context context = rawContext.getApplicationContext();
        // ComponentName is built from the application context's package and SystemJobService, the
        // service the platform job scheduler binds to when a job runs.
        this.componentName = new ComponentName(context, SystemJobService.class);
        this.markImportantWhileForeground = markImportantWhileForeground;
    }
}
