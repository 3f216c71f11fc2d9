/*
 * Firebase inject Provider whose get always returns the boxed Boolean.TRUE constant.
 */
package booleans;

import com.google.firebase.inject.Provider;

public final class TrueSupplier implements Provider {
	@Override
	public final Object get() {
		return Boolean.TRUE;
	}
}
