/*
 * A presenter with no members of its own; all of its behaviour comes from BasePresenter.
 */
package com.evrevex.mobileagent.ui.feature.common;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;
import moxy.MvpView;

@InjectViewState
public class FormElementPresenter extends BasePresenter<MvpView> {

}
