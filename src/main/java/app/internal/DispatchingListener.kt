package app.internal

import A0.m_2

import F0.i_2

import F7.B_2
import F7.E_2
import F7.J_2
import F7.L_2
import F7.W_2
import F7.n_2
import F7.u_2
import F7.v_2

import H7.o_2

import app.ui2.ItemCheckListener
import listeners.ItemClickListener

import holders.CheckableViewHolder

import items.AdapterItem
import com.evrevex.mobileagent.ui.adapter.item.TypedItem

import app.logging.HttpLoggingHolder
import notifications.NotificationsAdapter
import app.ui.bindings.UserInfoFragment
import dialogs.ConfirmationDialog
import app.dialog.DatePickerFragment
import dialogs.DateRangeFragment
import app.clientservice.ServiceInfoAdapter
import equipment.orders.OrdersAdapter as DeviceOrderAdapter
import options.OptionAdapter
import app.routelist4.HouseItem
import sellers.ActiveSellerAdapter
import equipment.EquipmentCardAdapter

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

import com.evrevex.mobileagent.io.bean.OrderBean
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.ServiceInfo
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.io.model.action.ConfirmationAction
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.net.entity.device.DeviceOrder
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment as DevicesFragment
import com.evrevex.mobileagent.ui.feature.delivery.clientsearch.ClientSearchFragment
import com.evrevex.mobileagent.ui.feature.pincode.LockPinActivity
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseDocumentAdapter
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkAdapter
import com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListAdapter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.EquipmentInfoFragment
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.ui.widget.pincode.PinCodeView
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.Predicate2
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor

import java.util.Objects

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

import z7.r_2
import z7.t_2

