/*
 * Mutable holder for form values with public fields and no logic; unset fields stay null, 0 or
 * false.
 */
package app.config.gsm;

import com.evrevex.mobileagent.io.model.ClientInfo;

import java.util.ArrayList;

public final class FormState {
    public ClientInfo clientInfo;
    public String label, comment;
    public ArrayList<com.evrevex.mobileagent.io.model.Item> items;
    public int count, position;
    public boolean locked, submitted;
}
