/*
 * Observes a map of product details and only writes a fixed message to the app logger; the map's
 * contents are not read.
 */
package billing.listeners;

import androidx.lifecycle.Observer;

import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import java.util.Map;

import app.logging.AppLogger;

public final class SkuMapObserver implements Observer {
   /**
    * Shared instance; it holds no state, so one object serves every registration.
    */
   public static final SkuMapObserver instance = new SkuMapObserver();

   @Override
   public final void onChanged(Object o) {
      Map skuMap = (Map)o;
      int defaultIndex = ActivityProVersion.DEFAULT_INDEX;
      AppLogger.INSTANCE.log("Do not crash here....!!!");
   }
}
