package unnamed;

import com.torlarex.unitconverter.R;

/** Common aspect ratios of the aspect-ratio tool (CalcPanel), in lowest terms, and their names. */
public final class AspectRatios {

    private AspectRatios() {
    }

    public static final long[][] commonRatios = {{16, 9}, {4, 3}, {3, 2}, {8, 5}, {1, 1}, {5, 4}, {7, 3},
            {64, 27}, {9, 16}, {2, 1}};

    public static final int[] commonRatioNames = {R.string.ratio_16_9, R.string.ratio_4_3, R.string.ratio_3_2,
            R.string.ratio_16_10, R.string.ratio_1_1, R.string.ratio_5_4, R.string.ratio_21_9,
            R.string.ratio_64_27, R.string.ratio_9_16, R.string.ratio_2_1};
}
