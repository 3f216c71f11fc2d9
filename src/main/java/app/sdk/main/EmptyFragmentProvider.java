/*
 * Builds a new WebComponentFragment on every invoke, with arguments made from default
 * WebComponentParams, a null first argument and 0 as the last, so no template id is set.
 */
package app.sdk.main;

import androidx.fragment.app.Fragment;

import app.webcomponent.WebComponentParams;

import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment;

/**
 * Создаёт фрагмент веб-компонента без шаблона.
 */
public final class EmptyFragmentProvider implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        WebComponentParams webComponentParams = new WebComponentParams();
        Fragment fragment = new WebComponentFragment();
        fragment.setArguments(
                WebComponentFragment.Companion.createArguments(null, webComponentParams, 0));
        return fragment;
    }
}
