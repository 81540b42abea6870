// Stand-in (stubs/) for the inventory query callback, a top-level type named as the app imports it.
package air.com.llingo.billing;

public interface IabHelper$QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inv);
}
