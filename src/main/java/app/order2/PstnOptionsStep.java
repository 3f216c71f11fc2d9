/*
 * Applies a chosen PSTN tariff and its options to the interactor's current application once an
 * earlier task finishes, ignoring that task's result. Inputs come through result holders that
 * earlier steps must have filled: the options, a flag deciding whether technology is set, and the
 * technology itself. After changing the application it notifies repository listeners and then
 * recalculates the discount package.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import app.holder.ResultHolder;
import app.repository.ApplicationRepository;
import bolts.Task;
import bolts.Continuation;

public final class PstnOptionsStep implements Continuation {
    public final ApplicationServicesInteractor owner;
    public final ServiceType serviceType;
    public final TariffPlan tariff;
    public final ResultHolder optionsHolder;
    public final ResultHolder flagHolder;
    public final ServiceTypeInfo serviceTypeInfo;
    public final ResultHolder technologyHolder;

    public PstnOptionsStep(ApplicationServicesInteractor applicationServicesInteractor, ServiceType serviceType, TariffPlan tariffPlan, ResultHolder resultHolder, ResultHolder resultHolder2, ServiceTypeInfo serviceTypeInfo, ResultHolder resultHolder3) {
        this.owner = applicationServicesInteractor;
        this.serviceType = serviceType;
        this.tariff = tariffPlan;
        this.optionsHolder = resultHolder;
        this.flagHolder = resultHolder2;
        this.serviceTypeInfo = serviceTypeInfo;
        this.technologyHolder = resultHolder3;
    }

    @Override
    public final Object then(Task task) {
        ApplicationServicesInteractor applicationServicesInteractor = owner;
        // The tariff is applied before options are written, so the options below land on the
        // service as it stands after the tariff change.
        applicationServicesInteractor.applyTariff(serviceType, tariff);
        // Needs a non-null OptionsPstn here; an empty holder throws NullPointerException on either
        // branch below.
        OptionsPstn optionsPstn = (OptionsPstn) optionsHolder.value;
        NewApplication newApplication = applicationServicesInteractor.application;
        ServicePstn pstn = newApplication.getPstn();
        // With the MRF tariff only the option list is copied; otherwise the whole OptionsPstn
        // object replaces the service's options.
        if (newApplication.isUseMrfTariff()) {
            ((ServicePstn) pstn).setOptions(optionsPstn.getOptions());
        } else {
            ((ServicePstn) pstn).setOptionsPstn(optionsPstn);
        }
        // Unboxing the flag requires a non-null Boolean; technology is changed only when the flag
        // is false.
        if (!(Boolean) flagHolder.value) {
            applicationServicesInteractor.setTechnology(serviceTypeInfo, (Technology) technologyHolder.value);
        }
        ApplicationRepository applicationRepository = applicationServicesInteractor.applicationRepository;
        // Listeners hear about the change before discounts are recalculated, so they may see the
        // old discount package.
        applicationRepository.notifyListeners();
        applicationServicesInteractor.updateDiscountsPackage(newApplication);
        // Returns null, so the next stage gets no result from this step.
        return null;
    }
}
