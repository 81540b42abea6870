/*
 * Converts a timestamp in epoch milliseconds into the whole number of days between it and now.
 */
package air.com.llingo.assets;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    public static long daysSince( final long date ) {
        long daysPast = 0;

        try {
            final Calendar particularCalendar = Calendar.getInstance();
            final Date currentDate = new Date();

            particularCalendar.setTimeInMillis( date );
            final Date particularDate = particularCalendar.getTime();

            // Math.abs makes past and future timestamps both give positive counts, and integer
            // division drops partial days: 36 hours is 129,600,000 ms, which divided by 86,400,000
            // gives 1.
            final long difference = Math.abs( currentDate.getTime() - particularDate.getTime() );

            daysPast = difference / ( 1000 * 60 * 60 * 24 );
        } catch ( final Exception e ) {
            // ignored, zero days are returned
        }

        return daysPast;
    }
}
