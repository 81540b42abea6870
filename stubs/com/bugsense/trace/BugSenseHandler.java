// Stand-in (stubs/) for the crash-reporting client: starts no session and sends nothing.
package com.bugsense.trace;

import android.content.Context;

public final class BugSenseHandler {
    private BugSenseHandler() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
