// Stand-in (stubs/) for the ORM entry point: keeps the application context and opens the
// course database lazily from the decrypted asset stream.
package air.com.llingo.activeandroid;

import air.com.llingo.assets.AssetHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ActiveAndroid {
    private static final String DATABASE_NAME = "llingo.db";

    private static Context context;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        ActiveAndroid.context = context;
        dispose();
    }

    public static synchronized void dispose() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Opens the database on first use after initialize: the decrypted asset is copied into the
     * ORM's own database file, which is then opened read-write.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database != null) {
            return database;
        }
        InputStream in = AssetHelper.openDatabase(context);
        File file = context.getDatabasePath(DATABASE_NAME);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing more to do with the stream
            }
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        return database;
    }
}
