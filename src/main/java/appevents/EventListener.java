/*
 * Callback contract for receiving an event's name with its parameter bundle.
 */
package appevents;

public interface EventListener {
	
	void onEvent(android.os.Bundle params, String eventName);
	
}
