/*
 * Runs once for each of the eight quote screens, taken from the rows of CATEGORIES, and reaches
 * each screen by tapping its row in the launched list, as a user would. Tests that need loaded
 * quotes call open(), which starts the screen and then lets the background loaders finish. Others
 * clear the screen's static mJson_Quotes_Array first, so the screen starts with no quotes, as in a
 * fresh process. The checks cover the loading dialog, a background drawn from R.array.image,
 * quotes drawn from the screen's JSON asset, the Next/Previous history, recreation, the menu,
 * sharing, About, Up and Back.
 */
package com.alvinex.for_every_occasion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The eight quote screens, each reached from the category list as the app reaches it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuoteScreensTest {
    /**
     * Each row holds the list position, screen class, toolbar title, asset file and menu item id.
     * Positions must match the list's row order, and the menu test uses this order to pick the
     * next category: (row + 1) % 8, so row 7, Smilies, picks row 0, Business.
     */
    private static final Object[][] CATEGORIES = {
            {0, BusinessQuotesActivity.class, "Business Quotes", "BusinessQuotes.json", R.id.action_BusinessQuotes},
            {1, EveryDayQuotesActivity.class, "Everyday Quotes", "EverydayQuotes.json", R.id.action_EveryDayQuotes},
            {2, FunnyQuotesActivity.class, "Funny Quotes", "FunnyQuotes.json", R.id.action_FunnyQuotes},
            {3, GoodMorningQuotesActivity.class, "Good Morning Quotes", "GoodMorningQuotes.json", R.id.action_GoodMorningQuotes},
            {4, InspirationalQuotesActivity.class, "Inspirational Quotes", "InspirationalQuotes.json", R.id.action_InspirationalQuotes},
            {5, LoveQuotesActivity.class, "Love Quotes", "LoveQuotes.json", R.id.action_LoveQuotes},
            {6, MotivationalQuotesActivity.class, "Motivational Quotes", "MotivationalQuotes.json", R.id.action_MotivationalQuotes},
            {7, SmiliesQuotesActivity.class, "Smilies Quotes", "SmiliesQuotes.json", R.id.action_SmiliesQuotes},
    };

    /**
     * "{2}" names each run after its title column.
     */
    @Parameters(name = "{2}")
    public static List<Object[]> categories() {
        return Arrays.asList(CATEGORIES);
    }

    private final int row;
    private final Class<?> screen;
    private final String title;
    private final String asset;

    /**
     * menuItem is accepted only to match the five columns; the menu test reads the ids from
     * CATEGORIES itself.
     */
    public QuoteScreensTest(int row, Class<?> screen, String title, String asset, int menuItem) {
        this.row = row;
        this.screen = screen;
        this.title = title;
        this.asset = asset;
    }

    /** Taps the category's row: its loader shows "Loading...." and its screen opens. */
    private Intent tapCategory() throws Exception {
        // The dialog is checked right after the tap, before the screen is started, so the tapped
        // list must already be showing it.
        Intent started = Screens.tapRow(Screens.launch(), row);
        assertLoadingShown();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void assertLoadingShown() {
        // getLatestDialog returns the most recently shown dialog; the cast fails the test if that
        // dialog is not a ProgressDialog.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading....", shadowOf(loading).getMessage().toString());
    }

    private Activity open() throws Exception {
        Activity activity = Screens.start(tapCategory());
        // Waits for loader work queued on AsyncTask's serial executor, then runs pending
        // main-thread work, so the quotes are set before the test reads them.
        Screens.finishLoaders();
        return activity;
    }

    private static String quote(Activity activity) {
        return ((TextView) activity.findViewById(R.id.info_text)).getText().toString();
    }

    private static View previous(Activity activity) {
        return activity.findViewById(R.id.previous_button);
    }

    private static void click(Activity activity, int button) {
        activity.findViewById(button).performClick();
    }

    /** As on a first open in a fresh process: the screen is created before its loader is done. */
    @Test
    public void opensFromTheListOnARandomBackgroundThenShowsAQuoteOfItsOwn() throws Exception {
        // set(null, null) works because the field is static. Clearing it before the tap removes
        // quotes left by an earlier run, and the screen is then created while the tap's loader is
        // still pending.
        screen.getField("mJson_Quotes_Array").set(null, null);
        Activity activity = Screens.start(tapCategory());
        // The background is picked at random, so the test collects every resource id in
        // R.array.image and checks membership instead of one value.
        TypedArray images = activity.getResources().obtainTypedArray(R.array.image);
        List<Integer> backgrounds = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            backgrounds.add(images.getResourceId(i, 0));
        }
        View background = activity.findViewById(R.id.background);
        assertTrue(backgrounds.contains(shadowOf(background.getBackground()).getCreatedFromResId()));
        Screens.finishLoaders();
        // Once the loaders are done, the loading dialog must have been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(title, Screens.toolbar(activity).getTitle());
        assertTrue(Screens.quotes(asset).contains(quote(activity)));
    }

    @Test
    public void nextKeepsTheHistoryAndPreviousWalksItBackNewestFirst() throws Exception {
        Activity activity = open();
        // On a fresh open the history is empty, so Previous is hidden.
        assertEquals(View.INVISIBLE, previous(activity).getVisibility());
        String first = quote(activity);
        click(activity, R.id.next_button);
        String second = quote(activity);
        assertTrue(Screens.quotes(asset).contains(second));
        assertEquals(View.VISIBLE, previous(activity).getVisibility());
        // The third quote is never read; this Next only pushes the second quote onto the history
        // so the walk back has two steps.
        click(activity, R.id.next_button);

        click(activity, R.id.previous_button);
        assertEquals(second, quote(activity));
        assertEquals(View.VISIBLE, previous(activity).getVisibility());
        // Second step back: the first quote returns and Previous hides because the history is now
        // empty.
        click(activity, R.id.previous_button);
        assertEquals(first, quote(activity));
        assertEquals(View.INVISIBLE, previous(activity).getVisibility());
    }

    /** As when Android restarts the screen in a new process: no loader has set its quotes. */
    @Test
    public void nextBeforeTheQuotesAreLoadedChangesNothing() throws Exception {
        screen.getField("mJson_Quotes_Array").set(null, null);
        // Started with a plain intent rather than from the list, so no loader is started and the
        // quotes stay null.
        Activity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        String shown = quote(activity);
        click(activity, R.id.next_button);
        assertEquals(shown, quote(activity));
        assertEquals(View.INVISIBLE, previous(activity).getVisibility());
    }

    @Test
    public void previousWithAnEmptyHistoryKeepsTheQuoteAndStaysHidden() throws Exception {
        Activity activity = open();
        String shown = quote(activity);
        click(activity, R.id.previous_button);
        assertEquals(shown, quote(activity));
        assertEquals(View.INVISIBLE, previous(activity).getVisibility());
        // With an empty history, Previous is also disabled, not only hidden.
        assertFalse(previous(activity).isEnabled());
    }

    @Test
    public void recreatingKeepsTheQuoteTheHistoryAndPrevious() throws Exception {
        Intent intent = tapCategory();
        // The controller is kept so recreate() can be called on the same activity; setup() runs it
        // through create, start and resume.
        ActivityController<?> controller = Robolectric
                .buildActivity(screen.asSubclass(Activity.class), intent).setup();
        Screens.finishLoaders();
        Activity activity = (Activity) controller.get();
        String first = quote(activity);
        click(activity, R.id.next_button);
        String second = quote(activity);
        click(activity, R.id.next_button);
        String third = quote(activity);

        // recreate() builds a new instance from saved state. The shown third quote, the two-quote
        // history and the visible Previous must all survive it.
        activity = (Activity) controller.recreate().get();
        assertEquals(third, quote(activity));
        assertEquals(View.VISIBLE, previous(activity).getVisibility());
        click(activity, R.id.previous_button);
        assertEquals(second, quote(activity));
        click(activity, R.id.previous_button);
        assertEquals(first, quote(activity));
        assertEquals(View.INVISIBLE, previous(activity).getVisibility());
    }

    @Test
    public void menuListsTheSevenOtherCategoriesAndOpensThePickedOne() throws Exception {
        Activity activity = open();
        Menu menu = Screens.toolbar(activity).getMenu();
        for (Object[] other : CATEGORIES) {
            // == compares Class identity: the screen's own category must be missing from its menu
            // and the other seven present.
            if (other[1] == screen) {
                assertNull(menu.findItem((Integer) other[4]));
            } else {
                assertNotNull(title + " lacks " + other[2], menu.findItem((Integer) other[4]));
            }
        }
        // Wraps with modulo, so the last category picks the first.
        Object[] next = CATEGORIES[(row + 1) % CATEGORIES.length];
        assertTrue(menu.performIdentifierAction((Integer) next[4], 0));
        assertLoadingShown();
        // getNextStartedActivity hands back started intents one at a time, oldest first.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(((Class<?>) next[1]).getName(), started.getComponent().getClassName());

        Activity picked = Screens.start(started);
        Screens.finishLoaders();
        assertEquals(next[2], Screens.toolbar(picked).getTitle());
        assertTrue(Screens.quotes((String) next[3]).contains(quote(picked)));
    }

    @Test
    public void shareSendsTheShownQuoteThroughAChooser() throws Exception {
        Activity activity = open();
        // tapInBar fails if the share item is moved into the overflow menu.
        Screens.tapInBar(activity, R.id.shareButton);
        assertEquals("Copy quote to share with Facebook", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the real send intent as EXTRA_INTENT; its text must equal the quote
        // on screen.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(quote(activity), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quoteTextIsSelectable() throws Exception {
        assertTrue(((TextView) open().findViewById(R.id.info_text)).isTextSelectable());
    }

    @Test
    public void aboutButtonAndAboutItemOpenAbout() throws Exception {
        Activity activity = open();
        click(activity, R.id.aboutButton);
        // Each getNextStartedActivity consumes one recorded start, so the next check sees only the
        // start made by the menu item.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Screens.toolbar(activity).getMenu().performIdentifierAction(R.id.aboutButton, 0));
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upAndBackReturnToTheList() throws Exception {
        Activity activity = open();
        Screens.pressUp(activity);
        // Up and Back each record one start, read straight after it.
        Intent up = shadowOf(activity).getNextStartedActivity();
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        for (Intent home : new Intent[] {up, back}) {
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // Both must go to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing list is
            // brought back with the activities above it cleared rather than a second list being
            // stacked.
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
