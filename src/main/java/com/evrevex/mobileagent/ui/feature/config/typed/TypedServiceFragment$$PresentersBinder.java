/*
 * Tells Moxy how to fill the fragment's @InjectPresenter field. It lists one field, tagged
 * "presenter", whose presenter comes from the fragment's presenterFactory applied to the
 * service_type argument; bind then writes that presenter back into the field.
 */
package com.evrevex.mobileagent.ui.feature.config.typed;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TypedServiceFragment$$PresentersBinder extends PresenterBinder<TypedServiceFragment> {

    public final class PresenterFieldBinder extends PresenterField<TypedServiceFragment> {

        @Override
        public final void bind(TypedServiceFragment target, MvpPresenter presenter) {
            target.presenter = (TypedServicePresenter) presenter;
        }

        @Override
        public final MvpPresenter<?> providePresenter(TypedServiceFragment delegated) {
            // This reads presenterFactory, which the fragment sets in hasPresenter, so that call
            // must have run before a presenter is provided.
            return delegated.presenterFactory.create((ServiceTypeInfo) delegated.getArguments().getSerializable("service_type"));
        }

        public PresenterFieldBinder(String tag, String presenterId, Class presenterClass) {
            super(tag, presenterId, presenterClass);
        }
    }

    @Override
    public List<PresenterField<? super TypedServiceFragment>> getPresenterFields() {
        List<PresenterField<? super TypedServiceFragment>> result = new ArrayList(1);
        // A single entry is typed TypedServicePresenter, which matches the cast in bind.
        result.add(new PresenterFieldBinder("presenter", null, TypedServicePresenter.class));
        return result;
    }
}
