package appevents;

/**
 * Receives event parameter bundles.
 */
public interface EventSink {
	
	void sendEvent(android.os.Bundle params);
	
}
