// Stand-in (stubs/) for a store purchase record: the SKU and its purchase state (0 is owned).
package air.com.llingo.billing;

public class Purchase {
    private final String sku;
    private final int purchaseState;

    Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
