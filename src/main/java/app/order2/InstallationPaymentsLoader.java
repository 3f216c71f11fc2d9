package app.order2;

import app.dispatch.ResultHandler;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.task.DispatchTask;
import app.view.PresenterTaskCallback;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.io.model.NewApplication;
import app.holder.ResultHolder;

import java.util.List;

/**
 * Loads installation payments for the application held by the repositories.
 */
public final class InstallationPaymentsLoader {
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final RegionRepository directoryRepository;
    public final NewApplication application;

    public InstallationPaymentsLoader(TechCapabilityInteractor technicalCapabilityInteractor,
                                      RegionRepository directoryRepository,
                                      ApplicationRepository applicationRepository) {
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.directoryRepository = directoryRepository;
        // Only the reference is stored, so if the repository later replaces its application, this
        // field keeps the old one.
        this.application = applicationRepository.application;
    }

    public final bolts.Task<InstallationPayments> load() {
        // The last two steps share results to carry values between them.
        ResultHolder results = new ResultHolder();
        TechCapabilityInteractor interactor = technicalCapabilityInteractor;
        // The chain starts from the application in the capability interactor's repository, not
        // from the application field above.
        return bolts.Task.forResult(interactor.applicationRepository.application)
                .onSuccessTask(new ResultHandler(25, interactor))
                .onSuccessTask(new PresenterTaskCallback(6, this, results))
                .continueWith(new DispatchTask(3, this, results));
    }

    /** Result of loading the installation payments. */
    public static final class InstallationPayments {
        public List<InstallationPayment> payments;
        public boolean complete;
    }
}
