/*
 * Builds the rows of the flat information screen once the load task finishes, as a Bolts
 * continuation. On success it reads the task's Triplet (per-flat services, house services,
 * territory dictionary) together with house info, technical capability and comments already placed
 * in the result holders. It appends GenericValueItem rows in a fixed order: address, alerts,
 * existing services, technical capability, status, latest comment, actions. It then saves the list
 * on the presenter and sends the arranged list to the view, or shows the error state on failure.
 * houseInfoHolder and techCapabilityHolder must hold values before then runs, because both are
 * dereferenced without null checks.
 */
package app.order;

import app.ui.DisplayFormats;

import app.ui.holders.AlertItemHolder;

import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;

import app.ui2.ActionItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Pair;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfoModel;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseService;
import com.evrevex.mobileagent.io.model.routelist.HouseServiceKt;
import com.evrevex.mobileagent.io.model.routelist.RecommendationItem;
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import org.javatuples.Triplet;

public final class FlatInfoLoader2 implements bolts.Continuation {

    public final FlatInfoPresenter presenter;
    public final boolean showProgress;
    /**
     * Overwritten in then with the first value of the task's Triplet; the other holders are only
     * read here.
     */
    public final app.holder.ResultHolder servicesHolder;
    public final app.holder.ResultHolder houseInfoHolder;
    public final app.holder.ResultHolder techCapabilityHolder;
    public final app.holder.ResultHolder commentsHolder;

    public FlatInfoLoader2(FlatInfoPresenter presenter,
            boolean showProgress,
            app.holder.ResultHolder servicesHolder, app.holder.ResultHolder houseInfoHolder,
            app.holder.ResultHolder techCapabilityHolder,
            app.holder.ResultHolder commentsHolder) {
        this.presenter = presenter;
        this.showProgress = showProgress;
        this.servicesHolder = servicesHolder;
        this.houseInfoHolder = houseInfoHolder;
        this.techCapabilityHolder = techCapabilityHolder;
        this.commentsHolder = commentsHolder;
    }

