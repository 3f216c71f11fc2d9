package app.sdk.main;

import address.AddressFeaturesLoader;

import app.delivery.pickup.PresenterTask;

import app.listeners.TaskContinuation;

import app.routelist.dao.HouseCardDaoImpl;

import app.task.DispatchTask;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;

import java.util.ArrayList;

import notifications.PresenterLambda;

import ru.rt.webcomponent.WebComponentSDK;

/**
 * Общая обёртка для нескольких лямбд; выполняемую ветку выбирает index.
 */
public final class WrappedCallback implements kotlin.jvm.functions.Function1 {

    public final int index;

    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        // Each index expects its own obj and target types. A mismatched pair fails with
        // ClassCastException at the cast.
        switch (this.index) {
            case 0: {
                WebComponentSDK.UiState uiState = (WebComponentSDK.UiState) obj;
                // Only the CLOSED state starts the address feature reload. All other states return
                // at once.
                if (uiState == WebComponentSDK.UiState.CLOSED) {
                    MainPresenter mainPresenter = (MainPresenter) this.target;
                    NewApplication application = mainPresenter.applicationRepository.application;
                    // Progress is shown before the chain below is started.
                    mainPresenter.getViewState().showProgress(true);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(application);
                    AddressFeaturesLoader addressFeaturesLoader = mainPresenter.installationInteractor;
                    ConnectionAddress connectionAddress = application.getConnectionAddress();
                    bolts.Task task = addressFeaturesLoader.loadAddressFeatures(connectionAddress)
                            .onSuccessTask(new DispatchTask(8, addressFeaturesLoader, application))
                            .onSuccess(new PresenterTask(22, application));
                    task.continueWith(new TaskContinuation(3, mainPresenter, application), bolts.Task.UI_THREAD_EXECUTOR, null);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                D0.b_2 connection = (D0.b_2) obj;
                D0.d_2 sqlStatement = connection.W0("SELECT * FROM house_cards");
                try {
                    int indexOf = V6.g_2.o(sqlStatement, "id");
                    int indexOf2 = V6.g_2.o(sqlStatement, "region");
                    int indexOf3 = V6.g_2.o(sqlStatement, "city_id");
                    int indexOf4 = V6.g_2.o(sqlStatement, "city_name");
                    int indexOf5 = V6.g_2.o(sqlStatement, "street_id");
                    int indexOf6 = V6.g_2.o(sqlStatement, "street_name");
                    int indexOf7 = V6.g_2.o(sqlStatement, "house_id");
                    int indexOf8 = V6.g_2.o(sqlStatement, "house");
                    q.d_2<ArrayList<HouseComment>> longKeyedMap = new q.d_2<>();
                    q.d_2<ArrayList<FlatWithStateAndComments>> longKeyedMap2 = new q.d_2<>();
                    // The first pass only collects house ids, each with an empty list, so the two
                    // loaders can fill comments and flats for every card. A repeated id keeps its
                    // first list.
                    while (sqlStatement.Q0()) {
                        if (!longKeyedMap.d(sqlStatement.getLong(indexOf))) {
                            longKeyedMap.k(sqlStatement.getLong(indexOf), new ArrayList<>());
                        }
                        if (!longKeyedMap2.d(sqlStatement.getLong(indexOf))) {
                            longKeyedMap2.k(sqlStatement.getLong(indexOf), new ArrayList<>());
                        }
                    }
                    // The statement is rewound so the second pass reads the same rows after the
                    // related lists are loaded.
                    sqlStatement.reset();
                    HouseCardDaoImpl houseCardDaoImpl = (HouseCardDaoImpl) this.target;
                    houseCardDaoImpl.loadHouseComments(connection, longKeyedMap);
                    houseCardDaoImpl.loadFlats(connection, longKeyedMap2);
                    ArrayList arrayList = new ArrayList();
                    // Nullable columns become null rather than 0. The lists are looked up by the
                    // same id column that keyed them.
                    while (sqlStatement.Q0()) {
                        HouseCard houseCard = new HouseCard(sqlStatement.getLong(indexOf),
                                sqlStatement.isNull(indexOf2) ? null : sqlStatement.r0(indexOf2),
                                sqlStatement.isNull(indexOf3) ? null : Long.valueOf(sqlStatement.getLong(indexOf3)),
                                sqlStatement.isNull(indexOf4) ? null : sqlStatement.r0(indexOf4),
                                sqlStatement.isNull(indexOf5) ? null : Long.valueOf(sqlStatement.getLong(indexOf5)),
                                sqlStatement.isNull(indexOf6) ? null : sqlStatement.r0(indexOf6),
                                sqlStatement.isNull(indexOf7) ? null : Long.valueOf(sqlStatement.getLong(indexOf7)),
                                sqlStatement.isNull(indexOf8) ? null : sqlStatement.r0(indexOf8));
                        arrayList.add(new HouseCardLocal(houseCard,
                                longKeyedMap.continueWithTask(sqlStatement.getLong(indexOf)),
                                longKeyedMap2.continueWithTask(sqlStatement.getLong(indexOf))));
                    }
                    return arrayList;
                } finally {
                    // The statement is closed even when a loader or a row read throws.
                    sqlStatement.close();
                }
            }
            case 2: {
                PriceVersion priceVersion = (PriceVersion) obj;
                return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(priceVersion.getCondition(), (Integer) this.target));
            }
            case 3: {
                ((DeliveryDevicesPresenter) this.target).showWarning((String) obj);
                return kotlin.Unit.INSTANCE;
            }
            // Any index other than 0 to 3 lands here. The target must then be a PresenterLambda
            // and obj a D0.d_2.
            default: {
                D0.d_2 sqlStatement2 = (D0.d_2) obj;
                v0.b_2 reader = new v0.b_2(sqlStatement2);

                ((PresenterLambda) this.target).invoke(reader);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public WrappedCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}
