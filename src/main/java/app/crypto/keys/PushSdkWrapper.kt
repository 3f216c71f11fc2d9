/*
 * Wraps the push SDK. configure stores the config and builds wingsPushSDK, and it must run before
 * subscribe or unsubscribe, which both return early when checkConfigured finds no config.
 * checkConfigured reports the missing config to Crashlytics and returns false instead of throwing.
 * subscribe runs the SDK's selfCheck for the user on the IO scheduler, observes the result on the
 * main thread and logs failures to Crashlytics. unsubscribe calls the SDK's unsubscribe; when a
 * logout pair is given, it calls that pair's repository pushSdk.subscribe with the pair's userId
 * whether the SDK call succeeds or fails.
 */
package app.crypto.keys

import android.content.Context
import androidx.core.util.Pair
import com.huawei.agconnect.config.AGConnectServicesConfig as ApiUserData
import app.config2.UserPushCredentials
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.order2.WorkerSessionRepository
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.melvirex.sdk.api.response.ApiResponse
import org.melvirex.sdk.model.PushSDK
import o3.HostConfig

internal class PushSdkWrapper(
    private val context: Context,
    private val platformServices: PlatformServices
) {

    /**
     * Assigned only in configure. Reading it earlier throws UninitializedPropertyAccessException,
     * which the checkConfigured guards keep subscribe and unsubscribe from doing.
     */
    lateinit var wingsPushSDK: PushSDK
    private var config: PushSdkConfig? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun checkConfigured(logOutPair: Pair<WorkerSessionRepository, UserPushCredentials>?): Boolean {
        try {
            config ?: throw PushSdkException.NotConfiguredException()
        } catch (e: Exception) {
            // When no config is set and a logout pair is given, the pair's repository still gets
            // pushSdk.subscribe with the pair's userId before false is returned.
            if (logOutPair != null) {
                e.message
                logOutPair.first.pushSdk.subscribe(logOutPair.second.userId)
            }

            Crashlytics.getInstance().recordException(e)
            return false
        }
        return true
    }

    fun configure(config: PushSdkConfig) {
        this.config = config

        // Both the base endpoint and the log-upload endpoint are built from HostConfig.Server.url.
        // Calling configure again replaces the config and builds a new SDK instance.
        val builder = PushSDK.Builder(
            context,
            HostConfig.Server.url + "ma/",
            config.serverLogin,
            config.serverPassword,
            HostConfig.Server.url + "ma/android/saveLogFile/"
        )
        builder.deliveredStatus(false)
        wingsPushSDK = builder
            .headerManager(mapOf())
            .logHeaderManager(mapOf())
            .clouds(true, platformServices.wingsEnabled, false, false)
            .loggerInterceptor(false)
            .build()
    }

    fun subscribe(userId: String) {
        if (!checkConfigured(null)) return

        // Disposes any selfCheck still in flight from an earlier subscribe, so only the latest
        // call's result is observed.
        disposables.clear()

        // The app id is read from AGConnectServicesConfig only when wingsEnabled is true;
        // otherwise selfCheck receives null.
        val appId = if (platformServices.wingsEnabled) {
            val getApiUserData = ApiUserData.fromContext(
                context
            )
            getApiUserData.getString("client/app_id")
        } else {
            null
        }
        disposables.add(
            wingsPushSDK.selfCheck(
                appId,
                userId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    {
                        Crashlytics.getInstance().recordException(it)
                    }
                )
        )
    }

    fun unsubscribe(logOutPair: Pair<WorkerSessionRepository, UserPushCredentials>?) {
        if (!checkConfigured(logOutPair)) return

        this.wingsPushSDK.unsubscribe(
            null,
            true
        ).subscribe(
            object : SingleObserver<ApiResponse<Void?>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    if (logOutPair != null) {
                        e.message
                        logOutPair.first.pushSdk.subscribe(logOutPair.second.userId)
                    }
                }

                override fun onSuccess(t: ApiResponse<Void?>) {
                    if (logOutPair != null) {
                        t.isSuccess
                        t.response
                        logOutPair.first.pushSdk.subscribe(logOutPair.second.userId)
                    }
                }
            }
        )
    }
}
