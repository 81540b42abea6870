package air.com.llingo.activities;

import air.com.llingo.CachePrefs;
import air.com.llingo.billing.IabHelper;
import air.com.llingo.billing.IabHelper$OnIabPurchaseFinishedListener;
import air.com.llingo.billing.IabHelper$QueryInventoryFinishedListener;
import air.com.llingo.billing.IabResult;
import air.com.llingo.billing.Purchase;
import air.com.llingo.entities.PlaybackControl;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Sets up billing on creation and, unless purchased is already set, queries the full-version SKU.
 * Results reach purchaseListener; only the store's answer sets the full-version flag.
 */
public class BasicPurchaseActivity extends SherlockFragmentActivity implements IabHelper$OnIabPurchaseFinishedListener {
    static String fullVersionSku = "full_version";
    static int purchaseRequestCode = 10001;

    boolean billingReady;
    boolean purchased;
    IabHelper billingHelper;
    IabHelper$QueryInventoryFinishedListener inventoryListener;
    PlaybackControl purchaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inventoryListener = new InventoryFinishedListener(this);
        billingHelper = new IabHelper(this);
        billingHelper.startSetup(new SetupFinishedListener(this));
    }

    public void unlockAll() {
        billingHelper.launchPurchaseFlow(this, fullVersionSku, purchaseRequestCode, this);
    }

    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // A failed or cancelled purchase unlocks nothing.
        if (result.isSuccess() && purchase.getSku().equals(fullVersionSku)) {
            CachePrefs.setVersion(this, true);
            purchaseListener.setPlaying(false);
        }
    }
}
