/*
 * Routes a click to one of several screen actions chosen by an integer kind, casting the stored
 * target and argument to the types that kind expects. Kind, target and argument are fixed at
 * construction; the two-argument constructor presets kind 1 for the free route list.
 */
package app.presenter;

import app.callbacks2.PermissionRequester;
import app.dialog.DatePickerFragment;
import app.routelist3.RouteListFreeFragment;
import app.ui.holders.ItemHolder;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.ui.feature.barcode.BarcodeCaptureActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataFragment;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment;
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.SellerResetClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActionClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   public final Object argument;

   public ActionClickListener(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void onClick(View view) {
      // A target or argument of the wrong type for the kind fails with ClassCastException at click
      // time, not at construction.
      switch(this.kind) {
      case 0:
         ((RouteListFragment)this.target).scrollToTop((FloatingActionButton)this.argument);
         break;

      case 1:
         ((RouteListFreeFragment)this.target).scrollToTop((FloatingActionButton)this.argument);
         break;

      case 2:
         SellerResetClickListener listener = (SellerResetClickListener)this.target;
         // Only this branch tolerates a null target; a null listener makes the click do nothing.
         if (listener != null) {
            listener.onSecondaryClick((ItemHolder)this.argument, view);
         }
         break;

      case 3:
         PermissionRequester.request((BarcodeCaptureActivity)this.target, (String[])this.argument, 1);
         break;

      // Every kind other than 0 to 3, negatives included, opens the issue-date picker.
      default:
         ((SubscriberDataFragment)this.target).pickIssueDate((View)this.argument);
         break;
      }

   }

   public ActionClickListener(FloatingActionButton button, RouteListFreeFragment fragment) {
      this.kind = 1;
      this.argument = button;
      this.target = fragment;
   }
}
