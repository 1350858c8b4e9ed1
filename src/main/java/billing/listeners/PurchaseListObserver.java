/*
 * Observes a list of purchases and only writes a fixed message to the app logger; the list is cast
 * but not read.
 */
package billing.listeners;

import androidx.lifecycle.Observer;

import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import java.util.List;

import app.logging.AppLogger;

public final class PurchaseListObserver implements Observer {
   /**
    * Shared instance; it holds no state, so one object serves every registration.
    */
   public static final PurchaseListObserver instance = new PurchaseListObserver();

   @Override
   public final void onChanged(Object o) {
      List purchases = (List)o;
      int defaultIndex = ActivityProVersion.DEFAULT_INDEX;
      AppLogger.INSTANCE.log("Do not crash here....!!!");
   }
}
