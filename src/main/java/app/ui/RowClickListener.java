/*
 * Forwards a row tap to the radio button held by the row's ViewHolder tag.
 */
package app.ui;

import android.view.View;

public final class RowClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        ((IptvPackagesFragment.ViewHolder)v.getTag()).radioButton.performClick();
    }
}
