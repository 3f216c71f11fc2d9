/*
 * Shows a titled list dialog of HTML-formatted names and reports the tapped index to an
 * ItemSelectionListener. newInstance packs the title, names and per-row selectable flags into the
 * arguments, and onCreateDialog reads them back and hands them to ChoiceAdapter, which renders the
 * rows and wires the clicks. A click on a selectable row calls the fragment's selectItem with that
 * row's position and then dismisses the dialog. The adapter's dialog field must point at the
 * fragment before any click arrives.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evrevex.mobileagent.R;

import java.util.Arrays;

public class ChoiceDialogFragment extends DialogFragment {

    /**
     * Held only in memory, not in the arguments, so a fragment rebuilt from saved state has a null
     * callback and selectItem then drops the choice.
     */
    public ItemSelectionListener callback;

    public static ChoiceDialogFragment newInstance(String title, String[] names, ItemSelectionListener callback) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("item_names", names);
        // Every row is marked selectable, so rows from this factory always get the click listener
        // in getView.
        boolean[] bs = new boolean[names.length];
        Arrays.fill(bs, true);
        args.putBooleanArray("selectable_items", bs);

        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the builder attaches the view to the dialog; the lint
        // warning is suppressed for that reason.
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_choice, null);

        ListView lv = root.findViewById(android.R.id.list);
        ChoiceAdapter adapter = new ChoiceAdapter(getActivity(), getArguments().getStringArray("item_names"),
                getArguments().getBooleanArray("selectable_items"));
        // Gives the click listener its route back to selectItem and dismiss; without it a click
        // would hit a null field.
        adapter.dialog = this;
        lv.setAdapter(adapter);

        builder.setView(root);
        builder.setTitle(getArguments().getString("title"));
        return builder.create();
    }

    public static final class ChoiceAdapter extends BaseAdapter {

        public final LayoutInflater inflater;
        public final String[] itemNames;
        public final boolean[] selectable;
        public ChoiceDialogFragment dialog;
        public final int enabledColor;
        public final int disabledColor;

        public ChoiceAdapter(FragmentActivity activity, String[] names, boolean[] selectable) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemNames = names;
            this.selectable = selectable;

            Resources res = activity.getResources();
            int selectedColor = res.getColor(R.color.app_red);
            int selectedTextColor = res.getColor(android.R.color.white);

            enabledColor = res.getColor(android.R.color.black);
            disabledColor = res.getColor(R.color.link_bg);
        }

        @Override
        public int getCount() {
            return itemNames.length;
        }

        @Override
        public Object getItem(int position) {
            return itemNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Rows are recycled: a row is inflated only when convertView is null, its second text
            // view is hidden, and its ViewHolder is kept in the tag for reuse and for the click
            // listener.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_top_label, parent, false);
                holder.label = view.findViewById(android.R.id.text1);
                view.findViewById(android.R.id.text2).setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // The position is rebound on every call because a recycled row may have shown another
            // index before.
            holder.set(itemNames[position], position);

            // The listener is set or cleared on each bind, so a recycled row never keeps the
            // listener of a selectable row it showed earlier.
            if (selectable[holder.position]) {
                holder.label.setTextColor(enabledColor);
                view.setOnClickListener(clickListener);
            } else {
                holder.label.setTextColor(disabledColor);
                view.setOnClickListener(null);
            }

            return view;
        }

        /**
         * Shared by all rows; it finds the tapped index through the ViewHolder in the clicked
         * row's tag.
         */
        public final View.OnClickListener clickListener = v -> {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null && holder.position > -1) {
                dialog.selectItem(holder.position);
                dialog.dismiss();
            }
        };
    }

    public interface ItemSelectionListener {
        void onItemSelected(int pos);
    }

    public static final class ViewHolder {

        public int position;
        public TextView label;

        private void set(CharSequence labelText, int position) {
            this.position = position;
            // Names are parsed as HTML, so tags in them render as styling rather than as literal
            // text.
            label.setText(Html.fromHtml(labelText.toString()));
        }
    }

    private void selectItem(int pos) {
        if (callback != null) {
            callback.onItemSelected(pos);
        }
    }
}
