/*
 * Runs the app's incentive, insights, coach-mark, new-features and feedback jobs under
 * Robolectric, each test starting from the fresh harness that JobTest builds. Each test first
 * shapes the account's backend state through harness.server.withState, usually before logIn, and
 * then reaches screens by selecting bottom-navigation items, clicking views or launching the
 * intents the app started, taken from AppHarness.nextStarted. Checks read visible texts, a WebView
 * shadow's recorded load, or the backgrounds of calendar days. Two private helpers walk the view
 * tree depth-first: dayColours gathers day colours into a set, and withText returns the first
 * shown TextView with a given text.
 */
package com.garrira.app.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrira.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.garrira.app.AppHarness;
import com.garrira.app.feature.firebase.AppFirebaseMessagingService;
import com.garrira.app.feature.incentive.ui.view.DialogActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's help, settings, incentive and push-message jobs, from its launcher or as the platform
 * hands them in, against the stand-in servers, behind the SDK's licence check.
 */
public class HelpJobsTest extends JobTest {

    @Test
    public void anIncentivePushMessageShowsItsTitleAndText() throws Exception {
        harness.logIn();
        Bundle data = new Bundle();
        data.putString("NotificationType", "IncentivisationAlert");
        data.putString("MessageTitle", "Well done");
        data.putString("MessageContent", "A week of doses on time");
        // Every value is a string, including the flag, because a push message's data carries only
        // string pairs.
        data.putString("IsLiteAppEnabled", "false");
        // As the platform hands a push message to the app's messaging service.
        Robolectric.setupService(AppFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // The service starts the dialog screen itself, so the test takes the intent it asked for
        // from nextStarted and builds that activity with launch to read what it shows.
        Intent dialog = AppHarness.nextStarted();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        Activity shown = AppHarness.launch(dialog);
        assertTrue(AppHarness.texts(shown).contains("Well done"));
        assertTrue(AppHarness.texts(shown).contains("A week of doses on time"));
    }

    @Test
    public void theIncentivesTabShowsTheMonthsCalendarAndTheTotalEarned() throws Exception {
        // The group's incentives flag is set before logIn, so it is already on before the app
        // first reads the account.
        harness.server.withState(state -> state.patientOf("demo").group.incentivesActive = true);
        Activity main = harness.logIn();
        harness.postPrescriptionAndSync(main);
        // Two days of one month in the programme: the first before the prescription (no doses),
        // the second with its doses missed.
        LocalDate second = LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now() : LocalDate.now().minusDays(1);
        harness.server.withState(state -> {
            // Joining one day before the prescription starts leaves exactly two programme days:
            // one with no prescription and one with doses due but never taken.
            state.patientOf("demo").joined = second.minusDays(1);
            return state.patientOf("demo").activePrescriptions().get(0).start = second;
        });
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.action_incentive);
        // The tab's views appear only after the tab is selected, hence the null check before
        // reading the amount; neither day earns anything, so the amount is zero.
        AppHarness.waitFor(() -> main.findViewById(R.id.tvHalfAmount) != null
                && ((TextView) main.findViewById(R.id.tvHalfAmount)).getText().toString().equals("$ 0.00"));
        // The header is expected as the current month's full name in the default locale, a space,
        // then the year.
        String month = YearMonth.now().getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault());
        AppHarness.waitFor(() -> ((TextView) main.findViewById(R.id.tvMonthYear)).getText().toString().equals(month + " " + YearMonth.now().getYear()));
        // When both days fall in the previous month (the run on the 1st), the calendar is stepped
        // back once to show them.
        if (!YearMonth.from(second).equals(YearMonth.now())) {
            main.findViewById(R.id.ivPreviousMonth).performClick();
        }
        // Each day in the colour of its status.
        Set<Integer> colours = new HashSet<>();
        // The set is cleared on every try, so colours from a half-drawn calendar never linger; the
        // wait ends once two distinct colours are seen.
        AppHarness.waitFor(() -> {
            colours.clear();
            dayColours(main.findViewById(R.id.calendarView), colours);
            return colours.size() > 1;
        });
        // Exactly two colours and no others: one for each of the two day statuses set up above.
        assertEquals(Set.of(Color.parseColor("#BDBDBD"), Color.parseColor("#F44336")), colours);
    }

    /** The colours of the calendar's days that have a status. */
    private static void dayColours(View view, Set<Integer> colours) {
        // Only day labels with a GradientDrawable background count, and the stored value is the
        // default colour of its ColorStateList; every other view is only walked through.
        if (view.getId() == R.id.dayText && view.getBackground() instanceof GradientDrawable) {
            colours.add(((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        }
        // Recurses into every child, so days nested at any depth are reached; the set keeps each
        // colour once however many days share it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dayColours(((ViewGroup) view).getChildAt(i), colours);
            }
        }
    }

    @Test
    public void aGroupWithInsightsHasTheirTabWhichSaysWhatTheyShow() throws Exception {
        // Before logIn, the group gets an active insights setting whose DisplayFeatures list is
        // empty.
        harness.server.withState(state -> state.patientOf("demo").group.extraSettings.add(
                Map.of("SettingName", "insights", "Active", true, "AdditionalSettings", Map.of("DisplayFeatures", List.of()))));
        Activity main = harness.logIn();
        // The tab appears only after the sync that the login requested has run, which is why the
        // menu item is awaited before it is selected.
        AppHarness.runRequestedSync();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        AppHarness.waitFor(() -> tabs.getMenu().findItem(R.id.action_insights) != null);
        tabs.setSelectedItemId(R.id.action_insights);
        // The expected text comes from resources, so it matches whatever locale the test runs in.
        String description = main.getString(R.string.insights_description_content);
        AppHarness.waitFor(() -> AppHarness.texts(main).contains(description));
    }

    /** The shown text view under root with this text, or null. */
    private static View withText(View root, String text) {
        // A match must be shown, be a TextView and have exactly this text, so hidden copies of a
        // label are passed over.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test sits in the loop's condition, so a plain view ends the loop at once.
        // The first match in depth-first order is returned, or null if nothing matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void coachMarksOnTheDashboardShowOneAfterTheOther() throws Exception {
        Activity main = harness.logIn();
        AppHarness.runRequestedSync();
        // The search starts at the window's decor view, which holds every view in the window, not
        // just the content layout.
        View window = main.getWindow().getDecorView();
        String gotIt = main.getString(R.string.coach_mark_dismiss_action);
        // The first tells of the set-up button, the next of the usage tab.
        AppHarness.waitFor(() -> withText(window, gotIt) != null);
        // While the first mark is up, exactly two visible texts equal the set-up label.
        assertEquals(2, AppHarness.texts(main).stream().filter(main.getString(R.string.dashboard_setup_new_sensor)::equals).count());
        // withText is called again because the wait's condition cannot hand its result out; the
        // click moves on from the first mark.
        withText(window, gotIt).performClick();
        AppHarness.waitFor(() -> AppHarness.texts(main).contains(main.getString(R.string.dashboard_adherence_tab)));
    }

    @Test
    public void newFeaturesShowAfterTheFirstLoginUntilClosed() throws Exception {
        harness.logIn();
        Activity newFeatures = AppHarness.launch(harness.newFeatures);
        assertTrue(AppHarness.texts(newFeatures).contains(newFeatures.getString(R.string.new_feature_1_title)));
        // A single Next finishes the screen, so only the first feature page is shown before it
        // closes.
        newFeatures.findViewById(R.id.new_features_next).performClick();
        assertTrue(newFeatures.isFinishing());
    }

    @Test
    public void feedbackFromSettingsLoadsTheFeedbackPageWithTheToken() throws Exception {
        Activity settings = harness.openSettings();
        settings.findViewById(R.id.viewSupport).performClick();
        // The feedback row becomes visible only after the support row is clicked.
        AppHarness.waitFor(() -> settings.findViewById(R.id.viewFeedback).isShown());
        settings.findViewById(R.id.viewFeedback).performClick();
        Activity feedback = AppHarness.launch(AppHarness.nextStarted());
        // The shadow records the last URL and extra headers passed to loadUrl, so the request can
        // be checked without any network traffic.
        ShadowWebView page = shadowOf((WebView) feedback.findViewById(R.id.webView));
        assertEquals(feedback.getString(R.string.feedback_url), page.getLastLoadedUrl());
        // The header's name and its value both come from resources, so the check holds whatever
        // those resources contain.
        assertEquals(feedback.getString(R.string.token), page.getLastAdditionalHttpHeaders().get(feedback.getString(R.string.token_key)));
    }
}
