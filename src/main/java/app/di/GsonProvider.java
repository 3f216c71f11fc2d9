/*
 * Builds a Gson with custom adapters for the app's model and network types and for the java.time
 * Duration and OffsetDateTime classes. Each get() makes a new builder, registers twenty adapters
 * and returns a new Gson, so callers get separate instances unless the graph scopes them.
 */
package app.di;

import com.evrevex.mobileagent.io.converter.AnswerTypeConverter;
import com.evrevex.mobileagent.io.converter.CapabilityConverter;
import com.evrevex.mobileagent.io.converter.CapabilityTypeConverter;
import com.evrevex.mobileagent.io.converter.CostsConverter;
import com.evrevex.mobileagent.io.converter.DeviceConverter;
import com.evrevex.mobileagent.io.converter.DiscountsPackageConverter;
import com.evrevex.mobileagent.io.converter.OffsetDateTimeAdapter;
import com.evrevex.mobileagent.io.converter.RelationConverter;
import com.evrevex.mobileagent.io.converter.SchemeTypeConverter;
import com.evrevex.mobileagent.io.converter.TariffOptionConverter;
import com.evrevex.mobileagent.io.converter.TariffOptionPstnConverter;
import com.evrevex.mobileagent.io.converter.TariffOptionsPstnResponseConverter;
import com.evrevex.mobileagent.io.converter.TariffPackageConverter;
import com.evrevex.mobileagent.io.converter.TariffPlanConverter;
import com.evrevex.mobileagent.io.converter.TechPossTypeConverter;
import com.evrevex.mobileagent.io.converter.TechnologyConverter;
import com.evrevex.mobileagent.io.model.AnswerType;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.CapabilityType;
import com.evrevex.mobileagent.io.model.Costs;
import com.evrevex.mobileagent.io.model.Device;
import com.evrevex.mobileagent.io.model.DiscountsPackage;
import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.Relation;
import com.evrevex.mobileagent.io.model.SchemeType;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceFactory;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TechPossType;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.net.entity.GetBonusByModelResponse;
import com.evrevex.mobileagent.net.entity.mvno.GetRegionsResponse;
import com.evrevex.mobileagent.util.DurationTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Preconditions;

import java.time.Duration;
import java.time.OffsetDateTime;

import javax.inject.Provider;

public final class GsonProvider implements Provider {

    /**
     * Lazy holder: the JVM creates the one GsonProvider when InstanceHolder is first touched, and
     * class initialisation runs that creation once.
     */
    public static final class InstanceHolder {
        public static final GsonProvider instance = new GsonProvider();
    }

    @Override
    public final Object get() {
        // A fresh builder per call keeps calls from sharing registration state.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // registerTypeAdapter binds to the exact class given, not to its subclasses, so a value
        // whose declared type is a subtype of Service does not reach this converter.
        gsonBuilder.registerTypeAdapter(Service.class, new ServiceFactory.Converter());
        // Each class appears once in this list, so the order of registration does not change which
        // adapter handles a type.
        gsonBuilder.registerTypeAdapter(OptionsPstn.class, new TariffOptionsPstnResponseConverter());
        gsonBuilder.registerTypeAdapter(AnswerType.class, new AnswerTypeConverter());
        gsonBuilder.registerTypeAdapter(Capability.class, new CapabilityConverter());
        gsonBuilder.registerTypeAdapter(TariffPlan.class, new TariffPlanConverter());
        gsonBuilder.registerTypeAdapter(TariffOption.class, new TariffOptionConverter());
        gsonBuilder.registerTypeAdapter(TariffOptionPstn.class, new TariffOptionPstnConverter());
        gsonBuilder.registerTypeAdapter(Relation.class, new RelationConverter());
        gsonBuilder.registerTypeAdapter(TariffPackage.class, new TariffPackageConverter());
        gsonBuilder.registerTypeAdapter(Costs.class, new CostsConverter());
        gsonBuilder.registerTypeAdapter(DiscountsPackage.class, new DiscountsPackageConverter());
        gsonBuilder.registerTypeAdapter(SchemeType.class, new SchemeTypeConverter());
        gsonBuilder.registerTypeAdapter(Device.class, new DeviceConverter());
        gsonBuilder.registerTypeAdapter(Technology.class, new TechnologyConverter());
        gsonBuilder.registerTypeAdapter(TechPossType.class, new TechPossTypeConverter());
        gsonBuilder.registerTypeAdapter(CapabilityType.class, new CapabilityTypeConverter());
        // These two responses use converters nested in the response classes themselves; because
        // the key is the whole response type, top-level fromJson calls for them go through the
        // converter too.
        gsonBuilder.registerTypeAdapter(GetBonusByModelResponse.class, new GetBonusByModelResponse.Converter());
        gsonBuilder.registerTypeAdapter(GetRegionsResponse.class, new GetRegionsResponse.Converter());
        // The keys are the java.time classes imported above. A value typed with a different Duration
        // or OffsetDateTime class would not reach these adapters.
        gsonBuilder.registerTypeAdapter(Duration.class, new DurationTypeAdapter());
        gsonBuilder.registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeAdapter());

        // The returned Gson cannot be reconfigured; adding an adapter means adding a registration
        // above, and the next get() picks it up.
        Gson instance = gsonBuilder.create();
        // checkNotNull throws NullPointerException on null and otherwise passes the value through;
        // the local, not the call's result, is returned.
        Preconditions.checkNotNull(instance);
        return instance;
    }
}
