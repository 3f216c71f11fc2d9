package app.application.logic;

import app.documents.contract.ApplicationRepository;

import app.documents.contract.OrderCheckTask;
import app.holder.ResultHolder;
import app.order2.ValueSaver;

import bolts.Task;

import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;

/**
 * Holds one ApplicationRepository, exposed through a final field.
 */
public final class RepositoryHolder {

    public final ApplicationRepository applicationRepository;

    public RepositoryHolder(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }

    /** Adds the card to the loaded application and saves it (TaskContinuation's case 9). */
    public final Application addSimCard(Task task, SimCard simCard) {
        ((Application)task.getResult()).addSimCard(simCard);
        applicationRepository.notifyListeners();
        return (Application)task.getResult();
    }

    /** Removes the card from the loaded application and saves it (ApplicationFunction's case 7). */
    public final Application removeSimCard(Task task, SimCard simCard) {
        Application application = (Application)task.getResult();
        application.removeSimCard(simCard);
        // Removing a SIM whose tariff is a package offer also clears the account, the
        // package-offer flag and the confirmation-shown flag. The repository is saved in
        // both cases.
        if (simCard.getTariff() != null && simCard.getTariff().isPackageOffer()) {
            application.setAccount(null);
            application.setPackageOffer(false);
            application.setPackageOfferConfirmationShown(false);
        }
        applicationRepository.notifyListeners();
        return application;
    }

    /** Sets the picked region on the loaded application and saves it (RouteListTaskContinuation's case 9). */
    public final Application setRegion(Task task, Region region) {
        ((Application) task.getResult()).getAddress().setRegion(region);
        // Saved after the region is set, so the stored application includes the new
        // region.
        applicationRepository.notifyListeners();
        return (Application) task.getResult();
    }

    /** Sets the picked organization on the loaded application and saves it (DispatchTask's case 10). */
    public final Application setOrganization(Task task, Organization organization) {
        Application application = (Application) task.getResult();
        // The organization is set before saving, so the saved application includes it. The
        // same instance is returned.
        application.setOrganization(organization);
        applicationRepository.notifyListeners();
        return application;
    }

    /** Sets the worker's region and organization on the loaded application (ApplicationLoadTask's default stage). */
    public final Application setRegionAndOrganization(Task task, Region region, Organization organization) {
        // Region and organization are set before the save so that the saved application
        // includes them. The same application is then returned.
        ((Application) task.getResult()).getAddress().setRegion(region);
        ((Application) task.getResult()).setOrganization(organization);
        applicationRepository.notifyListeners();
        return (Application) task.getResult();
    }

    /** Sets the amount the client paid on the loaded application and saves it (OrderStepFunction's case 8). */
    public final Application setPaid(Task task, Long paid) {
        ((Application) task.getResult()).setPaid(paid);
        // Paid is set before saving, so the saved state includes it.
        applicationRepository.notifyListeners();
        return (Application) task.getResult();
    }

    /**
     * Sends the loaded application to the server (HouseCommentHistoryLoader's default case):
     * unless confirmed, it is checked first and the check's answer asks for confirmation;
     * then the package offer, the documents' photos and the application itself are sent.
     */
    public final Task sendApplication(Task task, boolean confirmed) {
        Application app = (Application) task.getResult();
        // Fresh holders for each call, passed to several steps below, so separate runs
        // never share them.
        ResultHolder resultHolder = new ResultHolder();
        ResultHolder trackVar = new ResultHolder();
        ApplicationRepository applicationRepository = this.applicationRepository;
        // Each step is chained on the task returned by the previous one. Moving a step
        // changes which steps see the holders filled.
        return applicationRepository.loadWorkerInfo().onSuccess(resultHolder::keep).onSuccessTask(t -> applicationRepository.loadActiveSeller(resultHolder)).onSuccess(new ValueSaver(trackVar, 1)).onSuccessTask(new OrderCheckTask(applicationRepository, confirmed, app, resultHolder, trackVar)).onSuccess(t -> applicationRepository.confirmCheck(t, confirmed)).onSuccessTask(t -> applicationRepository.sendPackageOffer(app)).onSuccessTask(t -> applicationRepository.saveDocuments(app)).onSuccessTask(t -> applicationRepository.saveOrder(t, app, resultHolder, trackVar)).onSuccess(applicationRepository::savedResult);
    }

    /** Sets the agent's comment on the loaded application and saves it (ChainContinuation's default case). */
    public final Application setComment(Task t, String comment) {
        Application application = (Application) t.getResult();
        // The comment is set on the loaded application and flushed before that application
        // is passed on.
        application.setComment(comment);
        applicationRepository.notifyListeners();
        return (Application) t.getResult();
    }

    /** Sets the client's codeword on the loaded application and saves it (PresenterTask's case 16). */
    public final Application setCodeword(Task task, String codeword) {
        ((Application) task.getResult()).setCodeword(codeword);
        // The codeword is set on the loaded application before the repository is saved,
        // and the same application is returned.
        applicationRepository.notifyListeners();
        return (Application) task.getResult();
    }
}
