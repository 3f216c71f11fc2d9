package app.clientsearch;

import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

/**
 * The client search form as the presenter builds it for the view: the address parts' names and
 * whether each field may be edited, the search method and value, whether a search may start, the
 * chosen client's service number and its hint.
 */
public final class ClientSearchViewModel {
    public String region;
    public String city;
    public String street;
    public String house;
    public String flat;
    public ClientSearchMethod method;
    public String value;
    public final StateModel cityField = new StateModel();
    public final StateModel streetField = new StateModel();
    public final StateModel houseField = new StateModel();
    public final StateModel flatField = new StateModel();
    public boolean searchEnabled;
    public String deviceNumber;
    public String title;
}
