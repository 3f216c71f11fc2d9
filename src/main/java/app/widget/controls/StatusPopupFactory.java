package app.widget.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrevex.mobileagent.R;

/**
 * Builds the small pop-up that a list row's status chip opens: the status text with the name of
 * what it belongs to below it. Tapping outside closes it.
 */
public final class StatusPopupFactory {

    private StatusPopupFactory() {
    }

    public static PopupWindow create(Context context, CharSequence text, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_status, null, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        ((TextView) view.findViewById(android.R.id.text2)).setText(title);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.status_neutral_container)));
        popup.setOutsideTouchable(true);
        return popup;
    }
}
