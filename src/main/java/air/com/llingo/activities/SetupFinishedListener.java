/*
 * Receives the billing setup result for a BasicPurchaseActivity and records success in
 * billingReady. When the activity has not marked itself purchased, it also starts an asynchronous
 * inventory query for the full-version SKU, whose results go to the activity's inventoryListener.
 */
package air.com.llingo.activities;

import air.com.llingo.billing.IabHelper$OnIabSetupFinishedListener;
import air.com.llingo.billing.IabResult;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

final class SetupFinishedListener implements IabHelper$OnIabSetupFinishedListener {
    final BasicPurchaseActivity activity;

    SetupFinishedListener(final BasicPurchaseActivity activity) {
        this.activity = activity;
    }

    public final void onIabSetupFinished(final IabResult result) {
        if (!result.isSuccess()) {
            // Oh no, there was a problem.
            activity.billingReady = false;
            Log.d("air.com.llingo.fragments.BasicPurchaseActivity", "In-app Billing setup failed: " + result);
        } else {
            activity.billingReady = true;
            Log.d("air.com.llingo.fragments.BasicPurchaseActivity", "In-app Billing is set up OK");
            // The query asks for details of fullVersionSku so the inventory listener can read its
            // price.
            final List additionalSkuList = new ArrayList();
            additionalSkuList.add(BasicPurchaseActivity.fullVersionSku);

            if (!activity.purchased) {
                try {
                    activity.billingHelper.queryInventoryAsync(true, additionalSkuList, activity.inventoryListener);
                } catch (Exception e) {
                    // Any exception from starting the query leaves billing marked not ready and
                    // tells the user with a long toast.
                    activity.billingReady = false;
                    Toast.makeText(activity, "In-app Billing setup failed", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
