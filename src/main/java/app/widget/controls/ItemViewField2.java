/*
 * Row view with a primary and a secondary text line plus a delete button, inflated from a layout
 * into this FrameLayout. A tag set on the row is copied to the text and the delete button, so a
 * shared click listener can tell from the clicked view which row was hit.
 */
package app.widget.controls;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.util.JsonStringUtils;

public final class ItemViewField2 extends FrameLayout {
    public final TextView textView;
    public final TextView secondaryTextView;
    public final View deleteButton;
    public final View rootView;

    public ItemViewField2(FragmentActivity context) {
        super(context, null, 0);
        // Passing this as root attaches the inflated views here, so the returned view is this
        // layout itself.
        this.rootView = View.inflate(context, 2131493026, this);
        this.textView = this.findViewById(android.R.id.text1);
        this.secondaryTextView = this.findViewById(android.R.id.text2);
        this.deleteButton = this.findViewById(R.id.delete_button);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        this.deleteButton.setOnClickListener(listener);
    }

    public void setDeleteVisibility(int i) {
        this.deleteButton.setVisibility(i);
    }

    public void setEmptyField(boolean isEmpty) {
        if (isEmpty) {
            // An empty field takes the hint color, so placeholder text reads as a hint.
            this.textView.setTextColor(this.textView.getCurrentHintTextColor());
            return;
        }
        this.textView.setTextColor(getResources().getColor(android.R.color.primary_text_light));
    }

    @Override
    public void setTag(Object object) {
        super.setTag(object);
        this.textView.setTag(object);
        this.deleteButton.setTag(object);
    }

    public void setText(CharSequence charSequence) {
        this.textView.setText(charSequence);
    }

    public void setText2(CharSequence charSequence) {
        // Empty text sets GONE rather than INVISIBLE, so the line takes no space and the row
        // shrinks.
        if (JsonStringUtils.isEmpty(charSequence)) {
            this.secondaryTextView.setVisibility(View.GONE);
            return;
        }
        this.secondaryTextView.setText(charSequence);
        this.secondaryTextView.setVisibility(View.VISIBLE);
    }
}
