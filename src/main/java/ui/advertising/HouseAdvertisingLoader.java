/*
 * On each document change, onChanged reads the house id, entrance number and repository through
 * the presenter, runs a HouseLoadCall on the bolts background executor and shows the result with
 * showPhotos on the UI thread.
 */
package ui.advertising;

import app.routelist6.HouseDocumentManager;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.HouseLoadCall;

import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter;

public final class HouseAdvertisingLoader implements HouseDocumentNotifier.Listener {

    public final HouseEntranceAdvertisingPresenter presenter;

    public HouseAdvertisingLoader(HouseEntranceAdvertisingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged() {
        HouseEntranceAdvertisingPresenter presenter = this.presenter;
        HouseDocumentManager advertisingInteractor = presenter.advertisingInteractor;
        String houseId = presenter.houseId;
        // houseId must hold a decimal long; null or text such as "12a" throws
        // NumberFormatException before any load starts.
        long parsedHouseId = Long.parseLong(houseId);
        HouseDocumentNotifier advertisingRepository = advertisingInteractor.repository;
        // Loads the house documents in the background and hands the result back to the presenter.
        HouseLoadCall call = new HouseLoadCall(advertisingRepository, parsedHouseId, presenter.entranceNumber);
        bolts.Task task = bolts.Task.call(call, bolts.Task.BACKGROUND_EXECUTOR);
        // onSuccess skips showPhotos if the load fails or is cancelled.
        task.onSuccess(presenter::showPhotos, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

}
