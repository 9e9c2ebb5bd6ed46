/*
 * Maps CustomUnit objects to rows of the CUSTOM_UNIT_DETAILS table through UnitDatabaseHelper.
 * getAll reads columns by position, so the order in columns must match the indices used there.
 * insert and update share values(), which stamps CUSTOM_UNIT_LAST_CHANGE with the current time,
 * and that stamp sets getAll's order.
 */
package com.torlarex.unitconverter.customunits;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import unnamed.UnitDatabaseHelper;

/**
 * Reads and writes the older screens' custom units (table CUSTOM_UNIT_DETAILS).
 */
public class CustomUnitDatabase {

    /**
     * getAll reads positions 0 to 6; the last column is only used for sorting.
     */
    public static final String[] columns = {"CUSTOM_UNIT_ID", "CUSTOM_FROM_UNIT_NAME", "CUSTOM_TO_UNIT_NAME",
            "CUSTOM_FROM_UNIT_SYMBOL", "CUSTOM_TO_UNIT_SYMBOL", "CUSTOM_UNIT_VALUE", "CUSTOM_UNIT_NOTES",
            "CUSTOM_UNIT_LAST_CHANGE"};

    public final UnitDatabaseHelper dbHelper;

    public CustomUnitDatabase(Context context) {
        dbHelper = new UnitDatabaseHelper(context);
    }

    /** Every unit, the last changed first. */
    public ArrayList<CustomUnit> getAll() {
        ArrayList<CustomUnit> units = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws; an empty table gives
        // an empty list.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("CUSTOM_UNIT_DETAILS", columns,
                null, null, null, null, "CUSTOM_UNIT_LAST_CHANGE DESC")) {
            while (cursor.moveToNext()) {
                CustomUnit unit = new CustomUnit();
                unit.id = cursor.getInt(0);
                unit.fromUnitName = cursor.getString(1);
                unit.toUnitName = cursor.getString(2);
                unit.fromUnitSymbol = cursor.getString(3);
                unit.toUnitSymbol = cursor.getString(4);
                unit.value = cursor.getDouble(5);
                unit.notes = cursor.getString(6);
                units.add(unit);
            }
        }
        return units;
    }

    public void insert(CustomUnit unit) {
        // values() leaves out CUSTOM_UNIT_ID, so the unit's id field is not written by an insert.
        dbHelper.getWritableDatabase().insert("CUSTOM_UNIT_DETAILS", null, values(unit));
    }

    public void update(CustomUnit unit) {
        // Matches rows on the id, so an id with no row changes nothing. Each update also refreshes
        // the change time, which moves the unit to the top of getAll.
        dbHelper.getWritableDatabase().update("CUSTOM_UNIT_DETAILS", values(unit), "CUSTOM_UNIT_ID = ?",
                new String[]{String.valueOf(unit.id)});
    }

    public void delete(int id) {
        dbHelper.getWritableDatabase().delete("CUSTOM_UNIT_DETAILS", "CUSTOM_UNIT_ID = ?", new String[]{String.valueOf(id)});
    }

    static ContentValues values(CustomUnit unit) {
        ContentValues values = new ContentValues();
        values.put("CUSTOM_FROM_UNIT_NAME", unit.fromUnitName);
        values.put("CUSTOM_FROM_UNIT_SYMBOL", unit.fromUnitSymbol);
        values.put("CUSTOM_TO_UNIT_NAME", unit.toUnitName);
        values.put("CUSTOM_TO_UNIT_SYMBOL", unit.toUnitSymbol);
        values.put("CUSTOM_UNIT_VALUE", unit.value);
        values.put("CUSTOM_UNIT_NOTES", unit.notes);
        values.put("CUSTOM_UNIT_LAST_CHANGE", System.currentTimeMillis());
        return values;
    }
}
