/*
 * Wraps a reporting core, looked up through the component registry, and offers a null-tolerant way
 * to queue an exception report.
 */
package app.internal;

import F7.B_2;
import F7.w_2;

import java.util.Collections;
import java.util.Map;

public final class Crashlytics {
	public final B_2 core;

	public Crashlytics(B_2 core) {
		this.core = core;
	}

	public static Crashlytics getInstance() {
		Crashlytics crashlytics = u7.e_2.c().b(Crashlytics.class);

		// Fails fast with NullPointerException when the registry has no Crashlytics component.
		if (crashlytics == null) {
			throw new NullPointerException("FirebaseCrashlytics component is not present.");
		}
		return crashlytics;
	}

	public final void recordException(Exception exception) {
		if (exception == null) {
			return;
		}
		Map emptyMap = Collections.EMPTY_MAP;
		B_2 analyticsTracker = this.core;
		// Wraps the core and exception in a task and submits it to the core's worker, so recording
		// does not report on the caller's thread.
		analyticsTracker.o.a.a(new w_2(analyticsTracker, exception));
	}
}
