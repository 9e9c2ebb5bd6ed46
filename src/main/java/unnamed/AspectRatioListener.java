/*
 * Handles the aspect ratio screen's convert buttons and its resolution preset list by reading and
 * writing the activity's public fields directly. A preset pick in onItemClick reduces the chosen
 * resolution to the lowest-terms pair aspectWidth and aspectHeight. Each later onClick turns that
 * pair into ratioWidth and ratioHeight and scales one pixel field into the other. onClick uses
 * whatever aspect pair the activity holds at that moment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.AspectRatioActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Aspect ratio screen: kind 0 works out the width from the height, kind 1 the height from the
 * width, at the chosen ratio; kind 2 takes a picked resolution as the new ratio.
 */
public final class AspectRatioListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Captures two digit runs separated by a lowercase x or the multiplication sign, with optional
     * spaces; find() lets the match sit anywhere in a preset name, so a name containing "1920 x
     * 1080" gives 1920 and 1080.
     */
    private static final Pattern RESOLUTION = Pattern.compile("(\\d+)\\s*[x\u00d7]\\s*(\\d+)");

    public final AspectRatioActivity activity;
    /**
     * In onClick only kind 0 reads the height and writes the width; any other kind, including 2,
     * reads the width and writes the height.
     */
    public final int kind;

    public AspectRatioListener(AspectRatioActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AspectRatioActivity a = activity;
        EditText from = kind == 0 ? a.pixelHeightInput : a.pixelWidthInput;
        EditText to = kind == 0 ? a.pixelWidthInput : a.pixelHeightInput;
        // An empty source field only shows the toast; the target field and the stored ratios stay
        // as they were.
        if (NumberInputParser.isEmpty(from)) {
            NumberInputParser.showToast(1, a, a.getString(R.string.validation_finance_hint));
            return;
        }
        // Both ratios are recomputed from the current aspect terms on every click, so a preset
        // picked since the last click takes effect; the cast keeps the fraction, e.g. 16 / 9 gives
        // 1.777… instead of 1.
        a.ratioWidth = (double) a.aspectWidth / a.aspectHeight;
        a.ratioHeight = (double) a.aspectHeight / a.aspectWidth;
        // Example: kind 0 with height 1080 at 16 : 9 gives 1080 × 1.777… = 1920.
        double value = NumberInputParser.parseValue(from) * (kind == 0 ? a.ratioWidth : a.ratioHeight);
        // Rounded to the nearest whole pixel: a height of 1000 at 16 : 9 gives 1777.78, shown as
        // 1778.
        to.setText(String.valueOf(Math.round(value)));
        a.hideKeyboard();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AspectRatioActivity a = activity;
        // The same position indexes presetNames, presetWidthDimens and presetHeightDimens, so the
        // three arrays must stay in the same order.
        Matcher matcher = RESOLUTION.matcher(a.presetNames[position]);
        // A name without a resolution leaves the selection and every field unchanged.
        if (!matcher.find()) {
            return;
        }
        a.selectedPreset = position;
        a.defaultPixelWidth = Integer.parseInt(matcher.group(1));
        a.defaultPixelHeight = Integer.parseInt(matcher.group(2));
        // Reduces the resolution to lowest terms: 1920 and 1080 share 120, giving 16 : 9.
        int divisor = gcd(a.defaultPixelWidth, a.defaultPixelHeight);
        a.aspectWidth = a.defaultPixelWidth / divisor;
        a.aspectHeight = a.defaultPixelHeight / divisor;
        // The example box's minimum size comes from a per-preset dimension resource, which
        // getDimension returns in pixels and the cast truncates.
        a.exampleLayout.setMinimumWidth((int) a.getResources().getDimension(a.presetWidthDimens[position]));
        a.exampleLayout.setMinimumHeight((int) a.getResources().getDimension(a.presetHeightDimens[position]));
        a.pixelSpinnerLayout.setHint(a.getString(R.string.aspect_ratio_text) + "(" + a.aspectWidth + " : " + a.aspectHeight + ")");
        a.exampleText.setText("Example\n" + a.aspectWidth + " : " + a.aspectHeight);
        // Both inputs get the preset's own resolution, which already matches the new ratio.
        a.pixelWidthInput.setText("" + a.defaultPixelWidth);
        a.pixelHeightInput.setText("" + a.defaultPixelHeight);
    }

    /**
     * Euclid's algorithm: gcd(1920, 1080) → gcd(1080, 840) → gcd(840, 240) → gcd(240, 120) →
     * gcd(120, 0) = 120.
     */
    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
