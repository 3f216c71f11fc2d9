/*
 * Bolts continuation with five completion steps in one class: kind picks the branch run on the
 * finished task, and target is cast to the type that branch needs, so a mismatched pair throws
 * ClassCastException when the task completes.
 */
package app.mvno.address;

import bolts.Task;
import bolts.Continuation;

import app.application.logic.DocumentsLoader;
import app.documents.contract.ApplicationRepository;
import app.messages2.BaseMessage;
import app.validation.ValidatorGroup;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Photo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.net.entity.GetQuaviLiaRequest;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential.ResidentialAddressPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public final class ResponseMapper implements Continuation {
    /**
     * Values 0 to 3 select a branch; any other value runs the parsing branch.
     */
    public final int kind;
    public final Object target;

    public ResponseMapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (kind) {
            case 0:
                return ((ResidentialAddressPresenter) this.target).onAddressLoaded(task);
            case 1: {
                return app.search2.ClientSearchInteractor.methodsOf((Region) this.target, task);
            }
            case 2:
                return ((DocumentsLoader) this.target).attachPhoto(task);
            case 3:
                return app.order2.OrderInteractor.findPackageOffer(task, (Long) this.target);
            // Any kind outside 0 to 3 lands here; the getClass() call on target only throws if it
            // is null, since the parsing call is static.
            default: {
                ((ApplicationRepository) this.target).getClass();
                // The task result must be a String or the cast throws.
                return ApplicationRepository.parseDeviceModels((String) task.getResult());
            }
        }
    }
}
