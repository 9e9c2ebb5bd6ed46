package unnamed;

/**
 * Size tables of the clothing, shoe, hat and ring screens. The names are the ones the current
 * version's size calculators read (its ToolCalculator and CalcPanel), where some name says less
 * than the column holds; each group's comment tells what its columns are.
 */
public final class SizeTables {

    private SizeTables() {
    }

    /** Men's clothing, one row per size: chest in inches, US/UK, EU and international size. */
    public static final double[] numericSizeValues = new double[]{30.0d, 32.0d, 34.0d, 36.0d, 38.0d, 40.0d, 42.0d, 44.0d, 46.0d, 48.0d, 50.0d};
    public static final String[] bustSizesNumeric = {"30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50"};
    public static final String[] sizes40To60 = new String[]{"40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60"};
    public static final String[] clothingLetterSizes = new String[]{"XXS", "XS", "S", "S", "M", "M", "L", "L", "XL", "XXL", "XXXL"};

    /**
     * Women's clothing, one row per size: bust in inches, US, UK, FR, DE, IT and international
     * size.
     */
    public static final double[] shoeSizesEuro = new double[]{31.5d, 32.5d, 33.5d, 34.5d, 35.5d, 36.5d, 38.0d, 39.5d, 41.0d, 43.0d, 45.0d};
    public static final String[] ukSizes = new String[]{"0", "2", "4", "6", "8", "10", "12", "14", "16", "18", "20"};
    public static final String[] usSizes = new String[]{"4", "6", "8", "10", "12", "14", "16", "18", "20", "22", "24"};
    public static final String[] chestSizes = new String[]{"32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52"};
    public static final String[] sizesAlt30To50 = new String[]{"30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50"};
    public static final String[] bustSizes36To56 = new String[]{"36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56"};
    public static final String[] letterSizesAlt = new String[]{"XS", "XS", "S", "S", "M", "M", "L", "L", "XL", "XL", "XXL"};

