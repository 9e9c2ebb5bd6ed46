/*
 * Holds fixed size tables for clothing, shoes, hats and rings, four shared tool objects, and two
 * helpers that build views in code. The tables are parallel arrays: arrays of the same length can
 * be read with one index, and 2D tables have one row per entry of shoeCategories. findNearestIndex
 * turns a number into the position of the closest value in a numeric table. createLabelView relies
 * on setViewSize to give a new TextView wrap-content layout params before it adds a bottom margin.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Declared abstract and holding only static members, so everything here is reached through the
 * class name.
 */
public abstract class SizeToolBase {

    /**
     * The arguments run height first (i), then width (i2), in pixels or layout constants such as
     * -2 for wrap content. Whatever params type the view had, it ends up with a new
     * LinearLayout.LayoutParams.
     */
    public static void setViewSize(View view, int i, int i2) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // A view that was never laid out can have null params, so a default TableRow.LayoutParams
        // gives the copy constructor a source.
        if (layoutParams == null) {
            layoutParams = new TableRow.LayoutParams();
        }

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams);

        layoutParams2.height = i;
        layoutParams2.width = i2;

        view.setLayoutParams(layoutParams2);
    }

    public static final int[] genderOptions = {com.torlarex.unitconverter.R.string.opt_men, com.torlarex.unitconverter.R.string.opt_women};

    /**
     * This array and the other 11-entry arrays below, up to shoeSizesEuro, share one length, so
     * one index fits each of them. Adding or removing an entry in one shifts it against the rest.
     */
    public static final String[] bustSizesNumeric = {"30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50"};

    /**
     * Linear scan that needs no sorted input and returns the index of the element closest to d.
     */
    public static int findNearestIndex(double[] dArr, double d) {
        int i = 0;
        double d2 = Double.MAX_VALUE;

        for (int i2 = 0; i2 < dArr.length; i2++) {
            double d3 = dArr[i2] - d;
            double abs = Math.abs(d3);
            // Strict less-than keeps the first of equal distances. For example, with
            // numericSizeValues and d = 33, index 1 (32) and index 2 (34) are both 1 away, so the
            // result is 1. A NaN d never passes this test.
            if (abs < d2) {
                d2 = abs;
                i = i2;
            }
        }
        // An empty array skips the loop and still yields 0.
        return i;
    }

    public static final String[] sizes40To60 = new String[]{"40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60"};

    /**
     * S, M and L each appear twice, so several positions map to one letter and a lookup by letter
     * is not unique.
     */
    public static final String[] clothingLetterSizes = new String[]{"XXS", "XS", "S", "S", "M", "M", "L", "L", "XL", "XXL", "XXXL"};

    /**
     * Holds the same values as bustSizesNumeric but as ascending doubles, which suits a
     * nearest-value search.
     */
    public static final double[] numericSizeValues = new double[]{30.0d, 32.0d, 34.0d, 36.0d, 38.0d, 40.0d, 42.0d, 44.0d, 46.0d, 48.0d, 50.0d};

    public static final String[] ukSizes = new String[]{"0", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20"};

    public static final String[] usSizes = new String[]{"4", "6", "8", "10", "12", "14", "16", "18", "20", "22", "24"};

    public static final String[] chestSizes = new String[]{"32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52"};

    public static final String[] sizesAlt30To50 = new String[]{"30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50"};

    public static final String[] bustSizes36To56 = new String[]{"36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56"};

    public static final String[] letterSizesAlt = new String[]{"XS", "XS", "S", "S", "M", "M", "L", "L", "XL", "XL", "XXL"};

    /**
     * Steps are uneven: 1.0 at first, then 1.5, then 2.0 near the top.
     */
    public static final double[] shoeSizesEuro = new double[]{31.5d, 32.5d, 33.5d, 34.5d, 35.5d, 36.5d, 38.0d, 39.5d, 41.0d, 43.0d, 45.0d};

    /**
     * Three categories, matching the three rows of each 2D shoe table below.
     */
    public static final int[] shoeCategories = new int[]{com.torlarex.unitconverter.R.string.opt_shoe_women, com.torlarex.unitconverter.R.string.opt_shoe_men, com.torlarex.unitconverter.R.string.opt_shoe_kids};

    public static final int[] lengthUnits = new int[]{com.torlarex.unitconverter.R.string.opt_cm, com.torlarex.unitconverter.R.string.opt_inches_unit};

    /**
     * Lines up with lengthUnits by position: 1.0 for the centimetre option and 2.54 for the inch
     * option. For example, 10 inches × 2.54 = 25.4 cm.
     */
    public static final double[] inchToCmFactors = new double[]{1.0d, 2.54d};

    /**
     * Each row has 17 entries. The third row restarts at "1" after "13.5", so its strings are not
     * in numeric order.
     */
    public static final String[][] shoeSizeTableUs = new String[][]{new String[]{"4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12"}, new String[]{"6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12", "13", "14", "15", "16"}, new String[]{"10.5", "11", "11.5", "12", "12.5", "13", "13.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5"}};

    public static final String[][] shoeSizeTableUk = new String[][]{new String[]{"2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10"}, new String[]{"5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12.5", "13.5", "14.5", "15.5"}, new String[]{"9.5", "10", "10.5", "11", "11.5", "12", "12.5", "13", "14", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5"}};

    /**
     * Some cells hold ranges such as "35-36", so these values are display text and cannot be
     * parsed as a single number.
     */
    public static final String[][] footLengthAgeTable = new String[][]{new String[]{"35", "35", "35-36", "36", "36-37", "37", "37-38", "38", "38-39", "39", "39-40", "40", "40-41", "41", "41-42", "42", "42-43"}, new String[]{"39", "39", "40", "40-41", "41", "41-42", "42", "42-43", "43", "43-44", "44", "44-45", "45", "46", "47", "48", "49"}, new String[]{"27", "28", "29", "30", "30", "31", "31", "32", "33", "33", "34", "34", "35", "36", "36", "37", "37"}};

    /**
     * Each row ascends and has the same 17 columns as the string tables above, so a column found
     * here can index the matching row of those tables.
     */
    public static final double[][] footLengthsCm = new double[][]{new double[]{20.8d, 21.3d, 21.6d, 22.2d, 22.5d, 23.0d, 23.5d, 23.8d, 24.1d, 24.6d, 25.1d, 25.4d, 25.9d, 26.2d, 26.7d, 27.1d, 27.6d}, new double[]{23.5d, 24.1d, 24.4d, 24.8d, 25.4d, 25.7d, 26.0d, 26.7d, 27.0d, 27.3d, 27.9d, 28.3d, 28.6d, 29.4d, 30.2d, 31.0d, 31.8d}, new double[]{16.8d, 17.1d, 17.8d, 18.1d, 18.4d, 19.1d, 19.4d, 19.7d, 20.3d, 20.6d, 21.0d, 21.6d, 21.9d, 22.2d, 22.9d, 23.2d, 23.5d}};

    /**
     * This array and inchSizeFractions, collarSizesInches and chestSizesCm each have 17 entries.
     */
    public static final String[] hatSizesInches = new String[]{"6", "6 1/8", "6 1/4", "6 3/8", "6 1/2", "6 5/8", "6 3/4", "6 7/8", "7", "7 1/8", "7 1/4", "7 3/8", "7 1/2", "7 5/8", "7 3/4", "7 7/8", "8"};

    public static final String[] hatSizesInchesAlt = new String[]{"5 7/8", "6", "6 1/8", "6 1/4", "6 3/8", "6 1/2", "6 5/8", "6 3/4", "6 7/8", "7", "7 1/8", "7 1/4", "7 3/8", "7 1/2", "7 5/8", "7 3/4", "7 7/8"};

    public static final String[] inchSizeFractions = new String[]{"1/2", "1", "1 1/2", "2", "2 1/2", "3", "3 1/2", "4", "4 1/2", "5", "5 1/2", "6", "6 1/2", "7", "7 1/2", "8", "8 1/2"};

    public static final String[] collarSizesInches = new String[]{"18 3/4", "19 1/8", "19 1/2", "19 7/8", "20 1/2", "21", "21 1/4", "21 1/2", "21 7/8", "22 1/4", "22 5/8", "23", "23 1/2", "23 7/8", "24 1/4", "24 5/8", "25"};

    public static final double[] chestSizesCm = new double[]{48.0d, 49.0d, 50.0d, 51.0d, 52.0d, 53.0d, 54.0d, 55.0d, 56.0d, 57.0d, 58.0d, 59.0d, 60.0d, 61.0d, 62.0d, 63.0d, 64.0d};

    /**
     * This array and the ring tables and hatCircumferenceCm each have 18 entries.
     */
    public static final String[] shoeSizesInches = new String[]{"4 1/2", "5", "5 1/2", "6", "6 1/2", "7", "7 1/2", "8", "8 1/2", "9", "9 1/2", "10", "10 1/2", "11", "11 1/2", "12", "12 1/2", "13"};

    public static final String[] ringSizesUk = new String[]{"I 1/2", "J 1/2", "L", "M", "N", "O", "P", "Q", "Q 1/2", "R 1/2", "S 1/2", "T 1/2", "U 1/2", "V 1/2", "W 1/2", "Y", "Z", "Z+1"};

    public static final String[] ringSizesUs = new String[]{"8", "9 1/2", "10 1/2", "11 1/2", "13", "14 1/2", "16", "17", "18 1/2", "19 1/2", "21", "22", "23 1/2", "25", "26 1/2", "27 1/2", "28 1/2", "30"};

    public static final double[] hatCircumferenceCm = new double[]{48.0d, 49.0d, 51.0d, 52.0d, 53.0d, 55.0d, 56.0d, 57.0d, 58.0d, 59.0d, 61.0d, 62.0d, 63.0d, 65.0d, 66.0d, 68.0d, 69.0d, 70.0d};

    public static final double[] ringDiametersMm = new double[]{15.27d, 15.7d, 16.1d, 16.51d, 16.92d, 17.35d, 17.75d, 18.19d, 18.53d, 18.89d, 19.41d, 19.84d, 20.2d, 20.68d, 21.08d, 21.49d, 21.89d, 22.33d};

    /**
     * Built once when the class is initialized, and each caller gets the same instance.
     */
    public static final CalcPanel shoeSizeTool = new CalcPanel(com.torlarex.unitconverter.R.string.tool_shoe, com.torlarex.unitconverter.R.string.tool_shoe_desc, 28, "shoe_size");

    public static final CalcPanel hatSizeTool = new CalcPanel(com.torlarex.unitconverter.R.string.tool_hat, com.torlarex.unitconverter.R.string.tool_hat_desc, 29, "hat_size");

    public static final ToolCalculator clothesSizeTool = new ToolCalculator(com.torlarex.unitconverter.R.string.tool_clothes, com.torlarex.unitconverter.R.string.tool_clothes_desc, 0, "clothes_size");

    public static final ToolCalculator ringSizeTool = new ToolCalculator(com.torlarex.unitconverter.R.string.tool_ring, com.torlarex.unitconverter.R.string.tool_ring_desc, 1, "ring_size");

    /**
     * The returned view has its tag set to str2 and wrap-content width and height.
     */
    public static TextView createLabelView(Context context, String str, int i, int i2, float f, String str2) {
        TextView textView = new TextView(context);
        textView.setTag(str2);
        setViewSize(textView, -2, -2);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // After setViewSize the params are never null here, so the result is always a copy of the
        // new wrap-content params.
        ViewGroup.LayoutParams layoutParams2 = layoutParams == null ? new TableRow.LayoutParams() : layoutParams;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams2);
        // Unit 1 is density-independent pixels. The conversion is truncated, so f = 8 on a
        // 2.0-density screen gives a 16 px bottom margin.
        marginLayoutParams.bottomMargin = (int) TypedValue.applyDimension(1, f, textView.getResources().getDisplayMetrics());
        textView.setLayoutParams(marginLayoutParams);
        textView.setTextAppearance(context, i);
        // Setting the colour after the text appearance makes i2 override any colour that style i
        // defines.
        textView.setTextColor(i2);
        textView.setText(str);
        return textView;
    }
}
