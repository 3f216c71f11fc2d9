/*
 * Relays LockPinView calls from the presenter to attached views through Moxy's command queue. Each
 * method queues its command with beforeApply, stops there if no view is attached, and otherwise
 * calls every view and then afterApply. showModel is the only call queued with
 * AddToEndSingleStrategy, so it is the only state a recreated view gets back. Error messages, PIN
 * clearing and biometric prompt showing and hiding are one-shot: each is delivered once, possibly
 * to the next view that attaches, and then dropped.
 */
package app.lockpin;

import androidx.biometric.BiometricPrompt;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class PinCodeViewState extends MvpViewState<LockPinView> implements LockPinView {

    /**
     * One-shot, so the biometric prompt is not reopened after the view is recreated.
     */
    public final class ShowBiometricPromptCommand extends ViewCommand<LockPinView> {
        public final BiometricPrompt.PromptInfo biometricInfo;

        public ShowBiometricPromptCommand(BiometricPrompt.PromptInfo biometricInfo) {
            super("showBiometricPrompt", OneExecutionStateStrategy.class);
            this.biometricInfo = biometricInfo;
        }

        @Override
        public void apply(LockPinView p0) {
            p0.showBiometricPrompt(this.biometricInfo);
        }
    }

    /**
     * Latest lock screen model, restored to any view that attaches.
     */
    public final class ShowDataCommand extends ViewCommand<LockPinView> {
        public final LockPinModel data;

        public ShowDataCommand(LockPinModel data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(LockPinView p0) {
            p0.showModel(this.data);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<LockPinView> {
        public final String message;

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LockPinView p0) {
            p0.showMessage(this.message);
        }
    }

    /**
     * Its apply hides the biometric prompt. hideBiometricPrompt creates it as one-shot.
     */
    public final class ShowErrorEffectCommand extends ViewCommand<LockPinView> {
        public ShowErrorEffectCommand(String str, Class<? extends StateStrategy> clazz) {
            super(str, clazz);
        }

        @Override
        public void apply(LockPinView p0) {
            p0.hideBiometricPrompt();
        }
    }

    /**
     * Its apply clears the entered PIN. clearPin creates it as one-shot under the tag "finishOk".
     */
    public final class FinishOkCommand extends ViewCommand<LockPinView> {
        public FinishOkCommand(String str, Class<? extends StateStrategy> clazz) {
            super(str, clazz);
        }

        @Override
        public void apply(LockPinView p0) {
            p0.clearPin();
        }
    }

    @Override
    public void showModel(LockPinModel data) {
        ShowDataCommand showDataCommand = new ShowDataCommand(data);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (LockPinView lockPinView : this.views) {
            lockPinView.showModel(data);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public void showMessage(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (LockPinView lockPinView : this.views) {
            lockPinView.showMessage(message);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void clearPin() {
        FinishOkCommand finishOkCommand = new FinishOkCommand("finishOk", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(finishOkCommand);
        if (hasNotView()) {
            return;
        }
        for (LockPinView lockPinView : this.views) {
            lockPinView.clearPin();
        }
        this.viewCommands.afterApply(finishOkCommand);
    }

    @Override
    public void showBiometricPrompt(BiometricPrompt.PromptInfo biometricInfo) {
        ShowBiometricPromptCommand showBiometricPromptCommand = new ShowBiometricPromptCommand(biometricInfo);
        this.viewCommands.beforeApply(showBiometricPromptCommand);
        if (hasNotView()) {
            return;
        }
        for (LockPinView lockPinView : this.views) {
            lockPinView.showBiometricPrompt(biometricInfo);
        }
        this.viewCommands.afterApply(showBiometricPromptCommand);
    }

    @Override
    public void hideBiometricPrompt() {
        ShowErrorEffectCommand showErrorEffectCommand = new ShowErrorEffectCommand("showErrorEffect", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(showErrorEffectCommand);
        if (hasNotView()) {
            return;
        }
        for (LockPinView lockPinView : this.views) {
            lockPinView.hideBiometricPrompt();
        }
        this.viewCommands.afterApply(showErrorEffectCommand);
    }
}
