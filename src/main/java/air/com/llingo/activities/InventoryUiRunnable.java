/*
 * Posted by InventoryFinishedListener via runOnUiThread, so play() on the activity's
 * purchaseListener runs on the UI thread.
 */
package air.com.llingo.activities;

final class InventoryUiRunnable implements Runnable {
    final InventoryFinishedListener listener;

    InventoryUiRunnable(final InventoryFinishedListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.purchaseListener.play();
    }
}
