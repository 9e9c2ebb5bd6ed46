package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.text.AddSpaceLinesActivity;
import com.torlarex.unitconverter.tools.text.CaseConverterActivity;
import com.torlarex.unitconverter.tools.text.FindAndReplaceActivity;

/**
 * Options of the text tools: the case-sensitive box of find and replace, the space or line
 * break choice of add space, and the case picked in the case converter.
 */
public final class TextOptionListener implements CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    public final Object activity;

    public TextOptionListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ((FindAndReplaceActivity) activity).simpleMode = isChecked;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ((AddSpaceLinesActivity) activity).addLineBreak = checkedId == R.id.rb_add_line_break;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CaseConverterActivity) activity).selectedCase = position;
    }
}
