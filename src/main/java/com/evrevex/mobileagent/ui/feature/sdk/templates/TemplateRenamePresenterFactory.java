/*
 * Builds a TemplateRenamePresenter for a given service name through the presenter's factory
 * interface.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates;

public final class TemplateRenamePresenterFactory implements TemplateRenamePresenter.PresenterFactory {
    @Override
    public final TemplateRenamePresenter create(CharSequence serviceName) {
        return new TemplateRenamePresenter(serviceName);
    }
}
