/*
 * Runs login for LoginView. On first attach it fills the form from stored preferences and the SSO
 * flag. login checks the input and the network, shows progress, then calls the worker session
 * repository asynchronously. onAuthorizeResult handles the outcome on the UI thread: it hides
 * progress and opens password change, the main screen or an error toast.
 */
package com.evrevex.mobileagent.ui.feature.login;

import app.AppComponentHolder;

import app.config2.UserContext;

import app.di.AppComponent;

import app.login.LoginView;

import app.order2.WorkerSessionRepository;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrevex.mobileagent.io.model.LoginType;
import com.evrevex.mobileagent.net.entity.AuthorizeResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.ContextHolder;
import com.evrevex.mobileagent.util.JsonStringUtils;

import moxy.InjectViewState;

@InjectViewState
public class LoginPresenter extends BasePresenter<LoginView> {

    public final WorkerSessionRepository authService;
    public final ContextHolder contextHolder;
    public final ErrorMessageResolver errorMessageResolver;
    public final UserContext sessionPreferences;
    public final Application application;

    {
        // Runs during the no-argument construction made by LoginFragment$$PresentersBinder, so
        // AppComponentHolder.component must already be set.
        AppComponent appComponent = AppComponentHolder.component;
        this.authService = appComponent.workerSessionRepositoryProvider.get();
        this.contextHolder = appComponent.contextHolderProvider.get();
        this.errorMessageResolver = appComponent.errorMessageResolverProvider.get();
        this.sessionPreferences = appComponent.userContextProvider.get();
        application = appComponent.application;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().setLogin(sessionPreferences.preferences.storage.getString("pref_username"));
        getViewState().setPassword(sessionPreferences.preferences.storage.getString("pref_password"));
        LoginView viewState = getViewState();
        UserContext userContext = this.sessionPreferences;
        boolean ssoLogin;
        // The SSO flag is read while holding the UserContext's lock.
        synchronized (userContext.lock) {
            ssoLogin = userContext.ssoLogin;
        }
        viewState.setLoginSso(ssoLogin);
        // The shown login type starts as EISSD's title on every first attach.
        getViewState().setLoginType(LoginType.EISSD.getTitle());
    }

    public final void login(String login,
               String password,
               boolean closeSessions,
               boolean isSsoLogin) {
        // Only the login is trimmed: "  agent " becomes "agent" and passes, while "   " becomes
        // empty and shows the user-name error; the password is checked and sent unchanged.
        login = login.trim();
        if (JsonStringUtils.isEmpty(login)) {
            getViewState().showLoginError("Введите имя пользователя");
            return;
        }
        if (JsonStringUtils.isEmpty(password)) {
            getViewState().showPasswordError("Введите пароль");
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, or no connected active network, no request is sent and
        // control falls through to the toast below.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                getViewState().showCommonLoading(true);
                // The continuation runs on Task.UI_THREAD_EXECUTOR, so onAuthorizeResult touches
                // the view state on the main thread.
                authService.authorize(login, password, closeSessions, isSsoLogin)
                        .continueWith(task -> {
                            onAuthorizeResult(task);
                            return null;
                        }, Task.UI_THREAD_EXECUTOR, null);
                // Returning here keeps the no-network toast below from showing after a request was
                // sent.
                return;
            }
        }
        getViewState().showToast(application.getString(2131820898));
    }

    /**
     * Runs on the UI thread when authorization ends: a required password change opens that
     * screen, success opens the main screen, and a failure is shown as a toast.
     */
    public final void onAuthorizeResult(Task task) {
        // Progress is hidden first, for both success and failure.
        getViewState().showCommonLoading(false);
        if (!task.isFaulted()) {
            // On success the result is cast to AuthorizeResponse, and a required password change
            // wins over opening the main screen.
            if (((AuthorizeResponse) task.getResult()).isNeedChangePassw()) {
                getViewState().launchPasswordChange();
            } else {
                getViewState().launchMain();
            }
        } else {
            getViewState().showToast(errorMessageResolver.create(task.getError()));
        }
    }
}
