/*
 * Shows a list of document photos in a RecyclerView and opens a photo screen when one is tapped.
 * onCreateViewHolder inflates one row layout and gives each holder the shared photoClickListener.
 * onBindViewHolder either loads the item's photo path with Glide or shows a placeholder when the
 * item has no photo. A tap goes from the holder's onClick, with its adapter position, to
 * photoClickListener, which reads the same documents list and, if fragmentCallback is set, stores
 * the path on the fragment and starts an activity for result with request code 100.
 */
package app.documents;

import app.ui.item.BaseItem;
import app.documents.DocumentPhotoClickListener;

import com.bumptech.glide.Glide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Photo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.ListenerBridge;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

public final class DocumentsAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from outside after construction; while it is null, taps on rows do nothing.
     */
    public ListenerBridge fragmentCallback;
    public final FragmentActivity context;
    /**
     * Backs both binding and click handling, and each element is cast to DocumentPhotoItem, so
     * anything else placed here fails with ClassCastException. The adapter adds nothing to it and
     * sends no change notifications, so whoever fills it must notify.
     */
    public final ArrayList documents = new ArrayList();

    public DocumentsAdapter(FragmentActivity context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.documents.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType is not overridden, so its default of 0 is the only type that reaches
        // here.
        if (holder.getItemViewType() != 0) {
            throw new IllegalStateException("Unknown viewType");
        }
        DocumentPhotoViewHolder holder2 = (DocumentPhotoViewHolder) holder;
        DocumentPhotoItem item = (DocumentPhotoItem) documents.get(position);
        Photo photo = item.photo;

        ImageView photoView = holder2.photoView;
        View placeholder = holder2.placeholder;

        if (photo != null) {
            // bind
            FragmentActivity context = this.context;

            Glide.with(context).clear(photoView);
            // The clear just above stops a pending load aimed at this recycled ImageView. Without
            // it, a late result for its previous item could land over this photo.
            // the photo's file path is the model to load
            Glide.with(context).as(Drawable.class).load(photo.getPath()).into(photoView);

            // Visibility is set both ways on every bind because holders are reused; a row that
            // last showed the placeholder must have it hidden again.
            ViewUtils.setVisible(photoView, true);
            ViewUtils.setVisible(placeholder, false);
        } else {
            // empty
            ViewUtils.setVisible(photoView, false);
            // With no photo, the image is hidden and the placeholder is shown in its place.
            ViewUtils.setVisible(placeholder, true);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType != 0) {
            throw new IllegalStateException("Unknown viewType");
        }

            View view = inflater.inflate(R.layout.application_documents_photo_item, parent, false);
            DocumentPhotoViewHolder holder = new DocumentPhotoViewHolder(view);
            // Every holder shares the one listener instance, which finds the item by position at
            // tap time instead of keeping it from bind time.
            holder.listener = photoClickListener;
            holder.photoView = (ImageView) view.findViewById(R.id.photo);
            holder.placeholder = view.findViewById(R.id.placeholder);
            // The whole row, not only the image, is the click target.
            view.setOnClickListener(holder);
            return holder;
    }


    public final DocumentPhotoClickListener photoClickListener = new DocumentPhotoClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            ListenerBridge fragmentCallback1 = DocumentsAdapter.this.fragmentCallback;
            // A tap on a row that is being removed or not yet laid out gives NO_POSITION (-1);
            // such taps are dropped rather than used as a list index.
            if ((fragmentCallback1 != null) && (position != RecyclerView.NO_POSITION)) {

                DocumentPhotoItem documentPhotoItem = (DocumentPhotoItem) documents.get(position);
                Photo photo = documentPhotoItem.photo;
                if (photo != null) {
                    photo.getPosition();
                    DocumentsFragment fragment = fragmentCallback1.fragment;
                    // The path is set on the fragment before the launch, so it is already in place
                    // when the result for request 100 comes back.
                    fragment.photoPath = photo.getPath();
                    Intent intent = new Intent(fragment.getActivity(), FactoryActivity.class);
                    Bundle bundle = new Bundle();
                    // putSerializable needs Photo to be Serializable; the target activity gets the
                    // fragment to show as a class-name string plus this photo.
                    bundle.putSerializable("photo", photo);
                    bundle.putString("class_name", "app.documents.ui.PhotoFragment");
                    intent.putExtras(bundle);
                    intent.putExtra("nav_type", 1);
                    intent.putExtra("toolbar", true);
                    // The fragment's onActivityResult sees request code 100 for this launch.
                    fragment.startActivityForResult(intent, 100);
                }
            }
        }
    };


    /**
     * The row's view fields and listener are set by onCreateViewHolder right after construction,
     * so they are null before that.
     */
    public static final class DocumentPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView photoView;
        public DocumentPhotoClickListener listener;
        public View placeholder;

        public DocumentPhotoViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public final void onClick(View v) {
            // Position is read at click time, so it reflects moves since binding; it can be
            // NO_POSITION, which the listener filters out.
            int position = getAdapterPosition();
            getItemId();
            this.listener.onItemClick(position, v);

        }
    }


    /**
     * One list entry; when photo is null the row shows the placeholder and tapping it does
     * nothing.
     */
    public static final class DocumentPhotoItem extends BaseItem {
        public final Photo photo;

        public DocumentPhotoItem(Photo photo) {
            super(0);
            this.photo = photo;
        }
    }
}
