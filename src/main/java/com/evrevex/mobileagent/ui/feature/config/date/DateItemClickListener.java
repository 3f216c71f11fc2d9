/*
 * Handles taps on the two ItemViews of ConfigDateFragment, choosing the action by view id. The
 * start item opens a DatePickerFragment targeted at the fragment with request code 7, so its
 * result returns through the fragment's onActivityResult. The end item asks the presenter's view
 * state to show the interval list. Taps from other ids are ignored.
 */
package com.evrevex.mobileagent.ui.feature.config.date;

import app.dialog.DatePickerFragment;

import android.os.Bundle;
import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.util.DateUtils;

public final class DateItemClickListener implements ItemView.ItemClickListener {
	public final ConfigDateFragment fragment;

	public DateItemClickListener(ConfigDateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view) {
		ConfigDateFragment f = fragment;
		switch (view.getId()) {
			case R.id.startTime: {
				Bundle args = new Bundle();
				args.putSerializable("timezone", DateUtils.TIME_ZONE);
				args.putLong("millis", System.currentTimeMillis());
				args.putLong("min_date", System.currentTimeMillis());

				DatePickerFragment datePicker = new DatePickerFragment();
				datePicker.setArguments(args);
				datePicker.setTargetFragment(f, 7);
				datePicker.show(f.getFragmentManager(), "DatePickerFragment");
				break;
			}
			case R.id.endTime: {
				ConfigDatePresenter presenter = f.presenter;
				presenter.getViewState().showConnectionTime(presenter.items);
				break;
			}
		}
	}
}
