/*
 * Wraps one payload under an int kind, and each callback casts the payload to the type it expects,
 * so an instance fits only the calls matching how it was built. onComplete carries a task outcome
 * into a future, onSuccess completes a task holder, sendParcel hands a callback to a service, and
 * get switches on kind to return or build a value.
 */
package appevents;

import app.sdk.main.WrappedCallback;

import app.tasks4.PushAdapter;
import app.tasks4.TaskHolder;
import app.tasks4.TaskResult;

import analytics.EventLogger;

import appcore.AppInstance;

import components.AppContainer;
import components.ComponentSupplier;

import futures.CatchingFuture;
import futures.ExecutorWrappers;
import futures.FutureChains;
import futures.FutureSupport;
import futures.ResolvableFuture;
import futures.TaskExecutor;

import notifications.PresenterLambda;

import providers.ProviderAdapter;
import providers.ProviderRegistry;
import providers.ProviderSource;

import runnables.CompletionRunnable;

import settings.SettingsLocation;

import transport.TransportHandle;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.A7_2;
import com.google.android.gms.internal.measurement.F8_2;
import com.google.android.gms.internal.measurement.L3_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.N7_2;
import com.google.android.gms.internal.measurement.O7_2;
import com.google.android.gms.internal.measurement.V6_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.r9_2;
import com.google.android.gms.internal.measurement.u9_2;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

import java.io.File;


public final class TaggedWrapper implements EventSink, app.tasks4.OnCompleteListener, listeners.SuccessListener, suppliers.ValueSupplier, app.tasks4.ParcelSender, handlers.ResultHandler, components.ComponentProvider {
	
	/**
	 * Selects the role of this instance, as used by get() and toString().
	 */
	public final int kind;
	/**
	 * The wrapped object; its type depends on kind.
	 */
	public final Object payload;
	
	/**
	 * Kind and payload are stored unchecked, so the caller must pair them.
	 */
	public TaggedWrapper(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}
	
	@Override
	public void onComplete(TaskResult task) {
		boolean canceled = task.isCanceled();
		ResolvableFuture future = (m7_2) this.payload;
		if (canceled) {
			// Passing false cancels the future without asking to interrupt a running computation.
			future.cancel(false);
		} else if (task.isSuccessful()) {
			future.set(task.getResult());
		} else {
			Exception exception = task.getException();
			// A task that is neither cancelled nor successful must carry an exception; otherwise
			// this throws IllegalStateException instead of leaving the future pending.
			if (exception == null) {
				throw new IllegalStateException();
			}
			future.setException(exception);
		}
	}
	
	@Override
	public Object get() {
		Object payload = this.payload;
		// Kinds 4, 7, 8 and 10 have their own branches; every other kind falls to the default,
		// which expects a ComponentSupplier payload.
		switch (this.kind) {
			case 4:
				return payload;
			case 7: {
				Object marker = A7_2.a;
				return r7_2.a((Context) payload);
			}
			// The payload holds the executor in c and the service in b; the service's future from
			// e() is wrapped in a Catcher keyed on O7_2.class with r9_2.a as fallback.
			case 8: {
				u9_2 holder = (u9_2) payload;
				TaskExecutor executor = (TaskExecutor) holder.c.get();
				N7_2 service = (N7_2) holder.b.get();
				ListenableFuture future = service.e();
				int supportMarker = FutureSupport.MARKER;
				r9_2 fallback = r9_2.a;
				int catchingMarker = CatchingFuture.MARKER;
				CatchingFuture.Catcher catcher = new CatchingFuture.Catcher<>(future, O7_2.class, fallback);
				future.addListener(catcher, ExecutorWrappers.wrap(executor, catcher));
				ListenableFuture chained = FutureChains.chain(catcher, new F8_2(1, holder), executor);
				chained.addListener(new CompletionRunnable(1, chained), executor);
				return chained;
			}
			case 10: {
				AppInstance app = (AppInstance) ((AppContainer) payload).app;
				return ProviderRegistry.forApp(app);
			}
			default: {
				ProviderSource source = (ProviderSource) ((ComponentSupplier) payload).get();
				return new ProviderAdapter(source);
			}
		}
	}
	
	/**
	 * Passes the bundle to the wrapped EventLogger under "clx" and "_ae".
	 */
	@Override
	public void sendEvent(Bundle paramBundle) {
		((EventLogger) this.payload).logEvent("clx", "_ae", paramBundle);
	}
	
	/**
	 * Obtains a parcel from the service's d0, writes a V6_2 callback combining this payload and
	 * the task holder into it, and passes it to e0 with code 27.
	 */
	@Override
	public void sendParcel(Object adsBridge, Object ref) {
		try {
			TaskHolder taskHolder = (TaskHolder) ref;
			L3_2 service = (h7_2) ((i7_2) adsBridge).x();
			V6_2 callback = new V6_2((c7_2) this.payload, taskHolder);
			Parcel parcel = service.d0();
			N3_2.c(parcel, callback);
			service.e0(parcel, 27);
		} catch (Throwable thrown) {
			// sneakyThrow lets checked exceptions from the transaction escape without a throws
			// clause; the throw keyword here only satisfies the compiler.
			throw sneakyThrow(thrown);
		}
	}
	
	@Override
	public void onSuccess(Object result) {
		((TaskHolder) ((PushAdapter) this.payload).delegate).source.complete();
	}
	
	@Override
	public String toString() {
		String str;
		switch (this.kind) {
			default:
				str = super.toString();
				break;
			// Kind 9 wraps its string payload in angle brackets, e.g. "abc" becomes "<abc>"; other
			// kinds use Object's default form.
			case 9:
				str = "<" + ((String) this.payload) + ">";
				break;
		}
		return str;
	}
	
    public TaggedWrapper(SettingsLocation location) {
		this.kind = 2;
        this.payload = new File(location.directory, "com.crashlytics.settings.json");
    }
	
	/**
	 * Kind 3 keeps only the adapter; the transport is checked for null, throwing
	 * NullPointerException if absent, but is not stored.
	 */
	public TaggedWrapper(TransportHandle transport, PushAdapter adapter) {
		this.kind = 3;
		this.payload = adapter;
		Objects.requireNonNull(transport);
	}
	
	public TaggedWrapper(String whichType, PresenterLambda whichType2) {
		this.kind = 13;
		this.payload = new WrappedCallback(4, whichType2);
	}
	
	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because T is erased, the unchecked cast compiles away and the original throwable is
		// thrown unchanged.
		throw (T) thrown;
	}
}
