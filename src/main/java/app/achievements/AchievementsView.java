package app.achievements;

import com.google.android.gms.internal.measurement.Z6_2;

import moxy.MvpView;

/** The achievements screen: its rows, the loading state, an error shown in place or as a message. */
public interface AchievementsView extends MvpView {
    void showData(AchievementsModel model);

    void showLoading();

    void showError(String message);

    void showError(Z6_2 error);
}
