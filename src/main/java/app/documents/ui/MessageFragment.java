/*
 * Fragment that shows an HTML message in a single text view, configured from its arguments: a
 * title, a title resource, the message, and optional text size and colour resources.
 */
package app.documents.ui;

import android.util.TypedValue;
import app.ui.BaseFragment;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevex.mobileagent.util.ViewUtils;

public class MessageFragment extends BaseFragment {
    @Override
    public final String getSubtitle() {
        // requireArguments() throws IllegalStateException if the fragment was created without
        // arguments.
        return requireArguments().getString("title");
    }

    @Override
    public final int getTitleResId() {
        return requireArguments().getInt("title_res_id");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492974, viewGroup, false);
        TextView textView = inflate.findViewById(2131296771);
        String str = "";
        // A missing message becomes an empty string, so fromHtml always gets non-null text.
        textView.setText(ViewUtils.fromHtml(requireArguments().getString("message") != null ? requireArguments().getString("message") : str));
        ViewUtils.enableLinks(textView);
        // Zero means keep the layout's size. Any other value is a dimension resource id whose
        // pixel size is applied.
        int i = requireArguments().getInt("text_size", 0);
        if (i != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(i));
        }
        // Uses the same zero-means-default rule, here for a colour resource id.
        int i2 = requireArguments().getInt("text_color_res_id", 0);
        if (i2 != 0) {
            textView.setTextColor(ContextCompat.getColor(requireContext(), i2));
        }
        return inflate;
    }
}
