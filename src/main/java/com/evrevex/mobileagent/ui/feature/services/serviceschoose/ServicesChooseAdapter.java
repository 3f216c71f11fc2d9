/*
 * Shows the service-selection screen as a flat RecyclerView list. Each GenericValueItem's viewType
 * picks its row: 1 is a checkable service with an icon, 2 is a title with an optional info icon,
 * and 3 is a padded comment line. Ticking or unticking a service goes through the host fragment's
 * presenter to its ApplicationServicesInteractor, which adds or removes the service category, and
 * then presenter.showServices redraws the list. Before removing a category, the adapter asks for
 * confirmation if any selected devices would be dropped with it. Callers fill items and set host;
 * while host is null, clicks and toggles do nothing.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.concurrent.AppContextHolder;
import androidx.core.content.ContextCompat;
import app.dialog.AlertDialogFragment;
import app.order2.ApplicationServicesInteractor;
import bolts.Task;
import intents.FragmentIntents;
import app.ui.AppProperties;
import app.ui.holders.ServiceItemHolder;
import app.ui.holders.TextHolder;
import app.ui.holders.TextIconHolder;
import app.ui.item.GenericValueItem;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemCheckListener;
import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;
import androidx.core.widget.ImageViewCompat;
import model.values.PayInfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionHelper;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectoryExtKt;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also its own DividerItemDecoration provider, so the divider style and which rows
 * get one come from the same items list that drives binding.
 */
