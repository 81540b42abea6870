// Stand-in (stubs/) for the purchase callback, a top-level type named as the app imports it.
package air.com.llingo.billing;

public interface IabHelper$OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase info);
}
