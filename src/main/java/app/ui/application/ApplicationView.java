/*
 * Moxy view contract for showing ApplicationData2; the class-level AddToEndSingle strategy keeps
 * only the latest showData call for replay to views that attach later.
 */
package app.ui.application;

import app.application.model.ApplicationData2;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface ApplicationView extends MvpView {

    void showData(ApplicationData2 data);

}
