package air.com.llingo;

import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.activities.MainActivity;
import air.com.llingo.activities.SplashActivity;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android would (Robolectric is the host): the Application, the launcher
 * SplashActivity, then the activity its intent names, and prints the lesson list's rows.
 * Run with `mvn test -Dtest=StartApp`; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Splash opened: " + next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.listView);
        final ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View row = adapter.getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.lessom_name)).getText() + "  |  "
                    + ((TextView) row.findViewById(R.id.lessom_grammar)).getText());
        }
    }
}
