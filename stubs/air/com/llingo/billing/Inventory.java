// Stand-in (stubs/) for the billing inventory: purchases and product details keyed by SKU.
package air.com.llingo.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each SKU to its purchase and its product details; adding the same SKU again replaces the
 * earlier entry.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
    private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

    Inventory() {
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(String sku, SkuDetails details) {
        skuDetails.put(sku, details);
    }
}
