package evritix;

/**
 * Binder stub base for a local advertising id service.
 */
public abstract class AdvertisingIdStub extends android.os.Binder implements AdvertisingIdService, android.os.IInterface {
	
	public static final int flags;
	
	static {
		flags = 0;
	}
}
