package capability;

import app.model.TechCapabilityModel;

import moxy.MvpView;

/**
 * The technical capability screen as its presenter drives it: progress, the capability list and a
 * message.
 */
public interface TechnicalCapabilityView extends MvpView {
    void showLoading();

    void hideLoading();

    void showModel(TechCapabilityModel model);

    void showMessage(String message);
}
