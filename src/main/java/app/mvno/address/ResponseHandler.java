/*
 * Bolts continuation that packs ten different completion steps into one class: kind picks the
 * branch that runs on the finished task, and target is the object that branch works on, cast to
 * the type that branch needs. A kind paired with the wrong target type fails with
 * ClassCastException only when the task completes. Branches either pass the task on to the target,
 * store or transform its result, or return null when only a side effect is wanted.
 */
package app.mvno.address;

import bolts.Task;
import app.application.logic.DocumentsLoader;
import bolts.Continuation;

import cache.CachePolicy;
import app.delivery3.DeliveryOrgsInteractor;
import interactor.EquipmentInteractor;
import app.order.OrderResponseMapper;
import app.order2.SubscriptionDependencies;
import app.presenter.PresenterTaskCallback;
import app.promo.SwitchFunction;
import app.repository.ApplicationRepository;
import app.repository.EquipmentStateHolder;
import app.repository.OrderRepository;
import app.routelist6.RouteListHouseRepository;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryApplicationExtKt;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.DeliveryMethodTypeKt;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Photo;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.equipment.EquipmentState;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.net.entity.GetPackageOfferRequest;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential.ResidentialAddressPresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.Iterator;
import java.util.List;

public final class ResponseHandler implements Continuation {
    /**
     * Values 0 to 8 select a specific branch; any other value, negative included, falls to the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (kind) {
            case 0:
                return ((ResidentialAddressPresenter) this.target).onRegistrationCopied(task);
            case 1: {
                // The task result must be an EquipmentState; whatever storeState returns becomes
                // this continuation's result.
                return ((EquipmentInteractor) this.target).storeState((EquipmentState) task.getResult());
            }
            case 2:
                return DocumentsLoader.withPhoto(task, (Photo) this.target);
            case 3:
                ((DeliveryPeriodPresenter) this.target).onOrgsLoaded(task);
                // The presenter handles the result itself, so the continuation yields null.
                return null;
            case 4: {
                RouteListHouseRepository routeListHouseRepository =
                        (RouteListHouseRepository) this.target;
                // Fails with NullPointerException at once if no repository was given.
                routeListHouseRepository.getClass();
                // A null or false result skips invalidation: for example, true invalidates the
                // repository, while null leaves it alone and is returned as null.
                if (Boolean.TRUE.equals(task.getResult())) {
                    routeListHouseRepository.repository.invalidate();
                }
                return (Boolean) task.getResult();
            }
            case 5: {
                ApplicationRepository applicationRepository = (ApplicationRepository) this.target;
                applicationRepository.getClass();
                // The task result must be a NewApplication with a non-null connection address, or
                // this line throws.
                ConnectionAddress connectionAddress =
                        ((NewApplication) task.getResult()).getConnectionAddress();
                connectionAddress.getRegion();
                if (connectionAddress.getStreet() != null) {
                    String id = connectionAddress.getStreet().id;
                }
                // Combines, through TaskUtils.zip2, the task made by running
                // OrderResponseMapper(3) on the already finished empty task with the repository's
                // load task.
                return TaskUtils.zip2(
                        Task.EMPTY_TASK.continueWith(new OrderResponseMapper(3)),
                        applicationRepository.load());
            }
            case 6:
                // Saves the task's list into the order store and returns what save returns.
                return ((OrderRepository) this.target).orderStore.save((List) task.getResult());
            case 7: {
                GetPackageOfferRequest.Data result = ((GetPackageOfferRequest.Response) task.getResult()).getResult();
                AccountInfoModel accountInfoModel;
                // Example: a present account number gives an account model holding just that
                // number; a null number means setAccount is passed null.
                if (result.getAccountNum() != null) {
                    AccountInfoModel accountInfoModel2 = new AccountInfoModel();
                    accountInfoModel2.setAccountNumber(result.getAccountNum());
                    accountInfoModel = accountInfoModel2;
                } else {
                    accountInfoModel = null;
                }
                ((Application) this.target).setAccount(accountInfoModel);
                return null;
            }
            case 8:
                return ((ApplicationData) this.target).patchApplication(task);
            default:
                // Reached for any kind outside 0 to 8; the target must be a
                // SubscriptionServicePresenter.
                return ((SubscriptionServicePresenter) this.target).checkGuarantee(task);
        }
    }
}
