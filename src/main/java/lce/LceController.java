package lce;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.Z6_2;

/**
 * Switches a screen between its loading, content, error and empty states: the views of the shown
 * state become visible, those of the other states gone. The views are given in the order content,
 * loading, error, empty; any of them may be null. With an adapter set (a RecyclerView's or a
 * ListView's), a change of its data shows the content when it has items and the empty state when
 * it has none.
 */
public class LceController {

    public final View[] contentViews;
    public final View[] loadingViews;
    public final View[] errorViews;
    public final View[] emptyViews;
    /** The first content view. */
    public final View contentView;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showContentOrEmpty(adapter.getItemCount());
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showContentOrEmpty(adapter.getItemCount());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showContentOrEmpty(adapter.getItemCount());
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showContentOrEmpty(listAdapter.getCount());
        }

        @Override
        public void onInvalidated() {
            showContentOrEmpty(listAdapter.getCount());
        }
    };

    private RecyclerView.Adapter<?> adapter;
    private Adapter listAdapter;

    public LceController(View content, View loading, View error, View empty) {
        this(new View[]{content}, new View[]{loading}, new View[]{error}, new View[]{empty});
    }

    public LceController(View[] content, View[] loading, View[] error, View[] empty) {
        this.contentViews = content;
        this.loadingViews = loading;
        this.errorViews = error;
        this.emptyViews = empty;
        this.contentView = content != null && content.length > 0 ? content[0] : null;
    }

    public void showContent() {
        show(contentViews);
    }

    public void showLoading() {
        show(loadingViews);
    }

    public void showError() {
        show(errorViews);
    }

    public void showEmpty() {
        show(emptyViews);
    }

    /** Hides the loading views and leaves the others as they are. */
    public void hideLoading() {
        setVisibility(loadingViews, View.GONE);
    }

    /** Puts the bundle's message on the error views' text; showError shows them. */
    public void setError(Z6_2 error) {
        setText(error != null ? error.message : null);
    }

    /** Puts the text on the error views. */
    public void setText(CharSequence message) {
        TextView text = findTextView(errorViews);
        if (text != null) {
            text.setText(message);
        }
    }

    public void setEmptyText(CharSequence text) {
        TextView view = findTextView(emptyViews);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setEmptyIcon(int resId) {
        ImageView view = findImageView(emptyViews);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /** Follows the adapter's data: content when it has items, the empty state when it has none. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /** The same for a ListView's adapter. */
    public void setAdapter(Adapter adapter) {
        if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        listAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /** The view that holds the given state view: its parent, or the view itself at the top. */
    public static View findContainer(View view) {
        return view.getParent() instanceof View ? (View) view.getParent() : view;
    }

    private void showContentOrEmpty(int count) {
        if (count > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    private void show(View[] shown) {
        setVisibility(contentViews, View.GONE);
        setVisibility(loadingViews, View.GONE);
        setVisibility(errorViews, View.GONE);
        setVisibility(emptyViews, View.GONE);
        setVisibility(shown, View.VISIBLE);
    }

    private static void setVisibility(View[] views, int visibility) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private static TextView findTextView(View[] views) {
        if (views != null) {
            for (View view : views) {
                View found = find(view, TextView.class);
                if (found != null) {
                    return (TextView) found;
                }
            }
        }
        return null;
    }

    private static ImageView findImageView(View[] views) {
        if (views != null) {
            for (View view : views) {
                View found = find(view, ImageView.class);
                if (found != null) {
                    return (ImageView) found;
                }
            }
        }
        return null;
    }

    /** The view itself or its first descendant of the type, depth first. */
    private static View find(View view, Class<? extends View> type) {
        if (view == null || type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
