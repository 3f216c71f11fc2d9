package evritix;

/**
 * Binder proxy that forwards transactions to a remote IBinder.
 */
public class BinderProxy implements android.os.IInterface {
	
	public final android.os.IBinder remote;

	public BinderProxy(android.os.IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public final android.os.IBinder asBinder() {
		return this.remote;
	}

	/**
	 * Performs a transaction with the remote binder, returning a reply.
	 * The request is recycled; the caller recycles the reply.
	 * @param request the request
	 * @param code the code for the remote operation
	 * @return the reply
	 */
	public final android.os.Parcel transact(android.os.Parcel request, int code) throws android.os.RemoteException {
		android.os.Parcel reply = android.os.Parcel.obtain();
		try {
			// Perform the transaction, and read the reply
			this.remote.transact(code, request, reply, 0);
			reply.readException();
		} catch (RuntimeException | android.os.RemoteException e) {
			reply.recycle();
			throw e;
		} finally {
			// Recycle the request
			request.recycle();
		}
		return reply;
	}
}
