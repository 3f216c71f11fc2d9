/*
 * Kotlin function object whose behaviour is picked by kind, with target cast to the type that kind
 * needs. Kind 0 turns a flag value into its localized name through the resources of the target
 * ApplicationChecks. Any other kind calls load(true) on the target NotificationsPresenter and
 * returns Unit.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagTitleMapper implements Function1 {

    public final int kind;
    public final Object target;

    public FlagTitleMapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ControlIndicatorAccount.FlagValue flagValue = (ControlIndicatorAccount.FlagValue) obj;
                ApplicationChecks installmentChecker = (ApplicationChecks) this.target;

                // The string resource id comes from the flag's tag and is resolved with the
                // context held by the resources.
                return installmentChecker.getResources().context.getString(
                        ControlIndicatorAccount.Flag.Companion.getNameResId(flagValue.getTag()));
            default:
                ((NotificationsPresenter) this.target).load(true);
                return Unit.INSTANCE;
        }
    }
}
