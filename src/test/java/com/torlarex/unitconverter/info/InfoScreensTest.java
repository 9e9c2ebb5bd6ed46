/*
 * Opens each information screen under Robolectric and checks what it shows and which screen or
 * link its buttons start. Lists built at run time are checked against the string arrays they come
 * from, one child view per array entry. The older about and disclaimer screens are named in full
 * because their simple names match classes in this package. Started intents are read by class name
 * for in-app screens and by data string for store, mail and web links.
 */
package com.torlarex.unitconverter.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.Screens;
import com.torlarex.unitconverter.feedback.FeedbackActivity;
import com.torlarex.unitconverter.units.UnitsInsightsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void whatsNewShowsVersionAndOneSectionPerNoteAndGoesBack() {
        WhatsNewActivity activity = Robolectric.setupActivity(WhatsNewActivity.class);
        assertEquals("Version 3.0.042", ((TextView) activity.findViewById(R.id.tv_wn_version)).getText().toString());
        LinearLayout sections = activity.findViewById(R.id.ll_wn_sections);
        String[] titles = activity.getResources().getStringArray(R.array.whats_new_titles);
        // One section view per title in the array; checking index 1 confirms the titles are placed
        // in array order.
        assertEquals(titles.length, sections.getChildCount());
        assertEquals(titles[1], ((TextView) sections.getChildAt(1).findViewById(R.id.tv_info_title)).getText().toString());

        // Tapping the toolbar's navigation button finishes the screen, which is how it goes back.
        Screens.tapNavigation(activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void olderAboutShowsTheVersionAndOpensFeedback() {
        // Named in full because the older about screen shares its simple name with this package's
        // AboutActivity.
        com.torlarex.unitconverter.about.AboutActivity activity =
                Robolectric.setupActivity(com.torlarex.unitconverter.about.AboutActivity.class);
        assertEquals("Version 3.0.042", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.ll_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderDisclaimerLinksThePolicyAndMailsAContact() {
        com.torlarex.unitconverter.disclaimer.DisclaimerActivity activity =
                Robolectric.setupActivity(com.torlarex.unitconverter.disclaimer.DisclaimerActivity.class);
        // The policy link is a URLSpan covering the first character of the text, so looking up
        // spans over 0 to 1 finds it.
        assertEquals("https://apps.example/policy.html", ((android.text.Spanned) ((TextView) activity
                .findViewById(R.id.tv_privacy_policy)).getText()).getSpans(0, 1, android.text.style.URLSpan.class)[0].getURL());
        activity.findViewById(R.id.bt_disclaimer_contact).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // action is read from the inner intent.
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
    }

    @Test
    public void announcementsPairsEachQuestionWithItsAnswer() {
        AnnouncementsActivity activity = Robolectric.setupActivity(AnnouncementsActivity.class);
        LinearLayout faq = activity.findViewById(R.id.ll_faq);
        String[] answers = activity.getResources().getStringArray(R.array.faq_answers);
        // Each FAQ child pairs a question with its answer, one child per answers entry; child 2
        // must show answers[2].
        assertEquals(answers.length, faq.getChildCount());
        assertEquals(answers[2], ((TextView) faq.getChildAt(2).findViewById(R.id.tv_info_body)).getText().toString());
    }

    @Test
    public void currentAboutDisclaimerAndMoreAppsOpenTheStoreMailAndPolicy() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.btn_rate).performClick();
        Intent rate = Shadows.shadowOf(about).getNextStartedActivity();
        // The store link is built from the running package name, so it follows the application id.
        assertEquals("market://details?id=" + about.getPackageName(), rate.getDataString());
        about.findViewById(R.id.btn_feedback).performClick();
        // Feedback starts a mailto link. Only its prefix is checked, so anything the code appends
        // after the recipient is allowed.
        assertTrue(Shadows.shadowOf(about).getNextStartedActivity().getDataString().startsWith("mailto:feedback@mail.example"));

        DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
        disclaimer.findViewById(R.id.ll_privacy_policy).performClick();
        // The policy opens the URL held in the string resource, so the expected link comes from
        // that resource rather than a fixed value.
        assertEquals(disclaimer.getString(R.string.privacy_policy_url), Shadows.shadowOf(disclaimer).getNextStartedActivity().getDataString());

        MoreAppsActivity more = Robolectric.setupActivity(MoreAppsActivity.class);
        LinearLayout cards = more.findViewById(R.id.ll_more_apps);
        // One card per entry in the static apps array; the first card's button opens that app's
        // store page.
        assertEquals(MoreAppsActivity.apps.length, cards.getChildCount());
        cards.getChildAt(0).findViewById(R.id.btn_view_on_play).performClick();
        assertTrue(Shadows.shadowOf(more).getNextStartedActivity().getDataString()
                .startsWith("market://details?id=" + MoreAppsActivity.apps[0].packageName));
    }

    @Test
    public void unitsInsightsButtonsOpenTheirScreens() {
        UnitsInsightsActivity insights = Robolectric.setupActivity(UnitsInsightsActivity.class);
        // Buttons and class names are paired by index, and the names are relative to the app's
        // base package.
        int[] buttons = {R.id.bt_view_choose_app_language, R.id.bt_view_favourite_unit_conversion,
                R.id.bt_view_electrical_calculators, R.id.bt_view_unit_settings, R.id.bt_view_unit_search};
        String[] screens = {"language.AppLanguageActivity", "favourites.FavouritesActivity",
                "electrical.ElectricalCalculatorsHomeActivity", "settings.SettingsActivity", "search.SearchUnitsHomeActivity"};
        for (int i = 0; i < buttons.length; i++) {
            // Each click starts one screen and getNextStartedActivity pops it, so each loop turn
            // checks only its own button.
            insights.findViewById(buttons[i]).performClick();
            assertEquals("com.torlarex.unitconverter." + screens[i],
                    Shadows.shadowOf(insights).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
