// Stand-in (stubs/) for the in-app billing helper: a local store that answers "not paid" unless a
// test marks a SKU owned with setOwned. Every answer is posted to the main thread.
package air.com.llingo.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    private static final String PRICE = "$2.99";
    private static final int RESPONSE_NOT_PAID = -1005;

    private static final Set<String> ownedSkus = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context) {
    }

    /** Test hook: marks a SKU as owned (or not) for every helper. */
    public static void setOwned(String sku, boolean owned) {
        synchronized (ownedSkus) {
            if (owned) {
                ownedSkus.add(sku);
            } else {
                ownedSkus.remove(sku);
            }
        }
    }

    private static boolean isOwned(String sku) {
        synchronized (ownedSkus) {
            return ownedSkus.contains(sku);
        }
    }

    public void startSetup(final IabHelper$OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful (stand-in store)"));
            }
        });
    }

    /**
     * Unlike the library helper, this one makes no setup check and ignores querySkuDetails. It
     * adds details with one fixed price for every SKU in moreSkus. The library helper throws
     * IllegalStateException before setup and fetches details only when asked.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<?> moreSkus,
            final IabHelper$QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        List<String> owned;
        synchronized (ownedSkus) {
            owned = new ArrayList<String>(ownedSkus);
        }
        for (String sku : owned) {
            inventory.addPurchase(new Purchase(sku, 0));
        }
        if (moreSkus != null) {
            for (Object sku : moreSkus) {
                inventory.addSkuDetails(String.valueOf(sku), new SkuDetails(PRICE));
            }
        }
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful (stand-in store)"), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
            final IabHelper$OnIabPurchaseFinishedListener listener) {
        // No store screen opens. The answer depends only on setOwned, while the library helper
        // starts the store's purchase activity.
        final boolean owned = isOwned(sku);
        post(new Runnable() {
            public void run() {
                if (owned) {
                    listener.onIabPurchaseFinished(new IabResult(0, "Purchase successful (stand-in store)"), new Purchase(sku, 0));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(RESPONSE_NOT_PAID, "The stand-in store was not paid"), null);
                }
            }
        });
    }

    /** The stand-in starts no activity, so no result is ever its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void post(final Runnable answer) {
        handler.post(answer);
    }
}
