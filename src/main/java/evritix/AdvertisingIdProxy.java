package evritix;

/**
 * Proxy that forwards requests to an IAdvertisingIdService remote instance.
 */
public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdService {
	
	public AdvertisingIdProxy(android.os.IBinder remote) {
		super(remote);
	}

	@Override
	public String getId() throws android.os.RemoteException {
		android.os.Parcel request = android.os.Parcel.obtain();
		// Write the interface token and request to Parcel
		request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		android.os.Parcel reply = this.transact(request, 1);
		String id = reply.readString();
		reply.recycle();
		return id;
	}

	@Override
	public boolean isLimitAdTrackingEnabled() throws android.os.RemoteException {
		android.os.Parcel request = android.os.Parcel.obtain();
		// Write the interface token and request to Parcel
		request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		request.writeInt(1);
		android.os.Parcel reply = this.transact(request, 2);
		boolean isLimitAdTrackingEnabled = reply.readInt() != 0;
		reply.recycle();
		return isLimitAdTrackingEnabled;
	}
}
