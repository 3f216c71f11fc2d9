/*
 * Adapter for the config screen's list. It renders GenericValueItem entries either as clickable
 * ItemHolder rows (view type 0) or as plain TextIconHolder titles (view type 1), and turns a row
 * click into navigation. The owning code fills the public items list and sets configRootFragment,
 * and clicks are ignored until that owner is set. A click on a service row reads its
 * ServiceTypeInfo and then does one of two things: it asks the ConfigRootPresenter's view state to
 * open tariffs, or it starts FactoryActivity for a result with a fragment, title and request code
 * chosen per type, so the answer reaches ConfigRootFragment's onActivityResult.
 */
package com.evrevex.mobileagent.ui.feature.config;

import app.ui.holders.ItemHolder;
import app.ui.holders.TextIconHolder;

import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;

import intents.FragmentIntents;

import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.date.ConfigDateFragment;
import com.evrevex.mobileagent.ui.feature.config.internet.InternetFragment;
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvFragment;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnFragment;
import com.evrevex.mobileagent.ui.feature.config.service.ServiceFragment;
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServiceFragment;

import java.util.ArrayList;

public final class ConfigItemsAdapter extends RecyclerView.Adapter {
    /**
     * Link back to the hosting screen; its fragment field gives the click handler the
     * ConfigRootFragment and, through it, the presenter. While it is null every click is dropped.
     */
    public ConfigRootFragmentOwner configRootFragment;
    /**
     * Raw list read by every callback. Each entry must be a GenericValueItem, because the click
     * and bind code cast to it, and its BaseItem viewType must be 0 or 1, or onCreateViewHolder
     * and onBindViewHolder throw IllegalStateException. Changing the list does not by itself
     * notify the RecyclerView.
     */
    public final ArrayList items = new ArrayList();
    /**
     * One listener is shared by every type-0 holder made in onCreateViewHolder, and the position
     * it receives indexes straight into items.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int i, View view) {
            ConfigItemsAdapter adapter = ConfigItemsAdapter.this;
            // RecyclerView.NO_POSITION is -1, which cannot index items because get(-1) would
            // throw.
            if (adapter.configRootFragment == null || i == RecyclerView.NO_POSITION) {
                return;
            }
            GenericValueItem item = (GenericValueItem) adapter.items.get(i);
            // Id 0 marks a service row whose value is an ItemHolder.Model carrying a
            // ServiceTypeInfo. The type checks below run in order and each branch ends in a
            // return, so at most one of them acts.
            if (item.containsId(0)) {
                ServiceTypeInfo data = ((ItemHolder.Model) item.value).getData();
                ServiceType serviceType = data.getServiceType();
                ConfigRootFragment fragment = adapter.configRootFragment.fragment;
                // BUNDLE opens no screen from here. When the application has a package available,
                // the MVNO variant wins and goes to launchQuaviLia, and otherwise to
                // launchTariffs; with no package available the click does nothing.
                if (serviceType == ServiceType.BUNDLE) {
                    ConfigRootPresenter presenter = fragment.presenter;
                    NewApplication application = presenter.application;
                    if (application.isPackageAvailable()) {
                        if (application.isPackageMvnoAvailable()) {
                            presenter.getViewState().launchQuaviLia(ServiceType.BUNDLE);
                            return;
                        }
                        presenter.getViewState().launchTariffs(ServiceTypeInfo.BUNDLE);
                    }
                    return;
                }
                // The screen branches share one pattern: the ServiceTypeInfo goes into the
                // fragment arguments under "service_type", FragmentIntents.putFragment is given
                // the fragment class and the "class_name" key, and the request code (1 here) tells
                // onActivityResult which screen answered.
                if (serviceType == ServiceType.INTERNET) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("service_type", data);
                    FragmentIntents.putFragment(InternetFragment.class, bundle, "class_name", intent, bundle);
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821531));
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 1);
                    return;
                }
                if (serviceType == ServiceType.IPTV) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("service_type", data);
                    FragmentIntents.putFragment(IptvFragment.class, bundle, "class_name", intent, bundle);
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821533));
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 2);
                    return;
                }
                // WINK reuses IptvFragment and request code 2, so by request code its result looks
                // the same as IPTV's; only the title string and the serialized ServiceTypeInfo
                // differ.
                if (serviceType == ServiceType.WINK) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("service_type", data);
                    FragmentIntents.putFragment(IptvFragment.class, bundle, "class_name", intent, bundle);
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821542));
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 2);
                    return;
                }
                if (serviceType == ServiceType.PSTN) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("service_type", data);
                    FragmentIntents.putFragment(PstnFragment.class, bundle, "class_name", intent, bundle);
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821539));
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 3);
                    return;
                }
                // Unlike the other branches, this one writes the fragment class by its full name
                // into the bundle itself and attaches the bundle with putExtras; its result comes
                // back with request code 4.
                if (serviceType == ServiceType.GSM) {
                    // GSM screen is opened without the service type argument
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.config.gsm.GsmFragment");
                    intent.putExtras(bundle);
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821530));
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 4);
                    return;
                }
                // A click on either multiroom type opens nothing.
                if (serviceType == ServiceType.MULTIROOM_B || serviceType == ServiceType.MULTIROOM_C) {
                    return;
                }
                // SMART_HOUSE and TYPED both open with an empty title and request code 0, and
                // differ only in the fragment class (ServiceFragment versus TypedServiceFragment).
                if (serviceType == ServiceType.SMART_HOUSE) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("service_type", data);
                    FragmentIntents.putFragment(ServiceFragment.class, bundle, "class_name", intent, bundle);
                    intent.putExtra("android.intent.extra.TITLE", "");
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 0);
                    return;
                }
                if (serviceType == ServiceType.TYPED) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("service_type", data);
                    FragmentIntents.putFragment(TypedServiceFragment.class, bundle, "class_name", intent, bundle);
                    intent.putExtra("android.intent.extra.TITLE", "");
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 0);
                }
                // Any other service type also ends here without action.
                return;
            }
            // Id 1 rows call the view state's launchEquipment rather than building an intent here.
            if (item.containsId(1)) {
                adapter.configRootFragment.fragment.presenter.getViewState().launchEquipment();
                return;
            }
            // Id 2 opens the date screen. ConfigDateFragment.createArguments builds the extras
            // from the string resource id, no separate title extra is added, and the result
            // returns with request code 10.
            if (item.containsId(2)) {
                Fragment fragment = adapter.configRootFragment.fragment;
                Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                intent.putExtras(ConfigDateFragment.createArguments(2131821601));
                intent.putExtra("toolbar", true);
                fragment.startActivityForResult(intent, 10);
            }
        }
    };
    public final ItemDiffCallback itemDecoration = new ItemDiffCallback();

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only type-0 rows get the click listener; type-1 title rows are created without one.
        if (i == 0) {
            return ItemHolder.Factory.INSTANCE.create(viewGroup, this.itemClickListener);
        }
        if (i == 1) {
            return TextIconHolder.create(viewGroup, R.layout.config_value_item, false);
        }
        throw new IllegalStateException("Unknown viewType");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This branches on the holder's own view type, which RecyclerView took from
        // getItemViewType for the same position, so the cast matches the holder that
        // onCreateViewHolder built.
        int itemViewType = viewHolder.getItemViewType();
        if (itemViewType == 0) {
            ((ItemHolder) viewHolder).bind((ItemHolder.Model) ((GenericValueItem) this.items.get(i)).value);
        } else {
            // Type-1 values must be CharSequence titles, or the cast fails.
            if (itemViewType == 1) {
                ((TextIconHolder) viewHolder).setTitle((CharSequence) ((GenericValueItem) this.items.get(i)).value);
                return;
            }
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // The view type comes from the item itself, so the item list alone decides which holder
        // each row gets.
        return ((BaseItem) this.items.get(i)).viewType;
    }
}
