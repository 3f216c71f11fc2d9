/*
 * Fans one font result out to every consumer waiting on the same request key, using the
 * pending-reply map and lock shared through OfflineRequestsConverterProvider.
 */
package app.fonts;

import collection.KeyedArrayMap;
import pool.ValueConsumer;

import java.util.ArrayList;

public final class FontRequestListener implements ValueConsumer
{
	public final String requestKey;
	
	public FontRequestListener(String requestKey)
	{
		this.requestKey = requestKey;
	}
	
	@Override
	public final void accept(Object value)
	{
		OfflineRequestsConverterProvider.FontResult result;
		ArrayList waiters;
		int start;
		
		result = (OfflineRequestsConverterProvider.FontResult) value;
		synchronized (OfflineRequestsConverterProvider.lock) {
			KeyedArrayMap<String, ArrayList<ValueConsumer<OfflineRequestsConverterProvider.FontResult>>> pendingReplies = OfflineRequestsConverterProvider.pendingReplies;
			waiters = pendingReplies.get(requestKey);
			if (waiters == null) {
				return;
			}
			
			// Removing the list under the lock means a later result for the same key finds no
			// waiters and returns, so each waiter is called at most once.
			pendingReplies.remove(requestKey);
			start = 0;
		}
		
		// Waiters are called in list order after the lock is released.
		for(int i = start; i < waiters.size(); ++i) {
			((ValueConsumer)waiters.get(i)).accept(result);
		}
	}
}
