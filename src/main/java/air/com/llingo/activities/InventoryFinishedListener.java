/*
 * Applies the result of a billing inventory query to a BasicPurchaseActivity. The full-version
 * purchase state is written to CachePrefs and reported to the activity's purchaseListener:
 * setPlaying(false) when it is owned, and stop() otherwise or when the query fails. On success the
 * SKU price is cached, and play() is then posted to the UI thread through InventoryUiRunnable.
 */
package air.com.llingo.activities;

import air.com.llingo.CachePrefs;
import air.com.llingo.billing.IabHelper$QueryInventoryFinishedListener;
import air.com.llingo.billing.IabResult;
import air.com.llingo.billing.Inventory;
import air.com.llingo.billing.Purchase;
import air.com.llingo.billing.SkuDetails;

import android.widget.Toast;

final class InventoryFinishedListener implements IabHelper$QueryInventoryFinishedListener {
    final BasicPurchaseActivity activity;

    InventoryFinishedListener(final BasicPurchaseActivity activity) {
        this.activity = activity;
    }

    public final void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
        if (result.isFailure()) {
            CachePrefs.setVersion(this.activity, false);
            activity.purchaseListener.stop();
        } else {
            final Purchase purchase = inventory.getPurchase(BasicPurchaseActivity.fullVersionSku);
            if (purchase != null && purchase.getPurchaseState() == 0) {
                if (purchase != null && purchase.getSku().equals(BasicPurchaseActivity.fullVersionSku) && purchase.getPurchaseState() == 0) {
                    // The toast appears only while the cached flag is still false, so a purchase
                    // that CachePrefs already knows about is restored silently.
                    if (!CachePrefs.isVersion(activity)) {
                        Toast.makeText(activity, "Purchase restored", Toast.LENGTH_LONG).show();
                    }
                    CachePrefs.setVersion(activity, true);
                    activity.purchaseListener.setPlaying(false);
                }
            } else {
                // The flag is cleared only when a purchase record exists with a state other than
                // 0. With no record at all, the cached flag is left as it was.
                if (purchase != null) {
                    CachePrefs.setVersion(this.activity, false);
                }
                activity.purchaseListener.stop();
            }
            final SkuDetails details = inventory.getSkuDetails(BasicPurchaseActivity.fullVersionSku);

            CachePrefs.setPrice(activity, details.getPrice());
            if (this.activity.purchaseListener != null) {
                this.activity.runOnUiThread(new InventoryUiRunnable(this));
            }
        }
    }
}
