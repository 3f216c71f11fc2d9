/*
 * Binder interface exposing an advertising id and its limit-ad-tracking flag.
 */
package evritix;

public interface AdvertisingIdService extends android.os.IInterface {
	
	String getId() throws android.os.RemoteException;
	
	boolean isLimitAdTrackingEnabled() throws android.os.RemoteException;
}
