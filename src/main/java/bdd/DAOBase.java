/*
 * Base for the DAO classes: the constructor keeps the context and opens the database through
 * DatabaseHandler_All_Table.
 */
package bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DAOBase {
    protected SQLiteDatabase mDb = null;
    protected Context c;
    public DAOBase(Context context) {
        // A null context returns early and leaves both fields null.
        if (context == null)
            return;
        c = context;
        mDb = DatabaseHandler_All_Table.getInstance(context).openDb();
    }
    public SQLiteDatabase open() {
        return null;
    }
    public void close() {
    }
}
