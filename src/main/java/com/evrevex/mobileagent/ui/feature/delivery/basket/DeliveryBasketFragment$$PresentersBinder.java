/*
 * Tells Moxy how to fill the delivery basket fragment's presenter. There is one field, tagged
 * "presenter" with no presenter id. It is created through providePresenter and then written into
 * the fragment by bind.
 */
package com.evrevex.mobileagent.ui.feature.delivery.basket;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class DeliveryBasketFragment$$PresentersBinder extends PresenterBinder<DeliveryBasketFragment> {

   public DeliveryBasketFragment$$PresentersBinder() {
   }

   @Override
   public List<PresenterField<? super DeliveryBasketFragment>> getPresenterFields() {
      List<PresenterField<? super DeliveryBasketFragment>> fields = new ArrayList<>(1);
      fields.add(new presenterBinder("presenter", null, DeliveryBasketPresenter.class));
      return fields;
   }

   public final class presenterBinder extends PresenterField {
      public presenterBinder(String tag, String presenterId, Class presenterClass) {
         super(tag, presenterId, presenterClass);
      }

      /**
       * This writes the fragment's package-private presenter field directly, so the binder has to
       * stay in the same package as the fragment.
       */
      @Override
      public final void bind(Object target, MvpPresenter presenter) {
         ((DeliveryBasketFragment) target).presenter = (DeliveryBasketPresenter) presenter;
      }

      @Override
      public final MvpPresenter providePresenter(Object delegated) {
         DeliveryBasketFragment fragment = (DeliveryBasketFragment) delegated;
         // The fragment is cast but not used. The presenter is built with no arguments and reads
         // its data from the delivery application itself.
         return new DeliveryBasketPresenter();
      }
   }
}
