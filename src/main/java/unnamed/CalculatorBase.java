package unnamed;

import android.view.View;

import com.torlarex.unitconverter.protools.ProToolActivity;

import java.util.ArrayList;

/**
 * One pro tool of ProToolActivity: its id, name and description, the fields it asks for and the
 * result rows it computes from them. Each subclass picks its calculator by the index it is built
 * with.
 */
public abstract class CalculatorBase {

    /** The id ProToolActivity is opened with (extra pro_tool_id). */
    public final String key;
    public final int nameRes;
    public final int descRes;

    protected CalculatorBase(String key, int nameRes, int descRes) {
        this.key = key;
        this.nameRes = nameRes;
        this.descRes = descRes;
    }

    public abstract InputField[] inputFields();

    /** The rows to show; an empty list when an input is missing or out of range. */
    public abstract ArrayList<ResultRow> computeResults(ProToolActivity host, InputValues in);

    /** The usage note shown under the results; 0 for none. */
    public int noteResId() {
        return 0;
    }

    /** A text that follows the inputs, shown above the note; null for none. */
    public String getUsageText(ProToolActivity host, InputValues in) {
        return null;
    }

    /** The layout of a picture shown above the fields; 0 for none. */
    public int layoutId() {
        return 0;
    }

    /** Draws the inputs into the picture of layoutId(). */
    public void bindView(View hero, InputValues in) {
    }
}
