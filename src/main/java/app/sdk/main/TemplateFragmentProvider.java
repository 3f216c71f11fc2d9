/*
 * Builds a new WebComponentFragment on each invoke, using the same default arguments as
 * EmptyFragmentProvider and then adding the stored template id to them.
 */
package app.sdk.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.webcomponent.WebComponentParams;

import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment;

/**
 * Создаёт фрагмент веб-компонента и передаёт ему идентификатор шаблона.
 */
public final class TemplateFragmentProvider implements kotlin.jvm.functions.Function0 {

    public final SdkMainFragment owner;

    public final Long templateId;

    @Override
    public final Object invoke() {
        WebComponentParams webComponentParams = new WebComponentParams();
        Fragment fragment = new WebComponentFragment();
        fragment.setArguments(WebComponentFragment.Companion.createArguments(null, webComponentParams, 0));
        Bundle orCreateArguments = fragment.getArguments();
        // The id is stored under "template_id" only when arguments exist; a null templateId is
        // stored as null.
        if (orCreateArguments != null) {
            orCreateArguments.putSerializable("template_id", this.templateId);
        }

        return fragment;
    }

    public TemplateFragmentProvider(SdkMainFragment sdkMainFragment, Long l) {
        this.owner = sdkMainFragment;
        this.templateId = l;
    }
}