    @Override
    public final Object then(bolts.Task task) {
        // The refresh indicator is turned off on both the success and the failure path, but only
        // for loads started with showProgress.
        if (showProgress) {
            presenter.getViewState().showRefreshing(false);
        }

        // The list is built only when task.isFaulted() is false. Otherwise the error state is shown with a
        // message made from task.getError().
        if (!task.isFaulted()) {
            servicesHolder.value = (List) ((Triplet) task.getResult()).getValue0(); // Services by flat
            // A non-null houseGroupId marks an activation flat: the house's first flat is used
            // rather than a lookup by flatNumber, and the same choice is made again for the status
            // below.
            boolean activationFlat = presenter.houseGroupId != null;
            String flatNumber = presenter.flatNumber;
            presenter.flat = activationFlat ? ((HouseInfo) houseInfoHolder.value).getFlatFirst()
                    : ((HouseInfo) houseInfoHolder.value).getFlatByNumber(flatNumber);
            HouseInfo houseInfo = (HouseInfo) houseInfoHolder.value;
            TechCapabilityData techCapability = (TechCapabilityData) techCapabilityHolder.value;
            List services = (List) servicesHolder.value;
            Collection houseServices = (List) ((Triplet) task.getResult()).getValue1();
            TerritoryDict territory = (TerritoryDict) ((Triplet) task.getResult()).getValue2();
            List comments = (List) commentsHolder.value;
            HashSet hiddenIds = presenter.hiddenFlatIds;
            final SaleFormConfig mapper = presenter.mapper;
            ArrayList list = new ArrayList<>();
            Integer houseGroupId = presenter.houseGroupId;

            // Address header
            String address = houseGroupId != null
                    ? houseInfo.getAddress() != null ? houseInfo.getAddress().getStreetAndHouse() : null
                    : houseInfo.getAddress() != null ? houseInfo.getAddress().getFullAddress(flatNumber) : null;
            list.add(new GenericValueItem(1, address, new int[] {0}));

            // Recommendations based on the active services of the house
            String regionKladr = houseInfo.getRegionKladr();
            // Only ACTIVE house services feed getRecommendations, and every recommendation
            // returned becomes its own alert row with level 0. territory must be non-null, since
            // its recommendation list is read directly.
            ArrayList activeServices = new ArrayList<>();
            if (houseServices != null) {
                for (Object service : houseServices) {
                    if (((HouseService) service).getStatus() == HouseService.Status.ACTIVE) {
                        activeServices.add(service);
                    }
                }
            }
            for (Iterator iterator = HouseServiceKt.getRecommendations(regionKladr, activeServices,
                    territory.getRecommendationList()).iterator(); iterator.hasNext();) {
                RecommendationItem item = (RecommendationItem) iterator.next();
                String text = item.getText();
                list.add(new GenericValueItem(11, new AlertItemHolder.AlertModel(text, 0)));
            }

            // Alert about recently disabled services
            ArrayList inactiveServices = new ArrayList<>();
            if (houseServices != null) {
                for (Object service : houseServices) {
                    if (((HouseService) service).getStatus() == HouseService.Status.INACTIVE) {
                        inactiveServices.add(service);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(inactiveServices)) {
                ArrayList names = new ArrayList<>();
                if (!CollectionUtils.isEmpty(inactiveServices)) {
                    for (Object o : inactiveServices) {
                        HouseService service = (HouseService) o;
                        String name;
                        // Services without type info, or whose type has no name, are left out of
                        // the names, so the alert can still appear with nothing after its prefix.
                        if (service.getServiceTypeInfo() != null) {
                            name = service.getServiceTypeInfo().getName();
                        } else {
                            name = null;
                        }
                        if (name != null) {
                            names.add(name);
                        }
                    }
                }
                // Names are joined with ", " after the fixed prefix, so names A and B give the
                // prefix followed by "A, B".
                String text = "\u0417\u0430 \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0435 30 \u0434\u043d\u0435\u0439 \u0431\u044b\u043b\u0438 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u044b \u0443\u0441\u043b\u0443\u0433\u0438: "
                        .concat(TextUtils.join(", ", names));
                list.add(new GenericValueItem(11, new AlertItemHolder.AlertModel(text, 2)));
            }

            // Divider after the alerts, if there are any
            int alertIndex = -1;
            // Alerts are only added right after the address row, so finding any view type 11 row
            // means one divider goes after the last alert. For example, address plus two
            // recommendations puts the divider at index 3.
            for (int i = 0; i < list.size(); i++) {
                if (((GenericValueItem) list.get(i)).viewType == 11) {
                    alertIndex = i;
                    break;
                }
            }
            if (alertIndex != -1) {
                list.add(new GenericValueItem(102, null));
            }

            // Existing services section
            boolean hasServices = CollectionUtils.isNotEmpty(services);
            Context context = mapper.context;
            if (hasServices) {
                // Header rows take their section id from ids[0], and selected is false when that
                // id is in hiddenFlatIds. The service rows below carry the same id, 1.
                BaseItem header = new GenericValueItem<>(3, context.getString(2131820920), new int[] {1});
                header.selected = !hiddenIds.contains(header.ids[0]);
                list.add(header);
                for (ServiceInfoModel model : (List<ServiceInfoModel>) services) {
                    String productName = model.getProductName();
                    String accountNumber = model.getAccountNumber();
                    Pair pair = new Pair<>(productName, accountNumber);
                    // Each existing service becomes one row holding a (product name, account
                    // number) pair.
                    list.add(new GenericValueItem(5, pair, new int[] {1}));
                }
            }

            // Technical capability section, grouped by service type
            if (CollectionUtils.isMapNotEmpty(techCapability.getData())) {
                BaseItem header = new GenericValueItem<>(3, context.getString(2131820921), new int[] {2});
                header.selected = !hiddenIds.contains(header.ids[0]);
                list.add(header);
                HashMap technologies = mapper.mapper.mapTechnologies(techCapability);
                for (ServiceType type : mapper.serviceTypes) {
                    List models = (List) technologies.get(type);
                    if (CollectionUtils.isNotEmpty(models)) {
                        String typeName = DisplayFormats.getServiceTypeName(context, type);
                        list.add(new GenericValueItem(2, typeName, new int[] {2}));
                        for (TechnologyInfoModel model : (List<TechnologyInfoModel>) models) {
                            list.add(new GenericValueItem(4, model, new int[] {2}));
                        }
                    }
                }
            }

            // Flat status
            FlatStatus status = (houseGroupId != null ? houseInfo.getFlatFirst()
                    : houseInfo.getFlatByNumber(flatNumber)) == null ? null
                    : (houseGroupId != null ? houseInfo.getFlatFirst()
                    : houseInfo.getFlatByNumber(flatNumber)).getStatus();
            // Null, UNKNOWN and NO_STATUS all count as no status and get the fallback title and a
            // tinted icon. Any other status supplies its own title and colour.
            boolean hasStatus = status != null && status != FlatStatus.UNKNOWN && status != FlatStatus.NO_STATUS;
            String statusTitle = hasStatus ? context.getString(status.getTitleResId()) : context.getString(2131820917);
            Drawable drawable;
            if (hasStatus) {
                drawable = AppCompatResources.getDrawable(context, 2131230847);
                // The status colour is applied only if the loaded drawable is a LayerDrawable, and
                // then only to the layer with the given id.
                if (drawable instanceof LayerDrawable) {
                    ViewUtils.setBackgroundColor(((LayerDrawable) drawable).findDrawableByLayerId(2131296439),
                            ContextCompat.getColor(context, status.getColorResId()));
                }
            } else {
                int color = ContextCompat.getColor(context, 2131099757);
                // mutate gives this drawable its own state, so the tint does not spread to other
                // uses of the same resource.
                drawable = ContextCompat.getDrawable(context, 2131230901).mutate();
                DrawableCompat.setTint(drawable, color);
            }
            list.add(new GenericValueItem(8, new ActionItem(statusTitle, drawable), new int[] {3}));

            // Latest comment
            if (CollectionUtils.isNotEmpty(comments)) {
                // A copy is sorted newest first, leaving the holder's list untouched; dates 100,
                // 300 and 200 put the 300 comment at index 0. active is true only when more than
                // one comment exists, and a row with view type 101 follows the comment row.
                ArrayList sorted = new ArrayList<>(comments);
                Collections.sort(sorted, (first, second) -> Long.compare(((Comment) second).getDate(), ((Comment) first).getDate()));
                Comment latest = (Comment) sorted.get(0);
                String text = latest.getComment();
                String date = mapper.dateFormat.format(Long.valueOf(latest.getDate()));
                boolean hasMore = sorted.size() > 1;
                LookupKey commentItem = new LookupKey();
                commentItem.name = text;
                commentItem.value = date;
                commentItem.active = hasMore;
                list.add(new GenericValueItem(6, commentItem, new int[] {4}));
                list.add(new GenericValueItem(101, null));
            }

            // Actions
            list.add(new GenericValueItem(7, new ActionItem(context.getString(2131820919), 2131230902), new int[] {5}));
            if (!mapper.settings.isOfflineModeEnabled() && houseGroupId == null) {
                list.add(new GenericValueItem(7, new ActionItem(context.getString(2131820918), 2131230982),
                        new int[] {6}));
            }

            // presenter.flatList keeps the unarranged rows, while the view receives what
            // arrangeFlats returns from them.
            presenter.flatList = list;
            presenter.getViewState().showData(presenter.arrangeFlats(presenter.flatList));

            return null;
        }

        // On failure no holder is updated and presenter.flat keeps its earlier value.
        presenter.getViewState().showErrorState();
        presenter.getViewState().showErrorMessage(presenter.errorMessageFactory.create(task.getError()));
        return null;
    }

}
