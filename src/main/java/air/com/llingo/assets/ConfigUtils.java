/*
 * Gives two static lookups: languageCode maps a three-letter language code to a fixed numeric
 * string, and isSmallScreen decides from the default display height and the os.name system
 * property whether the screen counts as small. The two methods share no state and can be called in
 * any order.
 */
package air.com.llingo.assets;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ConfigUtils {
    /**
     * Compares the code against each listed value in turn and returns the string paired with the
     * first match. Any unlisted or differently cased code, such as "ENG", falls through to the
     * empty string. A null code throws NullPointerException at the first equals call.
     */
    public static String languageCode( final String code ) {
        if ( code.equals( "ara" ) ) {
            return "27313948";
        }

        if ( code.equals( "cma" ) ) {
            return "27273500";
        }

        if ( code.equals( "eng" ) ) {
            return "27273474";
        }

        if ( code.equals( "fra" ) ) {
            return "27283193";
        }

        if ( code.equals( "ger" ) ) {
            return "27283198";
        }

        if ( code.equals( "hin" ) ) {
            return "27283460";
        }

        if ( code.equals( "ids" ) ) {
            return "27283465";
        }

        if ( code.equals( "ita" ) ) {
            return "27283221";
        }

        if ( code.equals( "jpn" ) ) {
            return "27293133";
        }

        if ( code.equals( "kor" ) ) {
            return "27313972";
        }

        if ( code.equals( "mly" ) ) {
            return "27313979";
        }

        if ( code.equals( "mya" ) ) {
            return "27314058";
        }

        if ( code.equals( "pol" ) ) {
            return "27314093";
        }

        if ( code.equals( "por" ) ) {
            return "27283225";
        }

        if ( code.equals( "rus" ) ) {
            return "27283378";
        }

        if ( code.equals( "spa" ) ) {
            return "27283382";
        }

        if ( code.equals( "srp" ) ) {
            return "27314102";
        }

        if ( code.equals( "tga" ) ) {
            return "27283384";
        }

        if ( code.equals( "tha" ) ) {
            return "27283388";
        }

        if ( code.equals( "ukr" ) ) {
            return "27314112";
        }

        if ( code.equals( "vie" ) ) {
            return "27314088";
        }

        return "";
    }

    /**
     * Reads the default display's metrics through the window service. The result is true only when
     * os.name is exactly "qnx" and the height is under 800 pixels. Every other platform gets false
     * whatever its size, so a 600-pixel-high screen with another os.name is not small.
     */
    public static boolean isSmallScreen( final Context context ) {
        WindowManager windowManager = (WindowManager)context.getSystemService( Context.WINDOW_SERVICE );
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics( outMetrics );
        int height = Math.round( outMetrics.heightPixels );

        // Putting the literal first means a null os.name gives false instead of throwing.
        if ( "qnx".equals( System.getProperty( "os.name" ) ) ) {
            if ( height < 800 ) {
                return true;
            }
        }

        return false;
    }
}