public final class ServicesChooseAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DecorationProvider, DividerItemDecoration.DividerProvider, DividerItemDecoration.DividerAfterRule {
    public final Context context;
    /**
     * Both listeners reach the fragment, and through it the presenter, only via this field.
     */
    public Listener host;
    /**
     * List index equals adapter position, so every get(position) below reads the row the user
     * touched; the adapter itself never adds or removes entries.
     */
    public final ArrayList<GenericValueItem<?>> items = new ArrayList<>();
    public final ItemDiffCallback decorationState = new ItemDiffCallback();
    /**
     * Each service holder gets this listener in createServicesCheckHolder and reports the adapter
     * position of the row that was toggled.
     */
    public final ItemCheckListener checkListener = new ItemCheckListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position, long id) {
            // A holder being removed reports NO_POSITION, and items.get(-1) would throw.
            if (ServicesChooseAdapter.this.host == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            // Rows tagged 0 carry a ServiceKey whose id is matched against directory ids.
            if (((GenericValueItem) ServicesChooseAdapter.this.items.get(position)).containsId(0)) {
                int serviceId = ((ServiceItemHolder.ServiceKey) ((GenericValueItem) ServicesChooseAdapter.this.items.get(position)).value).id;
                Listener listener = ServicesChooseAdapter.this.host;
                ServicesChooseFragment servicesChooseFragment = listener.fragment;
                ServicesChoosePresenter presenter = servicesChooseFragment.presenter;
                ServiceDirectory directory = null;
                // Linear search where the first id match wins; a null directory list or no match
                // leaves directory null, and the toggle is then ignored.
                if (presenter.directories != null) {
                    for (ServiceDirectory candidate : presenter.directories) {
                        if (candidate.getId() == serviceId) {
                            directory = candidate;
                            break;
                        }
                    }
                }
                if (directory != null) {
                    ServiceTypeInfo info = ServiceTypeInfo.getById(directory.getId(), presenter.orderInfo);
                    ApplicationServicesInteractor interactor = presenter.servicesInteractor;
                    // On check, addServiceCategory runs first and notifyServicesChanged follows
                    // only if it succeeded. continueWith calls showServices even after a failure,
                    // so the list is redrawn from the model either way.
                    if (isChecked) {
                        ServiceType serviceType = info.getServiceType();
                        Task addTask = Task.call(() -> interactor.addServiceCategory(serviceType, info));
                        addTask.onSuccess(task -> interactor.notifyServicesChanged()).continueWith(task -> presenter.showServices());
                        return;
                    }
                    ConfirmationAction confirmationAction = presenter.confirmationAction;
                    ServiceType serviceType = info.getServiceType();
                    NewApplication application = interactor.application;
                    List<Integer> servicesIds = application.getServicesIds();
                    // Integer.valueOf makes this remove by value, not by index: with ids [2, 5, 9]
                    // and category 5 the result is [2, 9], whereas remove(5) would try to remove
                    // index 5.
                    servicesIds.remove(Integer.valueOf(info.getCategoryId()));
                    // Devices that no longer match any remaining service leave the application together with the category
                    ArrayList<DeviceInfo.Holder> devicesToRemove = new ArrayList<>();
                    for (DeviceInfo.Holder holder : application.getSelectedDevices()) {
                        // A device stays only while one of its services is still selected.
                        // Services [3, 7] with remaining ids [7] keep it; with remaining ids [2]
                        // it is queued for removal.
                        if (!CollectionUtils.containsAny(servicesIds, holder.getDeviceInfo().getServices())) {
                            devicesToRemove.add(holder);
                        }
                    }
                    // An already completed TRUE task lets removal go ahead without a dialog when
                    // no devices are affected.
                    Task confirmation = Task.forResult(Boolean.TRUE);
                    if (CollectionUtils.isNotEmpty(devicesToRemove)) {
                        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
                        // The dialog takes the confirmation action's id so that its answer comes
                        // back to confirmationAction.forResult.
                        builder.setId(confirmationAction.getId());
                        // The message places the titles of the devices to be dropped between two
                        // fixed strings.
                        builder.setMessageString("\u041e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u043d\u0438\u0435: "
                                + OptionHelper.getTitles(devicesToRemove)
                                + " \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0435\u043d\u043e \u0438\u0437 \u0437\u0430\u044f\u0432\u043a\u0438. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?");
                        builder.hideTitle();
                        AppContextHolder contextHolder = interactor.awaiter;
                        // Button captions are resources read through the interactor's awaiter
                        // context.
                        builder.setPositiveText(contextHolder.context.getString(2131820597));
                        builder.setNegativeText(contextHolder.context.getString(2131820589));
                        builder.enableDoubleButton();
                        // Cancel is disabled and two buttons are shown, so the user must pick one
                        // of them to settle the task.
                        builder.disableCancel();
                        confirmation = confirmationAction.forResult(builder);
                    }
                    // removeServiceCategory runs only if the confirmation task completes
                    // successfully; a faulted or cancelled confirmation skips it. It receives the
                    // id list with the category already taken out.
                    Task removeTask = confirmation.onSuccessTask(task -> interactor.removeServiceCategory(interactor, serviceType, info, servicesIds));
                    // showServices runs whatever the outcome, which puts the checkbox back to the
                    // model's state when the removal is skipped.
                    removeTask.onSuccess(interactor::onServicesUpdated).continueWith(task -> presenter.showServices());
                    return;
                }
                return;
            }
            if (((GenericValueItem) ServicesChooseAdapter.this.items.get(position)).containsId(1)) {
                int serviceId = ((ServiceItemHolder.ServiceKey) ((GenericValueItem) ServicesChooseAdapter.this.items.get(position)).value).id;
                Listener listener2 = ServicesChooseAdapter.this.host;
                ServicesChooseFragment servicesChooseFragment2 = listener2.fragment;
                ServicesChoosePresenter presenter = servicesChooseFragment2.presenter;
                // Items with id 1 belong to another version's services model (setConnected,
                // createItems, decorateItems), which stands nowhere; this presenter builds none.
            }
        }
    };
    /**
     * Attached only to the icon of type-2 rows tagged 2; other rows have their icon listener
     * cleared in onBindViewHolder.
     */
    public final ItemClickListener infoListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            if (ServicesChooseAdapter.this.host == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            if (((GenericValueItem) ServicesChooseAdapter.this.items.get(position)).containsId(2)) {
                ServicesChooseFragment fragment = ServicesChooseAdapter.this.host.fragment;
                // Opens ServicesChooseInfoFragment inside FactoryActivity and passes on the
                // fragment's own "app_props" argument. requireArguments throws if the fragment has
                // no arguments.
                Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                AppProperties appProperties = fragment.requireArguments().getParcelable("app_props");
                Bundle bundle = new Bundle();
                bundle.putParcelable("app_props", appProperties);
                FragmentIntents.putFragment(ServicesChooseInfoFragment.class, bundle, "class_name", intent, bundle);
                intent.putExtras(bundle);
                intent.putExtra("nav_type", 0);
                intent.putExtra("theme", 2131886101);
                intent.putExtra("toolbar", true);
                fragment.startActivity(intent);
            }
        }
    };

    public ServicesChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DividerItemDecoration.ItemSize getItemSize(RecyclerView recyclerView, int position) {
        return null;
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView recyclerView) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public boolean isDividerAfter(RecyclerView recyclerView, int position) {
        // Every row gets a divider after it except type-3 comment rows. NO_POSITION gets none and
        // is checked first, because get(-1) would throw.
        return (position == RecyclerView.NO_POSITION || this.items.get(position).viewType == 3) ? false : true;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so only 1, 2 and 3 are valid; both
        // onCreateViewHolder and onBindViewHolder throw on anything else.
        return this.items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return createServicesCheckHolder(parent);
        }
        if (viewType == 2) {
            return TextIconHolder.create(parent, R.layout.view_selectable_list_item_default, false);
        }
        if (viewType != 3) {
            throw new IllegalStateException("Unknown viewType");
        }
        RecyclerView.ViewHolder holderCreate = TextHolder.create(parent);
        // Comment rows get large left and right padding, while their top and bottom padding are
        // kept.
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.padding_large);
        holderCreate.itemView.setPadding(dimensionPixelSize, holderCreate.itemView.getPaddingTop(), dimensionPixelSize, holderCreate.itemView.getPaddingBottom());
        return holderCreate;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == 1) {
            ServiceItemHolder serviceItemHolder = (ServiceItemHolder) viewHolder;
            GenericValueItem<?> genericValueItem = this.items.get(position);
            ServiceItemHolder.ServiceKey serviceKey = (ServiceItemHolder.ServiceKey) genericValueItem.value;
            // level holds an icon drawable resource, and 0 means no icon. GONE, unlike INVISIBLE,
            // also frees the icon's space.
            int iconRes = serviceKey.level;
            if (iconRes != 0) {
                serviceItemHolder.icon.setImageResource(iconRes);
                ViewUtils.setVisible(serviceItemHolder.icon, true);
            } else {
                serviceItemHolder.icon.setImageDrawable(null);
                serviceItemHolder.icon.setVisibility(View.GONE);
            }
            // The listener is detached while the stored state is applied so that rebinding a
            // recycled holder does not fire checkListener and add or remove a service. It is
            // reattached afterwards so that user taps still arrive.
            serviceItemHolder.checkBox.setOnCheckedChangeListener(null);
            // checkable holds the selected state shown in the checkbox.
            serviceItemHolder.checkBox.setChecked(serviceKey.checkable);
            serviceItemHolder.checkBox.setOnCheckedChangeListener(serviceItemHolder);
            serviceItemHolder.title.setText(serviceKey.title);
            serviceItemHolder.subtitle.setText((CharSequence) null);
            ViewUtils.setVisibleWithLayout(serviceItemHolder.title, JsonStringUtils.isNotEmpty(serviceKey.title));
            ViewUtils.setVisibleWithLayout(serviceItemHolder.subtitle, JsonStringUtils.isNotEmpty(null));
            // One enabled flag governs both the row and its checkbox, so a disabled row cannot be
            // toggled by tapping either of them.
            boolean enabled = genericValueItem.enabled;
            serviceItemHolder.itemView.setEnabled(enabled);
            serviceItemHolder.checkBox.setEnabled(enabled);
            return;
        }
        if (viewHolder.getItemViewType() == 2) {
            TextIconHolder textIconHolder = (TextIconHolder) viewHolder;
            GenericValueItem<?> genericValueItem2 = this.items.get(position);
            // Type-2 items must hold a CharSequence value; anything else fails the cast.
            textIconHolder.setTitle((CharSequence) genericValueItem2.value);
            // The icon is reset on both branches so that a recycled holder never keeps a visible
            // icon or a stale click listener from an earlier row.
            if (genericValueItem2.containsId(2)) {
                textIconHolder.setIconVisible(true);
                textIconHolder.setIconClickListener(this.infoListener);
                return;
            } else {
                textIconHolder.setIconVisible(false);
                textIconHolder.setIconClickListener(null);
                return;
            }
        }
        if (viewHolder.getItemViewType() == 3) {
            ((TextHolder) viewHolder).bindTextAndColor(R.color.stringCommentText, (CharSequence) this.items.get(position).value);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    private ServiceItemHolder createServicesCheckHolder(ViewGroup viewGroup) {
        // The holder is assembled by hand: the views are looked up by standard ids, and the holder
        // itself handles row clicks and checkbox changes and forwards them to checkListener.
        ServiceItemHolder serviceItemHolder = new ServiceItemHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_initial_filter_apply_icon_item, viewGroup, false));
        serviceItemHolder.listener = this.checkListener;
        ImageView imageView = (ImageView) serviceItemHolder.itemView.findViewById(android.R.id.icon);
        serviceItemHolder.icon = imageView;
        serviceItemHolder.checkBox = (CompoundButton) serviceItemHolder.itemView.findViewById(R.id.checkbox);
        serviceItemHolder.title = (TextView) serviceItemHolder.itemView.findViewById(android.R.id.text1);
        serviceItemHolder.subtitle = (TextView) serviceItemHolder.itemView.findViewById(android.R.id.text2);
        serviceItemHolder.itemView.setOnClickListener(serviceItemHolder);
        serviceItemHolder.checkBox.setOnCheckedChangeListener(serviceItemHolder);
        // Icons are forced to a square of service_icon_size and tinted with stringServiceIcon,
        // whatever drawable is bound later.
        int dimensionPixelSize = imageView.getResources().getDimensionPixelSize(R.dimen.service_icon_size);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = dimensionPixelSize;
        layoutParams.height = dimensionPixelSize;
        imageView.setLayoutParams(layoutParams);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), R.color.stringServiceIcon)));
        return serviceItemHolder;
    }
}
