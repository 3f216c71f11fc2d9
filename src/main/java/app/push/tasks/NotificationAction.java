package app.push.tasks;

import async.PendingTask;

import checks.ParameterChecks;

import components.ComponentDefinition;
import components.DependencyContainer;
import components.InstanceFactory;

import app.notification.details.FileDownloadContinuation;

import emitters.CreateOperator;

import app.ui2.ItemClickListener;

import logentry.LogEntry;

import logging.EventLogger;

import app.push.network.RetrofitClient;

import reactive.EmitterSource;

import pushsdk.core.StatusRepository;

import android.content.Context;
import android.os.Trace;
import android.view.View;

import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsFragment;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsPresenter;
import com.google.android.gms.internal.measurement.Dc;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.model.PushSDK;
import org.melvirex.sdk.storage.SharedPrefs;

/**
 * One class serves three unrelated callbacks. The meaning of receiver and argument depends on
 * which constructor built the instance. Each method casts both fields, so calling a method on an
 * instance built for another role fails with ClassCastException.
 */
public final class NotificationAction implements EmitterSource, InstanceFactory, ItemClickListener {
    public final Object receiver;
    public final Object argument;

    public NotificationAction(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * The parameter order is the reverse of the fields: the section name goes into argument and
     * the definition into receiver. create() reads them back the same way.
     */
    public NotificationAction(String sectionName, ComponentDefinition definition) {
        this.argument = sectionName;
        this.receiver = definition;
    }

    @Override
    public final Object create(DependencyContainer container) {
        String sectionName = (String) this.argument;
        ComponentDefinition definition = (ComponentDefinition) this.receiver;
        try {
            // endSection sits in finally so the trace section stays balanced even when the factory
            // throws.
            Trace.beginSection(sectionName);
            return definition.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Marks a message as "Read" on the server. A null messageId or a missing address is reported
     * through the emitter, but a missing server URL throws instead.
     */
    @Override
    public final void subscribe(CreateOperator.Emitter emitter) {
        PushSDK pushSDK = (PushSDK) this.receiver;
        StatusRepository statusRepository = pushSDK.c.d;
        Context context = pushSDK.a;
        String address = SharedPrefs.b(context).d("address");
        String messageId = (String) this.argument;
        if (messageId == null) {
            statusRepository.getClass();
            emitter.onError(new Throwable("messageId is null"));
            return;
        }
        if (((IServerData) statusRepository.serverData).getServerUrl() == null) {
            throw new NullPointerException("server url is NULL");
        } else if (address == null) {
            emitter.onError(new Throwable("address is NULL"));
        } else {
            UpdateStatusParams updateStatusParams = new UpdateStatusParams(statusRepository.context, address, messageId, "Read", null);
            Context repositoryContext = statusRepository.context;
            EventLogger eventLogger = EventLogger.getInstance(repositoryContext);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "sendStatus";
            logEntry.level = "trace";
            logEntry.status = "success";
            logEntry.extra = null;
            logEntry.errorMessage = null;
            logEntry.count = 1;
            logEntry.source = "status-repository";
            // This trace entry is written before the request is sent, so it records the attempt
            // and not the outcome.
            logEntry.setPayload(updateStatusParams.toString());
            eventLogger.log(logEntry);
            Dc dc = new Dc();
            dc.d = statusRepository;
            dc.a = updateStatusParams;
            dc.b = emitter;
            dc.c = messageId;
            RetrofitClient retrofitClient = RetrofitClient.getInstance(repositoryContext);
            // The shared client is initialised with the repository's server data before the second
            // getInstance call, which is the instance that sends the request.
            retrofitClient.init(repositoryContext, (IServerData) statusRepository.serverData);
            RetrofitClient retrofitClient2 = RetrofitClient.getInstance(repositoryContext);
            retrofitClient2.getClass();
            if (updateStatusParams.getStatus() != null) {
                // The call is asynchronous. The emitter is finished only by the callback object
                // built above, never by this method.
                retrofitClient2.apiService.updateStatus(updateStatusParams, retrofitClient2.buildHeaders(repositoryContext, 2)).enqueue(dc);
            }
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        Notification.File file = (Notification.File) this.argument;
        NotificationDetailsFragment.Companion companion = NotificationDetailsFragment.Companion;
        NotificationDetailsFragment notificationDetailsFragment = (NotificationDetailsFragment) this.receiver;
        notificationDetailsFragment.getClass();
        NotificationDetailsPresenter notificationDetailsPresenter = (NotificationDetailsPresenter) notificationDetailsFragment.presenterDelegate.getValue(notificationDetailsFragment, NotificationDetailsFragment.delegatedProperties[0]);
        notificationDetailsPresenter.getClass();
        // Only after this check is file.getId() read.
        ParameterChecks.checkNotNull(file, "notificationFile");
        // Progress is shown before the download starts. The continuation receives the presenter
        // and runs on PendingTask.defaultExecutor.
        notificationDetailsPresenter.getViewState().showProgress(true);
        notificationDetailsPresenter.notificationsInteractor.downloadFile(file.getId()).continueWith(new FileDownloadContinuation<>(notificationDetailsPresenter), PendingTask.defaultExecutor, null);
    }
}
