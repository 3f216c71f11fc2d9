/*
 * Holds two fixed connection methods, with ids "1" and "2", and on the first view attach turns
 * them into Item rows of id and name for the view. The fragment later looks taps up in this same
 * public list, so each row id must stay the decimal text of a method id.
 */
package com.evrevex.mobileagent.ui.feature.config.connectionmethod;

import connectionmethodview.ConnectionMethodView;

import com.evrevex.mobileagent.io.model.ConnectionMethod;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;

import com.evrevex.mobileagent.util.CollectionUtils;

import moxy.InjectViewState;

@InjectViewState
public class ConnectionMethodPresenter extends BasePresenter<ConnectionMethodView> {
    public ArrayList<ConnectionMethod> connectionMethods;

    public ConnectionMethodPresenter(){
        connectionMethods = new ArrayList<>();
        // List order here is the row order shown on screen.
        connectionMethods.add(new ConnectionMethod("1", "Один лицевой счет"));
        connectionMethods.add(new ConnectionMethod("2", "Разные лицевые счета"));
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        ArrayList<Item> items = new ArrayList<>();
        // An empty row list is still sent when there are no methods, so the view is always given a
        // list.
        if (CollectionUtils.isNotEmpty(connectionMethods)) {
            for(ConnectionMethod connectionMethod : connectionMethods) {
                items.add(new Item(String.valueOf(connectionMethod.getId()), connectionMethod.getName()));
            }
        }
        getViewState().showItems(items);
    }

    /**
     * The component supplies this factory, and the presenter binder calls it with the fragment's
     * "service_type" argument.
     */
    public interface ConnectionMethodPresenterFactory {
        ConnectionMethodPresenter create(ServiceType serviceType);
    }
}
