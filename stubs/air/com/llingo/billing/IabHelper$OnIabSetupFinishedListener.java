// Stand-in (stubs/) for the billing setup callback, a top-level type named as the app imports it.
package air.com.llingo.billing;

public interface IabHelper$OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
