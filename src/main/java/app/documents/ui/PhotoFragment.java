/*
 * Fragment that shows one photo taken from its arguments and returns that photo to the calling
 * activity from an options-menu item. onCreate reads the photo before onCreateView uses its path.
 * Glide then loads the image into the view with fit-center scaling. The menu action puts the photo
 * into a result Intent and finishes the activity.
 */
package app.documents.ui;

import android.app.Activity;
import app.ui.BaseFragment;

import lce.LceController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrevex.mobileagent.io.model.Photo;

public class PhotoFragment extends BaseFragment {
    public Photo photo;

    @Override
    public final int getTitleResId() {
        return 2131820859;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment lifecycle calls onCreate before onCreateView, so photo is set by the time
        // its path is loaded. getArguments() must be non-null here.
        this.photo = (Photo) getArguments().getSerializable("photo");
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(2131558402, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492968, viewGroup, false);
        ImageView imageView = inflate.findViewById(2131296680);
        // The controller instance is not stored in a field.
        new LceController(imageView, inflate.findViewById(2131296722), null, null);
        RequestManager requestManager = Glide.with(this);
        String path = this.photo.getPath();
        RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
        requestBuilder.load(path);
        // Glide's shared fit-center options, made on first use.
        requestBuilder.apply(RequestOptions.fitCenterTransform());
        // into() starts the load. Because the manager came from Glide.with(this), the request
        // follows this fragment's lifecycle.
        requestBuilder.into(imageView);
        return inflate;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item falls through to the base handling.
        if (menuItem.getItemId() != 2131296509) {
            return super.onOptionsItemSelected(menuItem);
        }
        Intent intent = new Intent();
        // The photo was read with getSerializable, so it travels in the extra as a Serializable
        // under the "payload" key.
        intent.putExtra("payload", this.photo);
        // The caller receives RESULT_OK with the photo in its result intent once this activity
        // finishes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }
}
