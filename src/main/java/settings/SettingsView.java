/*
 * Commands the settings screen accepts. By default only the latest call of each is kept for
 * replay, while errors, common loading and file sharing run once.
 */
package settings;

import java.io.File;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SettingsView extends MvpView {

    void showData(SettingsData data);

    void showLoading();

    @OneExecution
    void showError(String message);

    @OneExecution
    void showCommonLoading(boolean visible);

    @OneExecution
    void shareFile(File shareFile);
}
