/*
 * Holds the NewApplication from the injected ApplicationRepository and pushes it to the view
 * through the view state. The constructor registers two listeners on the repository, and onDestroy
 * removes them again, so a destroyed presenter gets no more repository callbacks. refreshView is
 * the render path: it runs on first attach and again after each edit the fragment makes.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import app.config.gsm.ClientTypeView;
import app.config.gsm.GsmRetryListener;
import app.config.gsm.GsmBackListener;
import app.repository.ApplicationRepository;

import moxy.InjectViewState;

@InjectViewState
public class GsmPresenter extends BasePresenter<ClientTypeView> {

    public final ApplicationRepository applicationRepository;
    public final GsmRetryListener repositoryListener = new GsmRetryListener(this);
    public final GsmBackListener applicationListener = new GsmBackListener(this);

    public final NewApplication application;

    public GsmPresenter(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
        ServiceType.Companion companion = ServiceType.Companion;
        // The application reference is taken once here; the fragment's edits change this same
        // object, which refreshView then passes to showData.
        this.application = applicationRepository.application;
        applicationRepository.addApplicationListener(repositoryListener);
        applicationRepository.addListener(applicationListener);
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        refreshView();
    }

    public void refreshView() {
        getViewState().showData(application);
    }

    @Override
    public void onDestroy() {
        ApplicationRepository r = applicationRepository;
        r.removeListener(applicationListener);
        r.removeApplicationListener(repositoryListener);
        super.onDestroy();
    }
}
