/*
 * Records each showName call as a command and forwards it to every attached view. The command
 * stays queued under the add-to-end-single strategy, so the last name shown can be replayed to a
 * view that attaches later.
 */
package app.templates;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class TemplateNameViewState extends MvpViewState<TemplateNameView> implements TemplateNameView {

    @Override
    public void showName(CharSequence name) {
        TemplateNameViewState.ShowNameCommand command = new TemplateNameViewState.ShowNameCommand(name);
        viewCommands.beforeApply(command);

        // With no view attached, delivery is skipped, but the command recorded by beforeApply
        // remains for the next attach.
        if (hasNotView()) return;

        for (TemplateNameView view : views) {
            view.showName(name);
        }

        viewCommands.afterApply(command);
    }
    public final class ShowNameCommand extends ViewCommand {

        public final CharSequence name;

        public ShowNameCommand(CharSequence name) {
            super("showData", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TemplateNameView) mvpView).showName(name);
        }
    }
}
