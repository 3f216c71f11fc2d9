package d4;

import com.evrevex.mobileagent.io.model.NewApplication;

/**
 * Whether the application's contract is an existing one: an application being edited (it has an
 * id and is no offline draft). Its contract data is locked while it has linked orders.
 */
public final class ContractValidator {
    public boolean isValid(NewApplication application) {
        return application.isInEditMode();
    }
}
