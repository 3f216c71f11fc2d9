package app.clientsearch;

import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

/**
 * The client search form as shown: the chosen method and value, the address's names with each
 * field's state, whether a search may start, and the chosen service's number with its hint.
 */
public final class ClientSearchViewModel {
    public ClientSearchMethod method;
    public String value;
    public String region;
    public String city;
    public String street;
    public String house;
    public String flat;
    public final StateModel regionField = new StateModel();
    public final StateModel cityField = new StateModel();
    public final StateModel streetField = new StateModel();
    public final StateModel houseField = new StateModel();
    public final StateModel flatField = new StateModel();
    public boolean searchEnabled;
    public String deviceNumber;
    public String title;
}
