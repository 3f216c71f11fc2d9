/*
 * Implements SettingsView as a Moxy view state that records each call as a command object and
 * relays it to every attached view. Each method registers its command with viewCommands before
 * delivery. A call made while no view is attached is therefore kept under its strategy and
 * replayed on attach. afterApply runs only after live delivery and lets one-execution commands
 * drop out. Command tags and strategies mirror the annotations in SettingsView.
 */
package settings;

import java.io.File;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SettingsViewState extends MvpViewState<SettingsView> implements SettingsView {

    @Override
    public void showData(final SettingsData data) {
        ShowDataCommand cmd = new ShowDataCommand(data);
        viewCommands.beforeApply(cmd);

        // With no view attached the method returns here and afterApply is skipped, so the command
        // stays queued until a view attaches.
        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showData(data);
        }

        viewCommands.afterApply(cmd);
    }

    /**
     * Carries the data so that a replay after re-attach shows the latest SettingsData.
     */
    public class ShowDataCommand extends ViewCommand<SettingsView> {
        public final SettingsData data;

        public ShowDataCommand(final SettingsData data) {
            // AddToEndSingleStrategy uses the tag "showData" to replace an earlier queued command
            // of the same tag, so only one survives.
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.showData(data);
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand cmd = new ShowLoadingCommand();
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowLoadingCommand extends ViewCommand<SettingsView> {
        public ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showError(final String message) {
        ShowErrorCommand cmd = new ShowErrorCommand(message);
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowErrorCommand extends ViewCommand<SettingsView> {
        public final String message;

        public ShowErrorCommand(final String message) {
            // OneExecutionStateStrategy drops the command once afterApply runs, so an error shown
            // live is not shown again on re-attach.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showCommonLoading(final boolean visible) {
        ShowCommonLoadingCommand cmd = new ShowCommonLoadingCommand(visible);
        viewCommands.beforeApply(cmd);

        // When no view is attached, this one-execution command stays queued and is delivered once
        // on the next attach.
        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.showCommonLoading(visible);
        }

        viewCommands.afterApply(cmd);
    }

    public class ShowCommonLoadingCommand extends ViewCommand<SettingsView> {
        public final boolean visible;

        public ShowCommonLoadingCommand(final boolean visible) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.showCommonLoading(visible);
        }
    }

    @Override
    public void shareFile(final File file) {
        ShareFileCommand cmd = new ShareFileCommand(file);
        viewCommands.beforeApply(cmd);

        if (hasNotView()) {
            return;
        }

        for (SettingsView view : views) {
            view.shareFile(file);
        }

        viewCommands.afterApply(cmd);
    }

    public class ShareFileCommand extends ViewCommand<SettingsView> {
        public final File file;

        public ShareFileCommand(final File file) {
            // Holding the File means a share requested while no view is attached still fires once
            // when a view returns.
            super("shareFile", OneExecutionStateStrategy.class);
            this.file = file;
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.shareFile(file);
        }
    }
}
