/*
 * Checks the tools container screen, which shows a list of tool rows inside a fragment and starts
 * a tool's activity when a row is clicked. One test opens it for a given category extra and checks
 * the title, the rows and where the first row leads; the other opens it with no extra and clicks
 * every row to make sure each one starts an activity the app declares. rows() digs the row layout
 * out of the fragment container after the fragment transaction has run.
 */
package com.torlarex.unitconverter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.text.CaseConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ToolsContainerTest {

    private static LinearLayout rows(ToolsContainerActivity activity) {
        // The fragment is attached through the main looper, so its views exist only after this
        // idle.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.frame_fragment_container);
        // The container's first child is the fragment's root, and the root's first child is the
        // layout holding one view per tool.
        return (LinearLayout) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void aCategoryListsItsToolsAndOpensThem() {
        ToolsContainerActivity activity = Robolectric.buildActivity(ToolsContainerActivity.class,
                new Intent().putExtra("tools_category", 14)).setup().get();
        assertEquals("Tools", activity.titleView.getText().toString());
        LinearLayout rows = rows(activity);
        assertEquals(7, rows.getChildCount());
        assertEquals("Case converter", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals(CaseConverterActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDefaultListShowsOnlyScreensTheAppHas() {
        ToolsContainerActivity activity = Robolectric.setupActivity(ToolsContainerActivity.class);
        LinearLayout rows = rows(activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each click's intent is consumed right away, so the next loop pass sees only the
            // intent of its own row.
            rows.getChildAt(i).performClick();
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertTrue(started.getComponent().getClassName(),
                    activity.getPackageManager().resolveActivity(started, 0) != null);
        }
        // Guards against the loop passing only because the list came up empty or short.
        assertTrue(rows.getChildCount() > 20);
    }
}
