package installationtimeview;

import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;

/**
 * The view of the installation time form (InstallationTimeFragment), shown by
 * InstallationTimePresenter. Written from its callers.
 */
public interface InstallationTimeView extends MvpView {
    void render(InstallationTimeViewModel viewModel);

    void showProgress();

    void showError();

    void showMessage(String text);

    void showLoading(boolean visibility);

    void showMessageDialog(Message message);

    void showResultMessage(String text);

    void showStartDatePicker(long startDate, long endDate);

    void showEndDatePicker(long startDate, long endDate);

    void openIntervals(String serviceId, Long startDate, Long endDate);

    void setActionVisible(boolean visibility);

    void openDelayReasons();
}
