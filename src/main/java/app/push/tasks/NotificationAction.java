/*
 * Adapts a stored receiver and argument pair to three callback roles. As an InstanceFactory it
 * runs a component definition's factory inside an Android trace section; as a SingleOnSubscribe it
 * asks the push SDK to send a read status; as an ItemClickListener it starts downloading a
 * notification file. Each role casts the two fields to its own types, so an instance only works
 * for the role its constructor arguments were built for, and any other call fails with
 * ClassCastException.
 */
package app.push.tasks;

import async.PendingTask;

import checks.ParameterChecks;

import components.ComponentDefinition;
import components.DependencyContainer;
import components.InstanceFactory;

import app.notification.details.FileDownloadContinuation;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import app.ui2.ItemClickListener;


import android.os.Trace;
import android.view.View;

import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsFragment;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsPresenter;

import org.melvirex.sdk.model.PushSDK;

public final class NotificationAction implements SingleOnSubscribe, InstanceFactory, ItemClickListener {
    public final Object receiver;
    public final Object argument;

    public NotificationAction(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Parameters are stored crosswise: the section name becomes argument and the definition
     * becomes receiver, which matches the casts in create.
     */
    public NotificationAction(String sectionName, ComponentDefinition definition) {
        this.argument = sectionName;
        this.receiver = definition;
    }

    @Override
    public final Object create(DependencyContainer container) {
        String sectionName = (String) this.argument;
        ComponentDefinition definition = (ComponentDefinition) this.receiver;
        // The finally block ends the trace section even when the factory throws, so begin and end
        // calls stay paired.
        try {
            Trace.beginSection(sectionName);
            return definition.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        ((PushSDK) this.receiver).sendReadStatus(emitter, (String) this.argument);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Position and view are ignored; the file to download is the one captured at construction.
        Notification.File file = (Notification.File) this.argument;
        NotificationDetailsFragment.Companion companion = NotificationDetailsFragment.Companion;
        NotificationDetailsFragment notificationDetailsFragment = (NotificationDetailsFragment) this.receiver;
        // The result is unused; the call throws NullPointerException when the receiver is null.
        notificationDetailsFragment.getClass();
        NotificationDetailsPresenter notificationDetailsPresenter = (NotificationDetailsPresenter) notificationDetailsFragment.presenterDelegate.getValue(notificationDetailsFragment, NotificationDetailsFragment.delegatedProperties[0]);
        notificationDetailsPresenter.getClass();
        ParameterChecks.checkNotNull(file, "notificationFile");
        // Progress is shown before the download starts; the continuation receives the presenter so
        // it can handle the result.
        notificationDetailsPresenter.getViewState().showProgress(true);
        notificationDetailsPresenter.notificationsInteractor.downloadFile(file.getId()).continueWith(new FileDownloadContinuation<>(notificationDetailsPresenter));
    }
}
