/*
 * Serves three unrelated callbacks through two untyped fields, each method casting them to
 * different types, so the fields must match the method in use. onEvent routes an event bundle by
 * its origin, and onRegisterError applies a doubling retry delay to a failed trigger registration.
 */
package app.internal;

import P6.A1_2;
import P6.M_2;
import P6.O0_2;
import P6.Y1_2;
import P6.c3_2;
import P6.i0_2;
import P6.j0_2;

import Z6.o_2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.Y7_2;

import java.util.Locale;

public final class TriggerRetryCallback implements o_2 {
	public Object serviceProvider;
	public Object eventSink;

	@Override
	public Object get() {
		Y7_2 serviceAdapter = (Y7_2) serviceProvider;

		return serviceAdapter.a.a(((com.google.android.gms.internal.measurement.i0_2) eventSink).o());
	}


	public void onEvent(int i, Bundle bundle) {
		Locale locale = Locale.US;
		bundle.toString();
		String eventName = bundle.getString("name");
		if (eventName != null) {
			Bundle eventParams = bundle.getBundle("params");
			// A missing params bundle is replaced by an empty one so receivers never see null.
			if (eventParams == null) {
				eventParams = new Bundle();
			}

			D7.b_2 receiver;
			// Events whose params carry "_o" equal to "clx" go to serviceProvider; all others go
			// to eventSink, and a missing sink drops the event silently.
			if ("clx".equals(eventParams.getString("_o"))) {
				receiver = (D7.c_2) serviceProvider;
			} else {
				receiver = (D7.d_2) eventSink;
			}

			if (receiver != null) {
				receiver.a(eventParams, eventName);
			}

		}
	}

	public TriggerRetryCallback(Object x1, Object x2) {
		serviceProvider = x1;
		eventSink = x2;
	}

	public TriggerRetryCallback() {
		super();
	}


	public void onRegisterError(Throwable error) {
		Y1_2 registrar = (Y1_2) eventSink;
		registrar.g();
		registrar.i = false;
		// The failed trigger is queued again on the registrar before the retry decision.
		registrar.E().add((c3_2) serviceProvider);
		int maxDelay = (Integer) M_2.w0.a(null);
		int delay = registrar.j;
		O0_2 host = registrar.a;
		// The delay is in seconds and doubles per failure; once it exceeds the limit from M_2.w0
		// it resets to 1 and no retry is scheduled.
		if (delay > maxDelay) {
			registrar.j = 1;
			j0_2 log = host.f;
			O0_2.l(log);
			i0_2 appId = j0_2.o(host.q().m());
			i0_2 throwable = j0_2.o(error.toString());
			log.i.c(appId, throwable, "registerTriggerAsync failed. May try later. App ID, throwable");
		} else {
			j0_2 log = host.f;
			O0_2.l(log);
			i0_2 appId = j0_2.o(host.q().m());
			i0_2 delaySeconds = j0_2.o(String.valueOf(registrar.j));
			i0_2 throwable = j0_2.o(error.toString());
			log.i.d("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delaySeconds, throwable);
			int currentDelay = registrar.j;
			if (registrar.k == null) {
				registrar.k = new A1_2(registrar, host);
			}
			// Schedules a retry after the current delay in milliseconds; with j at 2 it waits 2000
			// ms, then j becomes 4.
			registrar.k.b(currentDelay * 1000L);
			int lastDelay = registrar.j;
			registrar.j = lastDelay + lastDelay;
		}
	}
}
