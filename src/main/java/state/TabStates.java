package state;

import com.evrevex.mobileagent.io.model.StateModel;

/**
 * The new application's tabs as the presenter computes them (each filled or not, and whether it
 * may be opened), with the message that offers offline mode when the connection drops.
 */
public class TabStates {
    public StateModel services;
    public StateModel config;
    public StateModel subscriber;
    public StateModel summary;
    public String errorMessage;
}
