package app.documents;

import android.view.View;

/**
 * A tap on a photo of the documents' list, with the holder's adapter position (-1 when the holder
 * is no longer bound).
 */
public interface DocumentPhotoClickListener {
    void onItemClick(int position, View view);
}
