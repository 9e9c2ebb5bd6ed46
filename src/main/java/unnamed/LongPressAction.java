/*
 * Supplies the number behind a long-pressed value, read from whichever converter screen owns it.
 * Kind picks the parsed input or the last result.
 */
package unnamed;

import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.customunits.CustomConvertActivity;

import java.util.function.DoubleSupplier;

/** The exact number behind a long-pressed value: kind 0 the typed value, kind 1 the result. */
public final class LongPressAction implements DoubleSupplier {
    public final ContextHost host;
    public final int kind;

    public LongPressAction(ContextHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public double getAsDouble() {
        // The custom converter is checked first. Any other host is cast to
        // LegacyConverterActivity, so a host of a third type throws ClassCastException.
        if (host instanceof CustomConvertActivity) {
            CustomConvertActivity activity = (CustomConvertActivity) host;
            return kind == 0 ? CustomConvertActivity.parseInput(activity.input) : activity.convertedValue;
        }
        LegacyConverterActivity activity = (LegacyConverterActivity) host;
        return kind == 0 ? LegacyConverterActivity.parseOrZero(activity.inputText) : activity.lastResult;
    }
}
