package air.com.llingo.activities;

import android.os.Handler;
import android.os.Message;

final class QuizCountdownCallback implements Handler.Callback {
    final QuizActivity activity;

    final int seconds;

    QuizCountdownCallback(QuizActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Each message is one tick, and ticks stop once nextEnabled is set. With seconds 3 and
        // tickCount 0, the label shows 2, then 1, then the page is shown.
        if (!activity.nextEnabled) {
            activity.tickCount++;
            if (activity.tickCount >= seconds) {
                activity.showPage();
            } else {
                activity.countButton.setText(String
                        .valueOf(seconds - activity.tickCount) + "    ");
                activity.startCountdown(seconds);
            }
        }
        return false;
    }

}
