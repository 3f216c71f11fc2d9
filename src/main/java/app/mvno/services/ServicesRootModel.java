package app.mvno.services;

import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

/**
 * What the client tab shows (ServicesRootPresenter.updateState builds it): the search region and
 * method, the typed value, the address fields with their enabled states, and whether submit is on.
 */
public final class ServicesRootModel {
    public String regionName;
    public ClientSearchMethod searchMethod;
    public String value;
    public String cityName;
    public String streetName;
    public String houseName;
    public String flatName;
    public StateModel cityState;
    public StateModel streetState;
    public StateModel houseState;
    public StateModel flatState;
    public boolean submitEnabled;
}
