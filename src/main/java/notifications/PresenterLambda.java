/*
 * Packs several unrelated callbacks into one Function1. The type fixed at construction picks a
 * branch in invoke, and that branch casts target to the class it needs. Each branch first
 * null-checks its argument through Intrinsics. Every branch except the PriceVersion test returns
 * Unit. Any type value other than 0 to 3 falls to the default branch, which treats target as a
 * LockPinPresenter.
 */
package notifications;

import D0.d_2;

import bolts.Task;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.DeliverySubscriberPresenter;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenter;
import com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter;

import app.routelist.housecard.HouseDetailsTaskContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.lockpin.LockPinState;

import booleans.y_2;

/* Function object whose behaviour is selected by {@code type}; {@code target} is the object it acts on. */
public final class PresenterLambda implements Function1 {
    public final int type;
    public final Object target;

    public PresenterLambda(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // The WorkerInfo must be non-null but its value is not used; it only triggers a
                // settings reload.
                Intrinsics.checkNotNullParameter((WorkerInfo) arg, "it");
                NotificationsSettingsPresenter notificationsSettingsPresenter = (NotificationsSettingsPresenter) obj;
                // The continuation runs on Task.UI_THREAD_EXECUTOR with no cancellation token, so
                // its view updates happen on the main thread.
                notificationsSettingsPresenter.settingsInteractor.loadSettings().continueWith(new HouseDetailsTaskContinuation(notificationsSettingsPresenter, 1), Task.UI_THREAD_EXECUTOR, null);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((PriceVersion) arg, "it");
                // Returns a Boolean for use as a predicate; Intrinsics.areEqual is null-safe, so a
                // null target Integer matches only a null condition.
                return Boolean.valueOf(Intrinsics.areEqual(((PriceVersion) arg).getCondition(), (Integer) obj));
            case 2:
                Intrinsics.checkNotNullParameter((Unit) arg, "it");
                DeliverySubscriberPresenter deliverySubscriberPresenter = (DeliverySubscriberPresenter) obj;
                // The model is rebuilt and stored before showModel, so the presenter field and the
                // view hold the same object.
                deliverySubscriberPresenter.model = DeliverySubscriberPresenter.createModel(deliverySubscriberPresenter);
                deliverySubscriberPresenter.getViewState().showModel(deliverySubscriberPresenter.model);
                return Unit.INSTANCE;
            case 3:
                d_2 statement = (d_2) arg;
                Intrinsics.checkNotNullParameter(statement, "it");
                y_2 query = (y_2) obj;
                // Forces a NullPointerException here if target is null.
                query.getClass();
                int argCount = query.g;
                // Binds every stored argument (1-based) according to its binding type.
                if (1 <= argCount) {
                    // Indexes run from 1 up to argCount inclusive, and slot 0 is never read, so
                    // each array must hold at least argCount plus 1 entries; an argCount below 1
                    // binds nothing.
                    int index = 1;
                    while (true) {
                        // Codes 1 to 5 each call a different statement method, codes 4 and 5
                        // taking a String or byte array; any other code binds nothing for that
                        // index. For example, argCount 2 with codes 3 and 4 calls m(1, c[1]) then
                        // Y(2, d[2]).
                        int bindingType = query.f[index];
                        if (bindingType != 1) {
                            if (bindingType != 2) {
                                if (bindingType != 3) {
                                    if (bindingType != 4) {
                                        if (bindingType == 5) {
                                            byte[] bytes = query.e[index];
                                            // A null entry for codes 4 and 5 aborts binding with
                                            // IllegalArgumentException, and indexes already bound
                                            // stay bound.
                                            if (bytes == null) {
                                                throw new IllegalArgumentException("Required value was null.");
                                            }
                                            statement.s(bytes, index);
                                        }
                                    } else {
                                        String value = query.d[index];
                                        if (value == null) {
                                            throw new IllegalArgumentException("Required value was null.");
                                        }
                                        statement.Y(index, value);
                                    }
                                } else {
                                    statement.m(index, query.c[index]);
                                }
                            } else {
                                statement.p(index, query.b[index]);
                            }
                        } else {
                            statement.v(index);
                        }
                        if (index == argCount) {
                            break;
                        }
                        index++;
                    }
                }
                return Unit.INSTANCE;
            default:
                // The default branch hands each non-null state change straight to the presenter.
                Intrinsics.checkNotNullParameter((LockPinState) arg, "it");
                ((LockPinPresenter) obj).onStateChanged((LockPinState) arg);
                return Unit.INSTANCE;
        }
    }
}
