package com.torlarex.unitconverter.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void whatsNewShowsVersionAndOneSectionPerNoteAndGoesBack() {
        WhatsNewActivity activity = Robolectric.setupActivity(WhatsNewActivity.class);
        assertEquals("Version 3.0.042", ((TextView) activity.findViewById(R.id.tv_wn_version)).getText().toString());
        LinearLayout sections = activity.findViewById(R.id.ll_wn_sections);
        String[] titles = activity.getResources().getStringArray(R.array.whats_new_titles);
        assertEquals(titles.length, sections.getChildCount());
        assertEquals(titles[1], ((TextView) sections.getChildAt(1).findViewById(R.id.tv_info_title)).getText().toString());

        Screens.tapNavigation(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void announcementsPairsEachQuestionWithItsAnswer() {
        AnnouncementsActivity activity = Robolectric.setupActivity(AnnouncementsActivity.class);
        LinearLayout faq = activity.findViewById(R.id.ll_faq);
        String[] answers = activity.getResources().getStringArray(R.array.faq_answers);
        assertEquals(answers.length, faq.getChildCount());
        assertEquals(answers[2], ((TextView) faq.getChildAt(2).findViewById(R.id.tv_info_body)).getText().toString());
    }
}
