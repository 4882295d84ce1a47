/*
 * Robolectric tests of the star-rating dialog that Estrellitas shows over a HomeActivity. Each
 * test builds the activity with READ_PHONE_STATE granted and wraps it in a fresh Estrellitas. The
 * test then calls showAfter, sets the stars and presses a button. Finally it checks which intent
 * the activity started and whether later calls still show a dialog. The helpers detect a new
 * dialog by identity, press a button and drain the main looper, and pop the next started intent.
 */
package com.solmelor.zulkum.gameinformation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EstrellitasTest {

    /**
     * The two data URIs expected on the ACTION_VIEW intent; the web one is expected only when
     * nothing resolves the market link.
     */
    private static final String MARKET = "market://details?id=com.solmelor.zulkum.gameinformation";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.solmelor.zulkum.gameinformation";

    private HomeActivity activity;
    private Estrellitas estrellitas;

    @Before
    public void setUp() {
        // Granted before the activity is built so HomeActivity fills its screen at start instead
        // of requesting permissions, as HomeActivityTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.setupActivity(HomeActivity.class);
        estrellitas = new Estrellitas(activity, "support@example.com");
    }

    /** Calls showAfter and returns the dialog it shows, or null when it shows none. */
    private AlertDialog showAfter(int calls) {
        // getLatestDialog keeps returning the previous dialog when showAfter shows none. Comparing
        // by identity is therefore how "no dialog" is detected, which relies on every shown dialog
        // being a new object.
        Dialog before = ShadowDialog.getLatestDialog();
        estrellitas.showAfter(calls);
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : (AlertDialog) after;
    }

    /**
     * The rating is set before the click because the button's outcome depends on it. Idling the
     * main looper afterwards runs anything the click posted before the test asserts.
     */
    private void press(AlertDialog dialog, int button, float rating) {
        ((RatingBar) dialog.findViewById(com.solmelor.device17.R.id.barraestrellas)).setRating(rating);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // so each call pops one start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsFromTheNthCallWithItsTexts() {
        // With a count of 3, the first two calls show nothing and the third shows the dialog.
        assertNull(showAfter(3));
        assertNull(showAfter(3));
        AlertDialog dialog = showAfter(3);
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertEquals("How much do you love our app?",
                ((TextView) dialog.findViewById(com.solmelor.device17.R.id.textovotar)).getText().toString());
        assertNotNull(dialog.findViewById(com.solmelor.device17.R.id.barraestrellas));
        assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Not Now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Never", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        estrellitas.setTitle("Like it?").setRateText("Give us stars");
        // The fourth call shows again without the count starting over. The texts given to setTitle
        // and setRateText apply to dialogs shown after those calls.
        dialog = showAfter(3);
        assertEquals("Like it?", shadowOf(dialog).getTitle().toString());
        assertEquals("Give us stars",
                ((TextView) dialog.findViewById(com.solmelor.device17.R.id.textovotar)).getText().toString());
    }

    @Test
    public void okWithAHighRatingOpensTheStoreAndDisables() {
        // A rating of 4 passes the default bound; the force-mode test shows 4 reaching it and 3
        // not.
        press(showAfter(1), AlertDialog.BUTTON_POSITIVE, 4);

        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(MARKET, market.getDataString());
        // After the store opens, a count of 1 no longer shows anything, so the dialog is disabled
        // for good.
        assertNull(showAfter(1));
    }

    @Test
    public void okOpensTheWebPageWhenNoAppTakesTheMarketLink() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves. checkActivities(true) makes Robolectric throw for an intent
        // nothing resolves, so the market intent fails and the web intent must follow.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        press(showAfter(1), AlertDialog.BUTTON_POSITIVE, 5);

        assertEquals(WEB, started().getDataString());
    }

    @Test
    public void okWithALowRatingMailsTheSupportAddressAndDisables() {
        // The setters chain. A bound of 3 makes 2 stars count as low, which switches OK from the
        // store to mail.
        estrellitas.setUpperBound(3).setSupportEmail("help@example.com");
        press(showAfter(1), AlertDialog.BUTTON_POSITIVE, 2);

        Intent chooser = started();
        // The mail intent comes wrapped in a chooser, and its subject carries the package name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("App Report (com.solmelor.zulkum.gameinformation)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(showAfter(1));
    }

    @Test
    public void neverDisablesAndNotNowStartsTheCountAgain() {
        // Trace with a count of 2: the first call shows nothing, the second shows the dialog, and
        // Not Now is pressed on it. The third call shows nothing and the fourth shows again, so
        // the count restarted.
        showAfter(2);
        press(showAfter(2), AlertDialog.BUTTON_NEGATIVE, 0);
        assertNull(showAfter(2));
        AlertDialog dialog = showAfter(2);
        assertNotNull(dialog);

        // Never starts no intent and stops every later dialog.
        press(dialog, AlertDialog.BUTTON_NEUTRAL, 0);
        assertNull(started());
        assertNull(showAfter(2));
    }

    @Test
    public void forceModeOpensTheStoreWhenTheRatingReachesTheBound() {
        // Force mode is switched on after the dialog exists and still applies. Changing the stars
        // alone opens the store, with no button pressed.
        RatingBar stars = (RatingBar) showAfter(1).findViewById(com.solmelor.device17.R.id.barraestrellas);
        estrellitas.setForceMode(true);

        stars.setRating(3);
        assertNull(started());
        stars.setRating(4);
        assertEquals(MARKET, started().getDataString());
    }
}
