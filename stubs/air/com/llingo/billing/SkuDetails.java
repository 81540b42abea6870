// Stand-in (stubs/) for the store's product details: only the display price.
package air.com.llingo.billing;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
