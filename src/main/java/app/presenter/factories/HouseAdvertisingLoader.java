/*
 * Reacts to house document changes by reloading the documents of the presenter's current house
 * through its advertising interactor. The finished task is then passed to the presenter's
 * showPhotos.
 */
package app.presenter.factories;

import app.concurrent.ThreadPools;
import app.routelist6.HouseDocumentManager;
import app.routelist7.HouseDocumentNotifier;
import bolts.Task;

import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadPoolExecutor;

public final class HouseAdvertisingLoader implements HouseDocumentNotifier.Listener {
    public final HouseAdvertisingPresenter presenter;

    public HouseAdvertisingLoader(HouseAdvertisingPresenter houseAdvertisingPresenter) {
        this.presenter = houseAdvertisingPresenter;
    }

    @Override // app.routelist7.HouseDocumentNotifier.Listener
    public final void onChanged() {
        HouseAdvertisingPresenter houseAdvertisingPresenter = this.presenter;
        HouseDocumentManager houseDocumentManager = houseAdvertisingPresenter.advertisingInteractor;
        // getClass() throws NullPointerException here if the presenter has no interactor, before
        // any other work.
        houseDocumentManager.getClass();
        String houseId = houseAdvertisingPresenter.houseId;
        Intrinsics.checkNotNullParameter(houseId, "houseId");
        // A houseId that is not a decimal long, such as "12a", throws NumberFormatException and
        // stops the reload before getDocuments runs.
        long parseLong = Long.parseLong(houseId);
        // The query runs in the background. Its completion is handed back on
        // Task.UI_THREAD_EXECUTOR.
        Task task = houseDocumentManager.getDocuments(houseId);
        // Bolts runs showPhotos whether the task succeeded, failed or was cancelled, so showPhotos
        // must inspect the task. The null argument means no cancellation token.
        task.continueWith(houseAdvertisingPresenter::showPhotos, Task.UI_THREAD_EXECUTOR, null);
    }
}
