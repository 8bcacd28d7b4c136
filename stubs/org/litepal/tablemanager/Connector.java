// Small working replacement for LitePal (not served by any registry here): opens the one SQLite database "litepal.db".
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

public final class Connector {
    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private Connector() {
    }

    /** Tables are created by DataSupport on first use, so the helper itself creates none. */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The database in the context handed to LitePal.initialize; a new context opens a new helper. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (helper == null || helperContext != context) {
            helper = new Helper(context);
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }
}