// One callback object for many places; kind selects which branch runs and target is what it acts on.
class DispatchingListener(val kind: Int, val target: Any?) :
    z7.e_2<Any?>,
    ItemClickListener,
    g9.c_2<Any?>,
    ActivityResultCallback<Boolean>,
    Predicate2<Any?>,
    ItemView.ItemClickListener,
    ObjectConstructor<Any?>,
    ItemCheckListener,
    ConfirmationAction.DialogListener,
    PinCodeView.OnPinCodeChangedListener {

    fun log(message: String) {
        (this.target as HttpLoggingHolder).log(message)
    }

    override fun accept(value: Any?) {
        (this.target as H2.j_2).invoke(value)
    }

    override fun onCheckedChanged(
        compoundButton: CompoundButton?,
        isChecked: Boolean,
        checkId: Int,
        itemId: Long
    ) {
        (target as NotificationsAdapter).onCheckedChanged(compoundButton, isChecked, checkId, itemId)
    }

    override fun onActivityResult(result: Boolean) {
        val userInfoFragment = target as UserInfoFragment
        if (result) {
            try {
                userInfoFragment.cameraLauncher.launch(null)
            } catch (unused: Exception) {
            }
            return
        }
        val string: String = userInfoFragment.getString(2131821488)
        userInfoFragment.showMessage(string)
    }

    override fun construct(): Any? {
        return ConstructorConstructor.k(this.target as String)
    }

    override fun setPinCode(pinCode: String) {
        val presenter: LockPinPresenter = (target as LockPinActivity).getPresenter()
        val state = presenter.state
        state.pinCode = pinCode
    }

    override fun e(container: t_2): Any? {
        when (this.kind) {
            0 -> {
                // Builds the Crashlytics instance from the registered components.
                val crashlyticsRegistrar = this.target as CrashlyticsRegistrar
                System.currentTimeMillis()
                val app = container.a(u7.e_2::class.java)
                val installations = container.a(a8.e_2::class.java)
                val nativeComponent = container.g(C7.a_2::class.java)
                val analyticsConnector = container.g(w7.a_2::class.java)
                val remoteConfigInterop = container.g(j8.a_2::class.java)
                val executorService: ExecutorService = container.d(crashlyticsRegistrar.a)
                val executorService2: ExecutorService = container.d(crashlyticsRegistrar.b)
                val executorService3: ExecutorService = container.d(crashlyticsRegistrar.c)
                app.a()
                val context: Context = app.a
                val packageName = context.packageName
                val workers = G7.e_2(executorService, executorService2)
                val fileStore = L7.g_2(context)
                val dataCollectionArbiter = F7.F_2(app)
                val idManager = J_2(context, packageName, installations, dataCollectionArbiter)
                val nativeProxy = C7.c_2(nativeComponent)
                val analyticsProxy = B7.c_2(analyticsConnector)
                val sessionsSubscriber = F7.k_2(dataCollectionArbiter, fileStore)
                val subscriberName = l8.c_2.a_2.CRASHLYTICS
                val dependency = l8.a_2.a(subscriberName)
                if (dependency.b != null) {
                    Objects.toString(subscriberName)
                } else {
                    dependency.b = sessionsSubscriber
                    Objects.toString(subscriberName)
                    dependency.a.j(null)
                }
                val remoteConfigProxy = C7.j_2(remoteConfigInterop)
                val breadcrumbSource = B3.h(1, analyticsProxy)
                val analyticsLogger = B7.a_2(0, analyticsProxy)
                val core = B_2(
                    app, idManager, nativeProxy, dataCollectionArbiter,
                    breadcrumbSource, analyticsLogger, fileStore, sessionsSubscriber,
                    remoteConfigProxy, workers
                )
                val coreWorkers = core.o
                app.a()
                val googleAppId = app.c.b
                var mappingFileIdRes = F7.h.d(
                    context,
                    "com.google.firebase.crashlytics.mapping_file_id",
                    "string"
                )
                if (mappingFileIdRes == 0) {
                    mappingFileIdRes = F7.h.d(context, "com.crashlytics.android.build_id", "string")
                }
                val mappingFileId =
                    if (mappingFileIdRes != 0) context.resources.getString(mappingFileIdRes)
                    else null
                val arrayList = ArrayList<F7.f_2>()
                val libsRes = F7.h.d(
                    context,
                    "com.google.firebase.crashlytics.build_ids_lib", "array"
                )
                val archsRes = F7.h.d(
                    context,
                    "com.google.firebase.crashlytics.build_ids_arch", "array"
                )
                val buildIdsRes = F7.h.d(
                    context,
                    "com.google.firebase.crashlytics.build_ids_build_id", "array"
                )
                if (libsRes != 0 && archsRes != 0 && buildIdsRes != 0) {
                    val stringArray = context.resources.getStringArray(libsRes)
                    val stringArray2 = context.resources.getStringArray(archsRes)
                    val stringArray3 = context.resources.getStringArray(buildIdsRes)
                    if (stringArray.size == stringArray3.size && stringArray2.size == stringArray3.size) {
                        for (i in stringArray3.indices) {
                            arrayList.add(
                                F7.f_2(
                                    stringArray[i],
                                    stringArray2[i], stringArray3[i]
                                )
                            )
                        }
                    } else {
                        String.format(
                            "Lengths did not match: %d %d %d",
                            stringArray.size, stringArray2.size, stringArray3.size
                        )
                    }
                } else {
                    String.format("Could not find resources: %d %d %d", libsRes, archsRes, buildIdsRes)
                }
                val buildIdCount = arrayList.size
                var buildIdIndex = 0
                while (buildIdIndex < buildIdCount) {
                    val buildId = arrayList[buildIdIndex]
                    buildIdIndex++
                    val libraryName = buildId.a
                }
                val developmentPlatform = C7.e_2(context)
                val versionCode: String
                val versionName: String
                val appData: F7.b_2
                try {
                    val packageName2 = context.packageName
                    val installerPackageName = idManager.d()
                    val packageInfo: PackageInfo = context.packageManager.getPackageInfo(packageName2, 0)
                    versionCode =
                        if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode.toString()
                        else packageInfo.versionCode.toString()
                    versionName = packageInfo.versionName ?: "0.0"
                    appData = F7.b_2(
                        googleAppId, mappingFileId, arrayList, installerPackageName,
                        packageName2, versionCode, versionName, developmentPlatform
                    )
                } catch (e3: PackageManager.NameNotFoundException) {
                    System.currentTimeMillis()
                    return null
                }
                A0.j_2(3)
                val installerPackageName2 = idManager.d()
                val timeProvider = u7.b_2()
                val settingsParser = N7.g_2(0, timeProvider)
                val cachedSettingsIo = D7.e_2(fileStore)
                val locale = Locale.US
                val settingsUrl = A.b_2.g(
                    "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/",
                    googleAppId,
                    "/settings"
                )
                val settingsSpiCall = L_2()
                if (settingsUrl == null) {
                    throw IllegalArgumentException("url must not be null.")
                }
                settingsSpiCall.a = settingsUrl
                val manufacturer = Build.MANUFACTURER
                val h = J_2.h
                val modelName = i_2.e(
                    manufacturer.replace(Regex(h), ""),
                    "/", Build.MODEL.replace(Regex(h), "")
                )
                val str3 = Build.VERSION.INCREMENTAL.replace(Regex(h), "")
                val str4 = Build.VERSION.RELEASE.replace(Regex(h), "")
                var mappingFileIdRes2 = F7.h.d(
                    context,
                    "com.google.firebase.crashlytics.mapping_file_id",
                    "string"
                )
                if (mappingFileIdRes2 == 0) {
                    mappingFileIdRes2 = F7.h.d(context, "com.crashlytics.android.build_id", "string")
                }
                val idParts = arrayOf(
                    if (mappingFileIdRes2 != 0) context.resources.getString(mappingFileIdRes2) else null,
                    googleAppId, versionName, versionCode
                )
                val normalizedParts = ArrayList<String>()
                for (partIndex in 0 until 4) {
                    val part = idParts[partIndex]
                    if (part != null) {
                        normalizedParts.add(part.replace("-", "").lowercase(Locale.US))
                    }
                }
                Collections.sort(normalizedParts)
                val builder = StringBuilder()
                val partCount = normalizedParts.size
                var partIndex = 0
                while (partIndex < partCount) {
                    val part = normalizedParts[partIndex]
                    partIndex++
                    builder.append(part)
                }
                val joined = builder.toString()
                val instanceId = if (joined.length > 0) F7.h.h(joined) else null
                val deliveryMechanism = m_2.c(if (installerPackageName2 != null) 4 else 1)
                val settingsRequest = N7.i_2(
                    googleAppId, modelName, str3, str4, idManager, instanceId,
                    versionName, versionCode, deliveryMechanism
                )
                val settingsController = N7.f_2(
                    context,
                    settingsRequest, timeProvider, settingsParser, cachedSettingsIo,
                    settingsSpiCall, dataCollectionArbiter
                )
                val useCache = N7.c_2.USE_CACHE
                val sameInstance = settingsController.a.getSharedPreferences(
                    "com.google.firebase.crashlytics", 0
                ).getString("existing_instance_identifier", "") == settingsController.b.f
                val atomicReference: AtomicReference<U6.j_2<N7.b_2>> = settingsController.i
                val atomicReference2: AtomicReference<N7.b_2> = settingsController.h_2
                val cachedSettings = if (sameInstance) settingsController.a(useCache) else null
                val settingsTask = if (cachedSettings != null) {
                    atomicReference2.set(cachedSettings)
                    atomicReference.get().d(cachedSettings)
                    U6.l_2.e(null)
                } else {
                    val expiredSettings = settingsController.a(N7.c_2.IGNORE_CACHE_EXPIRATION)
                    if (expiredSettings != null) {
                        atomicReference2.set(expiredSettings)
                        atomicReference.get().d(expiredSettings)
                    }
                    val arbiter = settingsController.g
                    val automaticTask = arbiter.e.a
                    val explicitTask = synchronized(arbiter.b) {
                        arbiter.c.a
                    }
                    val dataCollectionTask = G7.b_2.a(automaticTask, explicitTask)
                    val continuation = N7.e_2(settingsController, workers)
                    dataCollectionTask.n(workers.a, continuation)
                }
                settingsTask.d(executorService3, B7.f_2())
                val coreFileStore = core.i
                val coreContext = core.a
                val requireBuildId: Boolean
                if (coreContext != null) {
                    val resources: Resources? = coreContext.resources
                    if (resources != null) {
                        val boolRes = F7.h.d(
                            coreContext,
                            "com.crashlytics.RequireBuildId", "bool"
                        )
                        if (boolRes > 0) {
                            requireBuildId = resources.getBoolean(boolRes)
                        } else {
                            val stringRes = F7.h.d(
                                coreContext,
                                "com.crashlytics.RequireBuildId",
                                "string"
                            )
                            requireBuildId =
                                if (stringRes > 0) java.lang.Boolean.parseBoolean(
                                    coreContext.getString(stringRes)
                                ) else true
                        }
                    } else {
                        requireBuildId = true
                    }
                } else {
                    requireBuildId = true
                }
                if (requireBuildId && TextUtils.isEmpty(appData.b)) {
                    throw IllegalStateException("The Crashlytics build ID is missing. This occurs when the Crashlytics Gradle plugin is missing from your app's build configuration. Please review the Firebase Crashlytics onboarding instructions at https://firebase.google.com/docs/crashlytics/get-started?platform=android#add-plugin")
                }
                val sessionId = F7.g_2().a
                var markerExists = false
                var setupFailed = false
                try {
                    core.f = B7.d_2("crash_marker", coreFileStore)
                    core.e = B7.d_2("initialization_marker", coreFileStore)
                    val userMetadata = o_2(sessionId, coreFileStore, coreWorkers)
                    val logFileManager = H7.f_2(coreFileStore)
                    val strategies = arrayOf<O7.b_2>(u8.a_2(3))
                    val stackTraceTrimmer = O7.a_2(strategies)
                    val remoteConfigDeferredProxy = core.n
                    val remoteConfigHandlerSource = C7.d_2(0)
                    val remoteConfigHandler = C7.i_2(remoteConfigHandlerSource)
                    (remoteConfigDeferredProxy.a as r_2<j8.a_2>).a(remoteConfigHandler)
                    val reportingCoordinator = W_2.d(
                        core.a, core.h, core.i, appData, logFileManager, userMetadata,
                        stackTraceTrimmer, settingsController, core.c, core.l, core.o
                    )
                    core.g = u_2(
                        core.a, core.h, core.b, core.i, core.f, appData, userMetadata,
                        logFileManager, reportingCoordinator, core.m, core.k, core.l, core.o
                    )
                    val initializationMarker = core.e
                    val markerName = initializationMarker.a as String
                    val markerStore = initializationMarker.b as L7.g_2
                    val markerDir: File = markerStore.c
                    markerExists = File(markerDir, markerName).exists()
                    val markerFuture = coreWorkers.a.a.submit(F7.x_2(0, core))
                    try {
                        val result = markerFuture.get(3L, TimeUnit.SECONDS) as Boolean?
                        java.lang.Boolean.TRUE.equals(result)
                    } catch (e3: Exception) {
                    }
                    val controller = core.g
                    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    controller.e.a.a(F7.l_2(0, controller, sessionId))
                    val crashListener = n_2(controller)
                    val controllerNativeProxy = controller.j
                    val exceptionHandler = E_2(
                        crashListener, settingsController,
                        defaultUncaughtExceptionHandler, controllerNativeProxy
                    )
                    controller.n = exceptionHandler
                    Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
                } catch (e2: Exception) {
                    setupFailed = true
                }
                if (!setupFailed) {
                    val commonWorker = coreWorkers.a
                    var runInBackground = true
                    if (markerExists) {
                        try {
                            // Finish the previous run's reports in place only when the network is usable.
                            var online = true
                            if (coreContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                                val activeNetworkInfo: NetworkInfo? =
                                    (coreContext.getSystemService("connectivity") as ConnectivityManager)
                                        .activeNetworkInfo
                                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                                    online = false
                                }
                            }
                            if (online) {
                                runInBackground = false
                                val initFuture: Future<*> =
                                    commonWorker.a.submit(A7.a_2(1, core, settingsController))
                                try {
                                    initFuture.get(3L, TimeUnit.SECONDS)
                                } catch (e2: InterruptedException) {
                                    Thread.currentThread().interrupt()
                                } catch (e2: ExecutionException) {
                                } catch (e2: TimeoutException) {
                                }
                            }
                        } catch (e2: Exception) {
                            setupFailed = true
                            runInBackground = false
                        }
                    }
                    if (runInBackground) {
                        commonWorker.a(v_2(0, core, settingsController))
                    }
                }
                if (setupFailed) {
                    core.g = null
                }
                val crashlytics = B7.g_2(core)
                System.currentTimeMillis()
                return crashlytics
            }
            else -> return FirebaseMessagingRegistrar.a(
                this.target as z7.s_2<*>,
                container
            )
        }
    }

    override fun onItemClick(view: View?) {
        val source = this.target
        when (this.kind) {
            12 -> {
                val fragment = source as DateRangeFragment
                val instance = Calendar.getInstance()
                val end = fragment.range.end
                if (end != null) {
                    instance.timeInMillis = end
                }
                val instance2 = Calendar.getInstance()
                val start = fragment.range.start
                if (start != null) {
                    instance2.timeInMillis = start
                }
                val time = DateUtils.normalize(instance2.time, instance2).time
                val periodEnd = fragment.period?.end
                val longValue: Long = periodEnd ?: -1L
                val dialogFragment = DatePickerFragment.newInstance(instance.timeInMillis, time, longValue)
                dialogFragment.setTargetFragment(fragment, 2)
                dialogFragment.show(fragment.fragmentManager, "DatePickerFragment")
            }
            else -> {
                (source as DevicesFragment).openClientSearch()
            }
        }
    }

    override fun onItemClick(position: Int, view: View?) {
        val source = target
        when (kind) {
            1 -> (source as ServiceInfoAdapter).onItemClick(position)
            6 -> {
                if (position != -1) {
                    val adapter = source as HouseDocumentAdapter
                    if (adapter.listener != null) {
                        val items = adapter.items
                        val document = (items[position] as TypedItem<*>).value as HouseDocument
                        val id = (items[position] as TypedItem<*>).ids[0]
                        val listener = adapter.listener!!
                        listener.onDocumentClick(document, id)
                    }
                }
            }
            8 -> {
                (source as DeviceOrderAdapter).onItemClick(position, view)
            }
            9 -> {
                val adapter = source as OptionAdapter
                if (adapter.listener != null && position != -1) {
                    val item: AdapterItem = adapter.items[position] as TypedItem<*>
                    val ids = item.ids
                    if (ids.size != 0) {
                        val listener = adapter.listener!!
                        listener.onOptionClick(item.ids[0])
                    }
                }
            }
            10 -> {
                if (position != -1) {
                    val adapter = source as HouseWorkAdapter
                    if (adapter.listener != null) {
                        val id = (adapter.items[position] as TypedItem<*>).ids[0]
                        val listener = adapter.listener!!
                        listener.onWorkClick(id)
                    }
                }
            }
            11 -> {
                if (position != -1) {
                    val adapter = source as RouteListAdapter
                    if (adapter.listener != null) {
                        val house = (adapter.items[position] as TypedItem<*>).value as HouseItem
                        val listener = adapter.listener!!
                        listener.onHouseClick(house)
                    }
                }
            }
            13 -> {
                val adapter = source as ActiveSellerAdapter
                if (adapter.listener != null && position != -1) {
                    val seller = (adapter.items[position] as TypedItem<*>).value as ActiveSeller
                    val listener = adapter.listener!!
                    listener.onSellerClick(seller)
                }
            }
            else -> (source as EquipmentCardAdapter).onItemClick(position)
        }
    }

    override fun test(item: Any?): Boolean {
        return OrderBean.matchesService(target as OrderBean?, item as ServiceInfo?)
    }

    override fun onDialog(builder: ConfirmationDialog.Builder) {
        (target as PstnPresenter).showConfirmation(builder)
    }
}
