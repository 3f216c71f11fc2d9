package booleans;

import callback.Callback2;

/**
 * Each call returns the shared Boolean.TRUE constant, never null or a new object.
 */
public final class TrueSupplier implements Callback2 {
	@Override
	public final Object get() {
		return Boolean.TRUE;
	}
}
