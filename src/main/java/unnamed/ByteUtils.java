/*
 * Static helpers for a unit-converter screen. They copy a result to the clipboard and remember it
 * as a number, draw a square share card and save it as a PNG in the cache for sharing through a
 * FileProvider, format doubles for display, import custom units from an SQLite file, and back up
 * and restore preferences as JSON. renderShareBitmap builds its paints with createPaint and
 * centres most lines through drawFittedText, and its bitmap is meant for saveBitmapToCache.
 * restoreBackup reads back the same keys that buildBackupJson writes, using restoreStringPref for
 * the list stores. copiedNumber and copiedValue are shared static state set by copyToClipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.color.MaterialColors;
import com.torlarex.unitconverter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.DoubleSupplier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, and being abstract it cannot be instantiated directly.
 */
public abstract class ByteUtils{
    public static final String[] databaseNames = {"UNITCONVERTER.DB", "CUSTOM_UNIT"};


    /**
     * The supplier is called only when a clipboard manager exists and text is non-null; otherwise
     * nothing is copied and no state changes.
     */
    public static void copyToClipboard(Context context, CharSequence text, DoubleSupplier doubleSupplier) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService("clipboard");
        if (clipboardManager != null && text != null) {
            String string = text.toString();
            clipboardManager.setPrimaryClip(ClipData.newPlainText("number", string));
            double d = doubleSupplier.getAsDouble();
            // copiedNumber keeps the text only when it parses as a number with '.' as separator
            // and the supplied double is finite, and is otherwise null.
            ByteUtils.copiedNumber = AppUtils2.parseLocalizedDouble('.', string) == null || Double.isNaN(d) || Double.isInfinite(d) ? null : string;
            // copiedValue is set even when copiedNumber was nulled, so it can hold NaN or an
            // infinity.
            ByteUtils.copiedValue = d;
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText((Context)context, (int)R.string.copied_toast, (int)0).show();
        }
    }

    public static String copiedNumber;

    public static Bitmap renderShareBitmap(Context ctx, String category, String fromValue, String fromUnit, String toValue, String toUnit) {
        int surface  = MaterialColors.getColor(ctx, R.attr.colorSurface,        0xFFFFFFFF);
        int surface2 = MaterialColors.getColor(ctx, R.attr.colorSurface2,       surface);
        int onSurface= MaterialColors.getColor(ctx, R.attr.colorOnSurface,      0xFF000000);
        int muted    = MaterialColors.getColor(ctx, R.attr.colorOnSurfaceVariant, 0xFF888888);
        int primary  = MaterialColors.getColor(ctx, R.attr.colorPrimary,        0xFF0000FF);
        int border   = MaterialColors.getColor(ctx, R.attr.colorBorder,         muted);

        // This size must stay equal to the 1080 hard-coded in drawFittedText, or fitted lines will
        // be centred and clipped for the wrong width.
        int size = 1080;
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(surface);

        // rounded surface-2 card inset from edges
        int pad = 70, cardR = 56;
        // With pad 70 the card spans 70 to 1010 on both axes.
        RectF card = new RectF(pad, pad, size - pad, size - pad);
        Paint cardP = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardP.setColor(surface2);
        c.drawRoundRect(card, cardR, cardR, cardP);
        Paint strokeP = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeP.setStyle(Paint.Style.STROKE);
        strokeP.setStrokeWidth(3f);
        strokeP.setColor(border);
        c.drawRoundRect(card, cardR, cardR, strokeP);

        float left = pad;
        float right = size - pad;
        // Padding is symmetric, so this is 540, the bitmap's centre.
        float cardCenterX = (left + right) / 2f;

        // category label
        if (category != null && !category.isEmpty()) {
            Paint catP = createPaint(muted, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 40);
            catP.setLetterSpacing(0.08f);  // widen letters
            drawFittedText(c, category.toUpperCase(), 200, catP);
        }

        // source value and unit on one line, auto-fit to the card width
        Paint num = createPaint(onSurface, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 66);
        // Value and unit are joined by two spaces, so a null value with unit "m" draws as "  m".
        drawFittedText(c, (fromValue == null ? "" : fromValue) + "  " + (fromUnit == null ? "" : fromUnit), 432, num);

        // equals sign between source and target
        Paint divP = createPaint(muted, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 56);
        // The "=" is centred directly at a fixed size and is never shrunk.
        c.drawText("=", cardCenterX - divP.measureText("=") / 2f, 540, divP);

        // target value, large and in the primary colour, with its unit below
        Paint heroP = createPaint(primary, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 92);
        drawFittedText(c, toValue == null ? "" : toValue,  648, heroP);
        drawFittedText(c, toUnit != null ? toUnit : "", 723.60004f, createPaint(onSurface,      Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 56));

        // app name footer
        Paint brand = createPaint(muted, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 40);
        String name = ctx.getString(R.string.app_name);
        // The app name is centred without fitting, so it keeps size 40 whatever its length.
        c.drawText(name, cardCenterX - brand.measureText(name) / 2f, 940, brand);
        return bmp;
    }

    public static double copiedValue;

    /**
     * Shrinks the given paint in 4 px steps while the text is wider than 820 px (1080 minus 2×70
     * minus 120) and the size is above 24. Starting at 66, the size can end at 22, and text may
     * still be wider than 820 px then. The paint is changed in place, so a reused Paint stays
     * small.
     */
    public static void drawFittedText(Canvas c, String text, float baselineY, Paint p) {
        if (text == null) return;
        float maxW = 1080 - 70 * 2 - 120; // card width minus padding each side
        while (p.getTextSize() > 24f && p.measureText(text) > maxW) {
            p.setTextSize(p.getTextSize() - 4f);
        }
        // Centres on x = 540 using the width at the final text size.
        float x = 1080 / 2f - p.measureText(text) / 2f;
        c.drawText(text, x, baselineY, p);
    }

    /**
     * Each list store is copied as its raw stored string, not parsed, so the JSON values are
     * strings containing JSON. Missing lists become "[]" and missing history becomes "". "v" and
     * "ts" are written but restoreBackup never reads them.
     */
    public static String buildBackupJson(Context ctx) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("v", 1);
        root.put("ts", System.currentTimeMillis());

        android.content.SharedPreferences favP = ctx.getApplicationContext().getSharedPreferences("dgFavouritesV3Prefs", 0);
        root.put("favourites", favP.getString("favourites", "[]"));

        android.content.SharedPreferences cuP = ctx.getApplicationContext().getSharedPreferences("dgCustomUnitsV3Prefs", 0);
        root.put("customUnits", cuP.getString("custom_units", "[]"));

        android.content.SharedPreferences ccP = ctx.getApplicationContext().getSharedPreferences("dgCustomCurrenciesV3Prefs", 0);
        root.put("customCurrencies", ccP.getString("custom_currencies", "[]"));

        android.content.SharedPreferences alertsP = ctx.getApplicationContext().getSharedPreferences("dgAlertsV3Prefs", 0);
        root.put("alerts", alertsP.getString("alerts", "[]"));

        // History is stored as plain text - back it up as a raw string
        android.content.SharedPreferences historyP = ctx.getApplicationContext().getSharedPreferences("ucV3Prefs", 0);
        root.put("history", historyP.getString("history", ""));

        JSONObject settings = new JSONObject();
        // These defaults match the fallbacks restoreBackup uses when a pref is missing.
        settings.put("skin", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("skin", 0));
        settings.put("font", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("font", 1));
        settings.put("nav_style", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("nav_style", 1));
        settings.put("converter_style", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("converter_style", 0));
        settings.put("home_icon_style", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("home_icon_style", 0));
        settings.put("theme_mode", PreferenceUtils.getThemeMode(ctx));
        root.put("settings", settings);

        return root.toString();
    }

    /**
     * Returns false when the file is missing or any exception occurs. Rows saved before a failure
     * stay saved. Returns true after all rows are read, even when there are none.
     */
    public static boolean importCustomUnitsFromDb(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        if (dbFile.exists()) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                // Flag 1 is SQLiteDatabase.OPEN_READONLY.
                db = SQLiteDatabase.openDatabase(dbFile.getPath(), (SQLiteDatabase.CursorFactory)null, 1);
                // Rows come oldest change first and each is prepended, so rows A, B, C end up
                // stored as C, B, A ahead of the units that existed before.
                cursor = db.query("CUSTOM_UNIT_DETAILS", new String[]{"CUSTOM_FROM_UNIT_NAME", "CUSTOM_FROM_UNIT_SYMBOL", "CUSTOM_TO_UNIT_NAME", "CUSTOM_TO_UNIT_SYMBOL", "CUSTOM_UNIT_VALUE", "CUSTOM_UNIT_NOTES"}, (String)null, (String[])null, (String)null, (String)null, "CUSTOM_UNIT_LAST_CHANGE ASC");

                while(cursor.moveToNext()) {
                    String fromName = cursor.getString(0) != null ? cursor.getString(0) : "";
                    String fromSymbol = cursor.getString(1) != null ? cursor.getString(1) : "";
                    String toName = cursor.getString(2) != null ? cursor.getString(2) : "";
                    String toSymbol = cursor.getString(3) != null ? cursor.getString(3) : "";
                    double value = cursor.getDouble(4);
                    String notes = cursor.getString(5) != null ? cursor.getString(5) : "";
                    // Rows with both names empty are skipped, and null columns have already become
                    // "".
                    if (!fromName.isEmpty() || !toName.isEmpty()) {
                        CustomUnit cu = new CustomUnit(fromName, fromSymbol, toName, toSymbol, value, notes);
                        // The list is reloaded and saved once per row, so each insert sees the
                        // previous one.
                        ArrayList<CustomUnit> existingUnits = PreferenceUtils.getAllCustomUnits(context);
                        existingUnits.add(0, cu);
                        PreferenceUtils.saveCustomUnits(context, existingUnits);
                    }
                }

                return true;
            } catch (Exception e) {
            } finally {
                // The cursor is closed before its database, and both closes also run on the
                // exception path.
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }

            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Rounds to 15 significant digits, so 0.1+0.2 (0.30000000000000004) becomes "0.3".
     * BigDecimal.valueOf throws NumberFormatException for NaN or an infinity, so the value must be
     * finite.
     */
    public static String formatNumber(double value) {
        // Round to 15 significant digits
        BigDecimal bd = BigDecimal.valueOf(value).round(new MathContext(15));

        // Remove trailing zeros; zero is handled separately
        String result = bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0).toPlainString() : bd.stripTrailingZeros().toPlainString();

        // If it's not crazy long, we are done
        if (result.replace("-", "").replace(".", "").length() <= 30) {
            // Only digits are counted, not a minus sign or a point.
            return result;
        }

        // Very small non-zero numbers keep their significant digits in scientific notation
        if (Math.abs(value) < 1) {
            // Reached for tiny values such as 1e-40, whose plain form has 41 digits; toString
            // gives "1E-40".
            return bd.stripTrailingZeros().toString();
        }

        // Fallback for very long numbers
        return new DecimalFormat("0.########", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * An absent key leaves the existing pref untouched. apply() updates the in-memory prefs at
     * once and writes to disk later.
     */
    public static void restoreStringPref(Context context, JSONObject root, String jsonKey, String prefsName, String prefKey) {
        if (root.has(jsonKey)) {
            android.content.SharedPreferences p = context.getApplicationContext().getSharedPreferences(prefsName, 0);
            p.edit().putString(prefKey, root.optString(jsonKey, "[]")).apply();
        }

    }

    /**
     * The JSON is parsed before anything is written, so malformed input throws and changes
     * nothing. Stores whose key is absent keep their current contents.
     */
    public static void restoreBackup(Context ctx, String json) throws JSONException {
        JSONObject root = new JSONObject(json);

        restoreStringPref(ctx, root, "favourites", "dgFavouritesV3Prefs", "favourites");
        restoreStringPref(ctx, root, "customUnits", "dgCustomUnitsV3Prefs", "custom_units");
        restoreStringPref(ctx, root, "customCurrencies", "dgCustomCurrenciesV3Prefs", "custom_currencies");
        restoreStringPref(ctx, root, "alerts", "dgAlertsV3Prefs", "alerts");

        // History is stored as plain text - restore the raw string
        if (root.has("history")) {
            android.content.SharedPreferences historyP = ctx.getApplicationContext().getSharedPreferences("ucV3Prefs", 0);
            historyP.edit().putString("history", root.optString("history", "")).apply();
        }

        JSONObject settings = root.optJSONObject("settings");
        if (settings != null) {
            // Each setting falls back to its currently stored value, so a missing field rewrites
            // the same value.
            int skin = settings.optInt("skin", PreferenceUtils.getPreferences(ctx).getInt("skin", 0));
            PreferenceUtils.getPreferences(ctx).edit().putInt("skin", skin).apply();
            int font = settings.optInt("font", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("font", 1));
            PreferenceUtils.getPreferences(ctx).edit().putInt("font", font).apply();
            int navStyle = settings.optInt("nav_style", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("nav_style", 1));
            PreferenceUtils.getPreferences(ctx).edit().putInt("nav_style", navStyle).apply();
            int converterStyle = settings.optInt("converter_style", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("converter_style", 0));
            PreferenceUtils.getPreferences(ctx).edit().putInt("converter_style", converterStyle).apply();
            int homeIconStyle = settings.optInt("home_icon_style", ctx.getSharedPreferences("ucV3Prefs", 0).getInt("home_icon_style", 0));
            PreferenceUtils.getPreferences(ctx).edit().putInt("home_icon_style", homeIconStyle).apply();

            // Restore theme mode, keeping the current one if absent
            int themeMode = settings.optInt("theme_mode", PreferenceUtils.getThemeMode(ctx));
            PreferenceUtils.saveThemeMode(ctx, themeMode);
        }

        // Runs after all writes, so the cleared field and the refresh see the restored
        // preferences.
        ToolUtils.customCurrencies = null;
        DataRefresher.refresh(ctx);
    }

    /**
     * Returns a new anti-aliased Paint on each call, so drawFittedText's shrinking never leaks
     * into another line.
     */
    public static Paint createPaint(int color, Typeface typeface, float textSize) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTypeface(typeface);
        p.setTextSize(textSize);
        return p;
    }

    /**
     * Overwrites the same cache file on each call and returns a content Uri for it. The authority
     * is the package name plus ".fileprovider", which must match a provider declared in the
     * manifest that covers cache/images. Any failure returns null.
     */
    public static Uri saveBitmapToCache(Context ctx, Bitmap bmp) {
        try {
            File dir = new File(ctx.getCacheDir(), "images");
            dir.mkdirs();
            File f = new File(dir, "uc_conversion.png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The stream is closed by try-with-resources before the Uri is built, so the PNG is
            // fully written.
            return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", f);
        } catch (Exception e) {
            return null;
        }
    }
}
