/*
 * Moxy view-state proxy for UserView. The presenter calls UserView methods on it, and each call is
 * wrapped in a ViewCommand subclass, registered with viewCommands and then forwarded to every
 * attached view. The command's strategy decides its lifetime: AddToEndSingleStrategy keeps the
 * latest command queued so it is replayed when a view attaches, while OneExecutionStateStrategy
 * removes the command once afterApply runs. When no view is attached, a method returns right after
 * beforeApply, leaving the command queued until a view attaches.
 */
package app.ui.bindings;

import android.net.Uri;

import com.google.android.gms.internal.measurement.Z6_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import com.evrevex.mobileagent.ui.feature.user.ImagePicker;
import com.evrevex.mobileagent.ui.feature.user.UserView;

public final class UserViewState extends MvpViewState<UserView> implements UserView {
    @Override
    public final void showError(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        // beforeApply must run before any view is touched so the strategy records the command even
        // when nothing is attached yet.
        this.viewCommands.beforeApply(showMessageCommand);
        // Returning here skips afterApply, so the one-shot message stays queued and is delivered
        // when a view attaches.
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).showError(message);
        }
        // afterApply lets the one-execution strategy remove the message now that every attached
        // view has received it.
        this.viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public final void showLoading() {
        // Loading is the only command whose tag and strategy are supplied by the caller rather
        // than fixed in its constructor.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void showSubscription(UserInfoModel model) {
        // Stored under AddToEndSingleStrategy, so the latest subscription model is reapplied to
        // any view that attaches later.
        ShowDataCommand showDataCommand = new ShowDataCommand(model);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).showSubscription(model);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void showUserInfo(ImagePicker imagePicker) {
        // showUserInfo is recorded under the tag showUserImagePicker as a one-shot command that is
        // dropped after delivery.
        ShowImagePickerCommand showImagePickerCommand = new ShowImagePickerCommand(imagePicker);
        this.viewCommands.beforeApply(showImagePickerCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).showUserInfo(imagePicker);
        }
        this.viewCommands.afterApply(showImagePickerCommand);
    }

    @Override
    public final void showProfile(Z6_2 errorBundle) {
        // Shares the showError tag with ShowMessageCommand but uses AddToEndSingleStrategy, so the
        // last error bundle is replayed on reattach while plain messages are not.
        ShowErrorBundleCommand showErrorBundleCommand = new ShowErrorBundleCommand(errorBundle);
        this.viewCommands.beforeApply(showErrorBundleCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).showProfile(errorBundle);
        }
        this.viewCommands.afterApply(showErrorBundleCommand);
    }

    @Override
    public final void shareFile(Uri uri, File cropToFile) {
        // The uri and the target file travel with the command, so a crop requested while no view
        // is attached still has its inputs when replayed.
        LaunchCropCommand launchCropCommand = new LaunchCropCommand(uri, cropToFile);
        this.viewCommands.beforeApply(launchCropCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).shareFile(uri, cropToFile);
        }
        this.viewCommands.afterApply(launchCropCommand);
    }

    @Override
    public final void showDocuments(String resultKey, ArrayList items) {
        // The resultKey and the list are stored by reference in the command, so changes made to
        // the list before replay are visible to the view.
        ShowImagePickerChooseCommand showImagePickerChooseCommand = new ShowImagePickerChooseCommand(resultKey, items);
        this.viewCommands.beforeApply(showImagePickerChooseCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).showDocuments(resultKey, items);
        }
        this.viewCommands.afterApply(showImagePickerChooseCommand);
    }

    @Override
    public final void showPhotos(String resultKey, ArrayList items) {
        // showPhotos is recorded as the one-shot command tagged showRewardPeriodChoose.
        ShowRewardPeriodChooseCommand showRewardPeriodChooseCommand = new ShowRewardPeriodChooseCommand(resultKey, items);
        this.viewCommands.beforeApply(showRewardPeriodChooseCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((UserView) it.next()).showPhotos(resultKey, items);
        }
        this.viewCommands.afterApply(showRewardPeriodChooseCommand);
    }

    /**
     * The command classes below only capture arguments and replay them through apply; the tag
     * string and strategy class passed to super determine how each is queued.
     */
    public final class ShowImagePickerCommand extends ViewCommand<UserView> {
        public final ImagePicker imagePicker;

        public ShowImagePickerCommand(ImagePicker imagePicker) {
            super("showUserImagePicker", OneExecutionStateStrategy.class);
            this.imagePicker = imagePicker;
        }

        @Override
        public final void apply(UserView view) {
            view.showUserInfo(this.imagePicker);
        }
    }

    public final class ShowDataCommand extends ViewCommand<UserView> {
        public final UserInfoModel model;

        public ShowDataCommand(UserInfoModel userInfoModel) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = userInfoModel;
        }

        @Override
        public final void apply(UserView view) {
            // Replay calls the same showSubscription method the proxy forwards to live views, so
            // attached and later-attached views receive identical calls.
            view.showSubscription(this.model);
        }
    }

    public final class ShowErrorBundleCommand extends ViewCommand<UserView> {
        public final Z6_2 bundle;

        public ShowErrorBundleCommand(Z6_2 errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.bundle = errorBundle;
        }

        @Override
        public final void apply(UserView view) {
            view.showProfile(this.bundle);
        }
    }

    /**
     * Carries the arguments of a showPhotos call for replay.
     */
    public final class ShowRewardPeriodChooseCommand extends ViewCommand<UserView> {
        public final String resultKey;
        public final ArrayList items;

        public ShowRewardPeriodChooseCommand(String str, ArrayList arrayList) {
            super("showRewardPeriodChoose", OneExecutionStateStrategy.class);
            this.resultKey = str;
            this.items = arrayList;
        }

        @Override
        public final void apply(UserView view) {
            view.showPhotos(this.resultKey, this.items);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<UserView> {
        public ShowLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(UserView view) {
            view.showLoading();
        }
    }

    public final class LaunchCropCommand extends ViewCommand<UserView> {
        public final Uri uri;
        public final File cropToFile;

        public LaunchCropCommand(Uri uri, File cropToFile) {
            super("launchCropUserImage", OneExecutionStateStrategy.class);
            this.uri = uri;
            this.cropToFile = cropToFile;
        }

        @Override
        public final void apply(UserView view) {
            view.shareFile(this.uri, this.cropToFile);
        }
    }

    public final class ShowImagePickerChooseCommand extends ViewCommand<UserView> {
        public final String resultKey;
        public final ArrayList items;

        public ShowImagePickerChooseCommand(String str, ArrayList arrayList) {
            super("showUserImagePickerChoose", OneExecutionStateStrategy.class);
            this.resultKey = str;
            this.items = arrayList;
        }

        @Override
        public final void apply(UserView view) {
            view.showDocuments(this.resultKey, this.items);
        }
    }

    public final class ShowMessageCommand extends ViewCommand<UserView> {
        public final String message;

        public ShowMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public final void apply(UserView view) {
            view.showError(this.message);
        }
    }
}
