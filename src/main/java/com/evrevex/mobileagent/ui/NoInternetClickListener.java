/*
 * Responds to the no-internet snackbar action by dismissing the snackbar and asking the
 * presenter's view state to show a two-button alert. The Russian text says there is no internet
 * connection and that continuing switches to a simplified form for creating the application, which
 * must later be sent manually from the deferred applications block on the My applications page.
 */
package com.evrevex.mobileagent.ui;

import android.view.View;

import app.concurrent.AppContextHolder;
import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.R;

public final class NoInternetClickListener implements View.OnClickListener {

    public final NewApplicationActivity activity;

    public NoInternetClickListener(NewApplicationActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(View v) {
        activity.snackbar.dismiss();

        NewApplicationPresenter presenter = activity.presenter;

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setIdString(NewApplicationPresenter.sessionId);
        builder.args.putCharSequence("title", "Нет соединения с интернетом");
        builder.setMessageString("При нажатии на кнопку “Продолжить”  произойдет переход к упрощенной форме создания заявки. " +
                "ФИО абонента и комментарий будут перенесены автоматически, если они были заполнены. " +
                "Услуги в заявке будут добавлены с технологическим тарифом. После сохранения заявки в офлайн-режиме " +
                "ее необходимо вручную отправить в ЕИССД в блоке “Отложенные заявки” на странице “Мои заявки”");
        builder.enableDoubleButton();
        builder.enableCancelEvent();
        // Button labels come from string resources through the presenter's context holder, so they
        // follow the app's locale.
        AppContextHolder contextHolder = presenter.resources;
        builder.setPositiveText(contextHolder.context.getString(R.string.cont));
        builder.setNegativeText(contextHolder.context.getString(R.string.action_cancel));
        presenter.getViewState().showDialog(builder);
    }

}
