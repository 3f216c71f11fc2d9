package app.ui.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;

/**
 * A section title row: one text (text1 of item_header2).
 */
public final class StringViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public StringViewHolder(TextView view) {
        super(view);
        this.textView = view;
    }

    public static StringViewHolder create(ViewGroup parent) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header2, parent, false);
        TextView text = root.findViewById(android.R.id.text1);
        root.removeView(text);
        text.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom());
        return new StringViewHolder(text);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
