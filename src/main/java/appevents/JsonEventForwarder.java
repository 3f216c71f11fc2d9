/*
 * Turns each event into a JSON string and pushes it, prefixed with "$A$:", to the receiver set
 * through setListener; while no receiver is set, events are dropped.
 */
package appevents;

import observers.StateObserver;

import eventbridge.JsonReceiver;
import eventbridge.ListenerHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEventForwarder implements EventListener, ListenerHolder {
	
	public JsonReceiver listener;
	
	/**
	 * Copies every bundle key into a nested parameters object, e.g. bundle {k=1} with name "e"
	 * gives {"name":"e","parameters":{"k":1}}.
	 */
	public static String toJson(android.os.Bundle params, String eventName) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		for (String str : params.keySet()) {
			jsonObject2.put(str, params.get(str));
		}
		jsonObject.put("name", eventName);
		jsonObject.put("parameters", jsonObject2);
		// JSON body holding the event name and its parameters.
		return jsonObject.toString();
	}
	
	@Override
	public final void onEvent(android.os.Bundle param, String eventName) {
		JsonReceiver l = this.listener;
		if (l != null) {
			try {
				l.receive("$A$" + ':' + JsonEventForwarder.toJson(param, eventName));
			} catch (JSONException e) {
			}
		}
	}
	
	@Override
	public final void setListener(StateObserver l) {
		this.listener = l;
	}
}
