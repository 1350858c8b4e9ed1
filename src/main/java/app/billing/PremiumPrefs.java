/*
 * Keeps premium status and purchase JSON in the private "connectPrefs" preferences file. The
 * constructor opens one editor that every writer reuses, each write ends in a synchronous commit,
 * and setPremium also copies the flag into AdManager.adsDisabled. Purchase data is read back as a
 * PurchaseData object using the caller's Gson.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdManager;
import app.premium.PurchaseData;

import com.vallerel.photooncake.billing.PromoDayStage;

import com.google.gson.Gson;

import app.logging.AppLogger;

public final class PremiumPrefs {
    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    public PremiumPrefs(Context context) {
        this.prefs = context.getSharedPreferences("connectPrefs", 0);
        SharedPreferences sharedPreferences = this.prefs;
        // The editor is null only when no preferences object came back.
        this.editor = sharedPreferences == null ? null : sharedPreferences.edit();
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * Any stored value other than "H_DAY1", "H_DAY2" or "H_DAY3", including a missing key, yields
     * H_NONE; for "H_DAY2" the first test fails, value becomes H_DAY2, the second test matches and
     * that is returned.
     */
    public final PromoDayStage getPremiumState() {
        PromoDayStage premiumState = PromoDayStage.H_NONE;
        String premiumState2 = this.prefs.getString("hPremiumState", "H_NONE");
        PromoDayStage value = PromoDayStage.H_DAY1;
        if (!"H_DAY1".equals(premiumState2)) {
            value = PromoDayStage.H_DAY2;
            if (!"H_DAY2".equals(premiumState2)) {
                value = PromoDayStage.H_DAY3;
                if (!"H_DAY3".equals(premiumState2)) {
                    return premiumState;
                }
            }
        }
        premiumState = value;
        return premiumState;
    }

    public final PurchaseData getPurchaseData(Gson gson) {
        String string = this.prefs.getString("hPurchaseData", null);
        if (string != null) {
            return gson.fromJson(string, PurchaseData.class);
        }
        return null;
    }

    /**
     * Marks the user premium first, so two commits happen: the flag, then the purchase string
     * under "hPurchaseData".
     */
    public final void savePurchaseData(String purchaseData) {
        this.setPremium(true);
        AppLogger.INSTANCE.log("Saved purchseData");
        SharedPreferences.Editor editor = this.editor;
        editor.putString("hPurchaseData", purchaseData);
        SharedPreferences.Editor editor2 = this.editor;
        editor2.commit();
    }

    public final boolean isPremium() {
        return this.prefs.getBoolean("premium", false);
    }

    public final void setPremium(boolean premium) {
        SharedPreferences.Editor editor = this.editor;
        editor.putBoolean("premium", premium);
        SharedPreferences.Editor editor2 = this.editor;
        editor2.commit();
        // The running app loads ads by this flag, which it otherwise reads only at its start.
        AdManager.adsDisabled = premium;
    }

}