    /**
     * Shoe sizes by foot length; row 0 women, 1 men, 2 children: US, UK and EU size and the foot
     * length in cm.
     */
    public static final String[][] shoeSizeTableUs = new String[][]{new String[]{"4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12"}, new String[]{"6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12", "13", "14", "15", "16"}, new String[]{"10.5", "11", "11.5", "12", "12.5", "13", "13.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5"}};
    public static final String[][] shoeSizeTableUk = new String[][]{new String[]{"2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10"}, new String[]{"5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10", "10.5", "11", "11.5", "12.5", "13.5", "14.5", "15.5"}, new String[]{"9.5", "10", "10.5", "11", "11.5", "12", "12.5", "13", "14", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5"}};
    public static final String[][] footLengthAgeTable = new String[][]{new String[]{"35", "35", "35-36", "36", "36-37", "37", "37-38", "38", "38-39", "39", "39-40", "40", "40-41", "41", "41-42", "42", "42-43"}, new String[]{"39", "39", "40", "40-41", "41", "41-42", "42", "42-43", "43", "43-44", "44", "44-45", "45", "46", "47", "48", "49"}, new String[]{"27", "28", "29", "30", "30", "31", "31", "32", "33", "33", "34", "34", "35", "36", "36", "37", "37"}};
    public static final double[][] footLengthsCm = new double[][]{new double[]{20.8d, 21.3d, 21.6d, 22.2d, 22.5d, 23.0d, 23.5d, 23.8d, 24.1d, 24.6d, 25.1d, 25.4d, 25.9d, 26.2d, 26.7d, 27.1d, 27.6d}, new double[]{23.5d, 24.1d, 24.4d, 24.8d, 25.4d, 25.7d, 26.0d, 26.7d, 27.0d, 27.3d, 27.9d, 28.3d, 28.6d, 29.4d, 30.2d, 31.0d, 31.8d}, new double[]{16.8d, 17.1d, 17.8d, 18.1d, 18.4d, 19.1d, 19.4d, 19.7d, 20.3d, 20.6d, 21.0d, 21.6d, 21.9d, 22.2d, 22.9d, 23.2d, 23.5d}};

    /** Hat sizes, one row per size: US, UK, head size in inches and in cm (which is the FR size). */
    public static final String[] hatSizesInches = new String[]{"6", "6 1/8", "6 1/4", "6 3/8", "6 1/2", "6 5/8", "6 3/4", "6 7/8", "7", "7 1/8", "7 1/4", "7 3/8", "7 1/2", "7 5/8", "7 3/4", "7 7/8", "8"};
    public static final String[] hatSizesInchesAlt = new String[]{"5 7/8", "6", "6 1/8", "6 1/4", "6 3/8", "6 1/2", "6 5/8", "6 3/4", "6 7/8", "7", "7 1/8", "7 1/4", "7 3/8", "7 1/2", "7 5/8", "7 3/4", "7 7/8"};
    public static final String[] collarSizesInches = new String[]{"18 3/4", "19 1/8", "19 1/2", "19 7/8", "20 1/2", "21", "21 1/4", "21 1/2", "21 7/8", "22 1/4", "22 5/8", "23", "23 1/2", "23 7/8", "24 1/4", "24 5/8", "25"};
    public static final double[] chestSizesCm = new double[]{48.0d, 49.0d, 50.0d, 51.0d, 52.0d, 53.0d, 54.0d, 55.0d, 56.0d, 57.0d, 58.0d, 59.0d, 60.0d, 61.0d, 62.0d, 63.0d, 64.0d};

    /** Ring sizes, one row per size: US, UK, IT/NL, circumference and inner diameter in mm. */
    public static final String[] shoeSizesInches = new String[]{"4 1/2", "5", "5 1/2", "6", "6 1/2", "7", "7 1/2", "8", "8 1/2", "9", "9 1/2", "10", "10 1/2", "11", "11 1/2", "12", "12 1/2", "13"};
    public static final String[] ringSizesUk = new String[]{"I 1/2", "J 1/2", "L", "M", "N", "O", "P", "Q", "Q 1/2", "R 1/2", "S 1/2", "T 1/2", "U 1/2", "V 1/2", "W 1/2", "Y", "Z", "Z+1"};
    public static final String[] ringSizesUs = new String[]{"8", "9 1/2", "10 1/2", "11 1/2", "13", "14 1/2", "16", "17", "18 1/2", "19 1/2", "21", "22", "23 1/2", "25", "26 1/2", "27 1/2", "28 1/2", "30"};
    public static final double[] hatCircumferenceCm = new double[]{48.0d, 49.0d, 51.0d, 52.0d, 53.0d, 55.0d, 56.0d, 57.0d, 58.0d, 59.0d, 61.0d, 62.0d, 63.0d, 65.0d, 66.0d, 68.0d, 69.0d, 70.0d};
    public static final double[] ringDiametersMm = new double[]{15.27d, 15.7d, 16.1d, 16.51d, 16.92d, 17.35d, 17.75d, 18.19d, 18.53d, 18.89d, 19.41d, 19.84d, 20.2d, 20.68d, 21.08d, 21.49d, 21.89d, 22.33d};

    /** A number without a trailing ".0". */
    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** Men's clothing rows: US/UK, EU, international, chest in inches and in cm. */
    public static String[][] menClothingRows() {
        String[][] rows = new String[numericSizeValues.length][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new String[]{bustSizesNumeric[i], sizes40To60[i], clothingLetterSizes[i],
                    plain(numericSizeValues[i]), String.valueOf(Math.round(numericSizeValues[i] * 2.54))};
        }
        return rows;
    }

    /** Women's clothing rows: US, UK, FR, DE, IT, international, bust in inches. */
    public static String[][] womenClothingRows() {
        String[][] rows = new String[shoeSizesEuro.length][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new String[]{ukSizes[i], usSizes[i], chestSizes[i], sizesAlt30To50[i],
                    bustSizes36To56[i], letterSizesAlt[i], plain(shoeSizesEuro[i])};
        }
        return rows;
    }

    /** Shoe rows of one group (0 women, 1 men, 2 children): US, UK, EU, foot length in cm. */
    public static String[][] shoeRows(int group) {
        String[][] rows = new String[shoeSizeTableUs[group].length][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new String[]{shoeSizeTableUs[group][i], shoeSizeTableUk[group][i],
                    footLengthAgeTable[group][i], plain(footLengthsCm[group][i])};
        }
        return rows;
    }

    /** Hat rows: US, UK, FR, head size in inches and in cm. */
    public static String[][] hatRows() {
        String[][] rows = new String[hatSizesInches.length][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new String[]{hatSizesInches[i], hatSizesInchesAlt[i], plain(chestSizesCm[i]),
                    collarSizesInches[i], plain(chestSizesCm[i])};
        }
        return rows;
    }

    /** Ring rows: US, UK, IT/NL, circumference and inner diameter in mm. */
    public static String[][] ringRows() {
        String[][] rows = new String[shoeSizesInches.length][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new String[]{shoeSizesInches[i], ringSizesUk[i], ringSizesUs[i],
                    plain(hatCircumferenceCm[i]), plain(ringDiametersMm[i])};
        }
        return rows;
    }
}
