/*
 * Mutable holder for the title, subtitle and SIM card list that the view receives through
 * showData.
 */
package app.mvno.config;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

import java.util.List;

public final class SimCardConfigModel {
    public String title;
    public String subtitle;
    public List<SimCard> simCards;
}
