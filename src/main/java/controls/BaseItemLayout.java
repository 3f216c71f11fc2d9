package controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the list row widgets: a frame that inflates its row layout into itself. */
public class BaseItemLayout extends FrameLayout {

    public BaseItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
