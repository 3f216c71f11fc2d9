/*
 * Builds an AlertDialog only from the fragment's argument Bundle, so the dialog can be rebuilt
 * from those arguments when the fragment is recreated. The factory methods and Builder write
 * string keys into that Bundle, and onCreateDialog reads the same keys to set the title, message,
 * choice list and buttons. The attached listeners post ResultEvent or CancelEvent on the default
 * EventBus, and send analytics when an id string is present. When "choice_required" is set,
 * onStart and updatePositiveButtonState keep the positive button disabled until a choice is made.
 * The checked-position getters read the live list view, so they need the dialog to have been
 * created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import app.navigation.Analytics;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogFragment extends DialogFragment {

    /**
     * The builder's own Bundle is passed as the arguments, not a new Bundle built from it.
     */
    public static AlertDialogFragment fromBuilder(AlertDialogFragment.Builder builder) {
        final AlertDialogFragment instance = new AlertDialogFragment();
        instance.setArguments(builder.args);

        return instance;
    }

    /**
     * With no "id" or "id_string", the single positive button posts no event and sends no
     * analytics. The title is stored as a CharSequence to match the getCharSequence read in
     * onCreateDialog.
     */
    public static AlertDialogFragment withText(String title, String text) {
        final Bundle args = new Bundle();
        args.putCharSequence("title", title);
        // Text under "message_string" is rendered through ViewUtils.fromHtml in onCreateDialog,
        // unlike text under "message".
        args.putCharSequence("message_string", text);

        final AlertDialogFragment instance = new AlertDialogFragment();
        instance.setArguments(args);

        return instance;
    }

    /**
     * id and payload are copied from the arguments. The id can be -1 when onCancel posts this, but
     * NegativeButtonListener only posts it for ids other than -1.
     */
    public static final class CancelEvent {

        public final int id;
        public final Bundle payload;

        public CancelEvent(int id, Bundle payload) {
            this.id = id;
            this.payload = payload;
        }
    }

    /**
     * which is the single-choice checked position or -1. checkedPositions is null unless the
     * dialog is multi-choice.
     */
    public static final class ResultEvent {

        public final int id;
        public final int which;
        public final Bundle payload;
        public final int[] checkedPositions;

        public ResultEvent(int id, int which, int[] checkedPositions, Bundle payload) {
            this.id = id;
            this.which = which;
            this.payload = payload;
            this.checkedPositions = checkedPositions;
        }
    }

    /**
     * Setters only write into args, so their order does not matter. hideTitle only removes the
     * "title" key.
     */
    public static final class Builder {

        public final Bundle args = new Bundle();
        
        /**
         * Without this, the id read from the arguments defaults to -1, and the button listeners
         * then post no EventBus event.
         */
        public final void setId(int id) {
            this.args.putInt("id", id);
        }

        /**
         * A non-null id string serves as the analytics key. Without it, no analytics are sent from
         * this dialog.
         */
        public final void setIdString(String idString) {
            this.args.putString("id_string", idString);
        }

        public final void setMessageString(String messageString) {
            this.args.putCharSequence("message_string", messageString);
        }

        public final void setNegativeText(String negativeText) {
            this.args.putString("negative_text", negativeText);
        }

        public final void setPositiveText(String positiveText) {
            this.args.putString("positive_text", positiveText);
        }

        /**
         * onCancel posts a CancelEvent and sends analytics only when this flag is set.
         */
        public final void enableCancelEvent() {
            this.args.putBoolean("cancel_event", true);
        }

        /**
         * Switches to a positive and negative button pair. An empty negative text then falls back
         * to a string resource.
         */
        public final void enableDoubleButton() {
            this.args.putBoolean("double_button", true);
        }

        /** The dialog shows no title. */
        public final void hideTitle() {
            this.args.remove("title");
        }

        /** The dialog closes only through its buttons. */
        public final void disableCancel() {
            this.args.putBoolean("cancelable", false);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // By onStart the dialog's buttons exist, so the positive button gets its first enabled
        // state here.
        updatePositiveButtonState();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        final Bundle args = getArguments();
        // The id defaults to -1. Unlike the negative button path, it is posted even when it is -1.
        final int id = args.getInt("id", -1);
        final String idString = args.getString("id_string");
        if (args.getBoolean("cancel_event")) {
            final Bundle payload = args.getBundle("payload");
            org.greenrobot.eventbus.EventBus.getDefault().post(new CancelEvent(id, payload));
            if (idString != null) {
                Analytics.INSTANCE.send(new ResultListener.ResultData(ResultListener.ResultType.NEGATIVE, payload), idString);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final CharSequence title = args.getCharSequence("title");
        // The dialog is cancelable when the key is absent. disableCancel stores false.
        setCancelable(args.getBoolean("cancelable", true));

        // "message" wins over "message_string". With both set, the plain "message" is shown and no
        // HTML is parsed.
        String message = args.getString("message");
        final String messageString = args.getString("message_string");

        final int id = args.getInt("id", -1);
        final String idString = args.getString("id_string");
        final boolean isDoubleButton = args.getBoolean("double_button");
        String positiveText = args.getString("positive_text");
        String negativeText = args.getString("negative_text");
        final String neutralText = args.getString("neutral_text");

        final Bundle payload = args.getBundle("payload");
        final boolean isSingleChoice = args.getBoolean("single_choice");
        final boolean isMultiChoice = args.getBoolean("multi_choice");
        final CharSequence[] items = args.getCharSequenceArray("items");
        // -1 leaves no item preselected in the single-choice list.
        final int checkedItem = args.getInt("checked_item", -1);
        final boolean withoutButtons = args.getBoolean("without_buttons");
        final boolean autoDismiss = args.getBoolean("auto_dismiss");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message != null ? message : messageString != null ? ViewUtils.fromHtml(messageString) : null);

        // A null or empty positive text is replaced by a string resource, so the positive button
        // always has a label.
        if (JsonStringUtils.isEmpty(positiveText)) {
            positiveText = getString(2131820613);
        }
        // Only a double-button dialog with an empty negative text gets the default label.
        // Single-button dialogs never use negativeText.
        if (!isDoubleButton || !JsonStringUtils.isEmpty(negativeText)) {
            // in case of single button dialog or double button dialog with valid negative text
        } else {
            // double button dialog without negative text, provide
            // defaults
            negativeText = getString(2131820589);
        }

        // If both flags are set, single choice wins. Item clicks go to ConfirmClickListener with
        // the autoDismiss flag, id and payload.
        if (isSingleChoice) {
            builder.setSingleChoiceItems(items, checkedItem, new ConfirmClickListener(this, autoDismiss, id, payload));

        } else if (isMultiChoice) {
            // Initial checks come from "checked_items". Each toggle goes to MultiChoiceListener
            // with this fragment.
            builder.setMultiChoiceItems(items, args.getBooleanArray("checked_items"), new MultiChoiceListener(this));
        }

        // "without_buttons" drops every button, the neutral one included. getButton then finds no
        // positive button.
        if (!withoutButtons) {
            if (isDoubleButton) {
                // In double-button mode the positive button uses ResultClickListener. The
                // single-button branch uses PositiveButtonListener instead.
                builder.setPositiveButton(positiveText, new ResultClickListener(this, id, payload, idString));
                builder.setNegativeButton(negativeText, new NegativeButtonListener(idString, id, payload));

            } else {
                builder.setPositiveButton(positiveText, new PositiveButtonListener(this, id, payload, idString));
            }

            if (neutralText != null) {
                // The listener does nothing, so the neutral button only closes the dialog, which
                // AlertDialog does after a button click.
                builder.setNeutralButton(neutralText, new NoOpClickListener());
            }
        }
        final Dialog dialog = builder.create();
        // Touches outside never close the dialog, even when it is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Returns early when the dialog does not exist yet, when there is no positive button, or when
     * "choice_required" is unset. Single choice enables the button once a position other than -1
     * is checked. Multi choice enables it once at least one position is checked.
     */
    public final void updatePositiveButtonState() {
        if (getDialog() == null) {
            return;
        }

        final View positiveButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);

        final Bundle args = getArguments();
        final boolean isChoiceRequired = args.getBoolean("choice_required");
        if (positiveButton == null || !isChoiceRequired) {
            return;
        }

        final boolean isSingleChoice = args.getBoolean("single_choice");
        final boolean isMultiChoice = args.getBoolean("multi_choice");

        if (isSingleChoice) {
            final int checkedItem = getCheckedPosition();
            positiveButton.setEnabled(checkedItem != -1);

        } else if (isMultiChoice) {
            final int[] checkedItems = getCheckedPositions();
            positiveButton.setEnabled(checkedItems != null && checkedItems.length > 0);

        }
    }

    /**
     * Returns -1 for any dialog that is not single-choice. Otherwise it returns the list view's
     * checked position, which is -1 when nothing is checked. It needs the dialog to exist, since
     * getDialog is cast and used directly.
     */
    public final int getCheckedPosition() {
        final boolean isSingleChoice = getArguments().getBoolean("single_choice");
        if (isSingleChoice) {
            return ((AlertDialog) getDialog()).getListView().getCheckedItemPosition();
        }
        return -1;
    }

    /**
     * Returns null when the dialog is not multi-choice or the list has no checked-state array.
     */
    public final int[] getCheckedPositions() {
        boolean isMultiChoice = getArguments().getBoolean("multi_choice");
        if (!isMultiChoice) return null;
        final SparseBooleanArray checkedPositions = ((AlertDialog) getDialog()).getListView().getCheckedItemPositions();
        if (checkedPositions == null) return null;

        List<Integer> positions = new ArrayList<>();
        // The sparse array can keep unchecked positions with the value false, so only true entries
        // are collected, in ascending key order. For example, entries {0:true, 2:false, 3:true}
        // give [0, 3].
        for (int i = 0; i < checkedPositions.size(); i++) {
            boolean isSelected = checkedPositions.valueAt(i);
            if (isSelected) {
                positions.add(checkedPositions.keyAt(i));
            }
        }
        // The boxed list is unboxed into an int[] to match ResultEvent.checkedPositions.
        int[] result = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            result[i] = positions.get(i);
        }
        return result;
    }

}
