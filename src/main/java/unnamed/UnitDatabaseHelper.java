package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The older versions' database: the custom units table.
 */
public final class UnitDatabaseHelper extends SQLiteOpenHelper {

    public UnitDatabaseHelper(Context context) {
        super(context, "UNITCONVERTER.DB", null, 1);
    }

    /** Screens open their own helpers, and a loader thread may create the table first. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CUSTOM_UNIT_DETAILS (CUSTOM_UNIT_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " CUSTOM_FROM_UNIT_NAME TEXT, CUSTOM_FROM_UNIT_SYMBOL TEXT, CUSTOM_TO_UNIT_NAME TEXT,"
                + " CUSTOM_TO_UNIT_SYMBOL TEXT, CUSTOM_UNIT_VALUE REAL, CUSTOM_UNIT_NOTES TEXT,"
                + " CUSTOM_UNIT_LAST_CHANGE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
