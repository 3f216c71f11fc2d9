package com.evrevex.mobileagent.ui;

import android.view.View;

import bolts.Task;

public final class GsmRegisterClickListener implements View.OnClickListener {

    public final ChooseNewApplicationTypeFragment fragment;

    public GsmRegisterClickListener(ChooseNewApplicationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChooseNewApplicationTypePresenter presenter = fragment.presenter;
        // Blocking progress is shown before the asynchronous right check; the outcome goes to the
        // presenter on the main thread.
        presenter.getViewState().showBlocking(true);
        presenter.userInteractor.getWorkerData()
                .onSuccess(task -> task.getResult().hasUserRight("EISSD.CONNECTIONS.GSM.REGISTER"))
                .continueWith(presenter::onGsmRightChecked, Task.UI_THREAD_EXECUTOR);
    }

}
