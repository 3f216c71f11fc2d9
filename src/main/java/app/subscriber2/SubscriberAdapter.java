/*
 * RecyclerView adapter for the subscriber root screen: rows come from the items list, where each
 * entry's viewType picks the holder and its value supplies the content. Type 0 rows are clickable
 * entries bound from an ItemHolder.Model. Type 1 rows show a contact phone line, and their icon
 * appears only for items carrying id 4. Row clicks and icon clicks go through one listener, which
 * reads the clicked item's first id and either opens a screen in FactoryActivity from
 * fragmentHolder or shows an alert dialog.
 */
package app.subscriber2;

import app.ui2.ItemClickListener;

import app.ui2.ItemDiffCallback;

import app.ui.holders.ItemHolder;
import app.ui.holders.TextIconHolder;

import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;


import app.dialog.AlertDialogFragment;

import app.ui.ContactDataMode;


import intents.FragmentIntents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootFragment;
import com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataFragment;
import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataFragment;

import java.util.ArrayList;

public final class SubscriberAdapter extends RecyclerView.Adapter {

    /**
     * Text of the alert opened for id 4, saying that services were found for the contact phone
     * number.
     */
    private static final String MESSAGE_ERROR_LOAD_SERVICES = "По номеру телефона, указанному в контактной информации, найдены услуги. Возможен переезд.";

    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // Clicks are ignored until fragmentHolder is assigned, and also when the position is
            // NO_POSITION, as RecyclerView reports for a row no longer in the adapter.
            if (fragmentHolder == null || position == RecyclerView.NO_POSITION) {
                return;
            }

            // An item with null or empty ids does nothing. First ids other than 0, 1, 3 and 4 fall
            // through with no action.
            int[] ids = ((GenericValueItem) items.get(position)).ids;
            if (ids != null && ids.length > 0) {
                // the first id of the clicked item selects the screen to open
                int id = ids[0];
                Fragment fragment = fragmentHolder;
                // Id 0 opens the contact data form in subscriber mode, and request code 1 routes
                // its result back to the fragment's onActivityResult.
                if (id == 0) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    intent.putExtras(ContactDataFragment.createArguments(ContactDataMode.SUBSCRIBER));
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821604));
                    fragment.startActivityForResult(intent, 1);
                    return;
                }
                // Id 1 opens PersonalDataFragment with a toolbar under request code 2, which keeps
                // its result apart from the contact form's.
                if (id == 1) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    FragmentIntents.putFragment(PersonalDataFragment.class, bundle, "class_name", intent, bundle);
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821654));
                    intent.putExtra("toolbar", true);
                    fragment.startActivityForResult(intent, 2);
                    return;
                }
                // Id 3 names its fragment by a class string and uses startActivity, so no result
                // comes back.
                if (id == 3) {
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("contact_phone_set", true);
                    bundle.putString("class_name", "com.evrevex.mobileagent.ui.feature.services.solralia.SolraLiaFragment");
                    intent.putExtras(bundle);
                    intent.putExtra("nav_type", 1);
                    intent.putExtra("android.intent.extra.TITLE", fragment.getString(2131821602));
                    fragment.startActivity(intent);
                    return;
                }
                // Id 4 opens no screen; it shows the alert through the fragment's manager under
                // the tag MessageDialog.
                if (id == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("message_string", MESSAGE_ERROR_LOAD_SERVICES);
                    AlertDialogFragment dialog = new AlertDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(fragment.getFragmentManager(), "MessageDialog");
                }
            }
        }
    };

    public SubscriberRootFragment fragmentHolder;

    /**
     * Raw list of BaseItem entries. Rows of type 0 and 1 must be GenericValueItem, because both
     * binding and click handling cast to it.
     */
    public final ArrayList items = new ArrayList<>();
    public final ItemDiffCallback itemFactory = new ItemDiffCallback();

    @Override
    public int getItemViewType(int position) {
        return ((BaseItem) items.get(position)).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 exist; any other viewType in items throws IllegalStateException
        // when its row is created.
        switch (viewType) {
            case 0: {
                return ItemHolder.Factory.INSTANCE.createWithMargins(parent, itemClickListener);
            }
            case 1: {
                return TextIconHolder.create(parent, R.layout.contact_phone_info_item, false);
            }
            default: {
                throw new IllegalStateException("Unknown viewType");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0: {
                ((ItemHolder) holder).bind((ItemHolder.Model) ((GenericValueItem) items.get(position)).value);
                break;
            }
            case 1: {
                TextIconHolder textIconHolder = (TextIconHolder) holder;
                GenericValueItem item = (GenericValueItem) items.get(position);
                textIconHolder.setTitle((CharSequence) item.value);
                // When id 4 is absent the icon listener is cleared, so a recycled holder does not
                // keep the listener from an earlier row. An icon click still dispatches on ids[0],
                // so id 4 must come first for the dialog to open.
                if (item.containsId(4)) {
                    textIconHolder.setIconVisible(true);
                    textIconHolder.setIconClickListener(itemClickListener);
                } else {
                    textIconHolder.setIconVisible(false);
                    textIconHolder.setIconClickListener(null);
                }
                break;
            }
            default: {
                throw new IllegalStateException("Unknown viewType");
            }
        }
    }

}
