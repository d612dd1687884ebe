/*
 * Robolectric tests of the category list, opened from the manifest's launcher entry. They check
 * each row's title and icon by adapter position and that tapping row 5 opens the love quotes
 * screen. They also check that Back finishes the list and that the toolbar's Up arrow finishes it
 * and calls System.exit(0).
 */
package com.alvinex.for_every_occasion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * TITLES[i] and ICONS[i] describe row i of the list, so both arrays must follow the rows'
     * order and have the same length; for example, index 5 is "Love Quotes" with R.drawable.love.
     */
    private static final String[] TITLES = {"Business Quotes", "Everyday Quotes", "Funny Quotes",
            "Good Morning Quotes", "Inspirational Quotes", "Love Quotes", "Motivational Quotes",
            "Smilies Quotes", "About Us"};
    private static final int[] ICONS = {R.drawable.business, R.drawable.everyday, R.drawable.funny,
            R.drawable.goodmorning, R.drawable.inspirational, R.drawable.love, R.drawable.motivational,
            R.drawable.smiles, R.drawable.about_us};

    /** Also the app's start command (README): prints what the category list holds. */
    @Test
    public void launcherOpensTheCategoryList() throws Exception {
        Activity list = Screens.launch();
        assertTrue(list instanceof MainActivity);
        assertEquals("Category", Screens.toolbar(list).getTitle());
        // The print runs after the title assert, and each row is printed only after its own
        // asserts pass, so the output lists checked values.
        System.out.println("Launched " + list.getClass().getSimpleName() + ", titled \""
                + Screens.toolbar(list).getTitle() + "\":");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(TITLES.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < TITLES.length; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // this relies on all nine rows fitting on Robolectric's screen.
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            CharSequence title = ((TextView) row.itemView.findViewById(R.id.item_title)).getText();
            ImageView icon = row.itemView.findViewById(R.id.item_icon);
            assertEquals(TITLES[i], title.toString());
            // Compares the resource the drawable was created from rather than its pixels.
            assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            System.out.println("  row " + i + ": " + title + " (icon "
                    + list.getResources().getResourceEntryName(ICONS[i]) + ")");
        }
    }

    @Test
    public void tappingARowOpensItsCategory() throws Exception {
        // Position 5 is "Love Quotes" in TITLES, hence LoveQuotesActivity.
        Intent started = Screens.tapRow(Screens.launch(), 5);
        assertEquals(LoveQuotesActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backFinishesTheListAndUpEndsTheProcess() throws Exception {
        Activity list = Screens.launch();
        list.onBackPressed();
        assertTrue(list.isFinishing());

        list = Screens.launch();
        // The manager turns System.exit into a SecurityException carrying the status, so the test
        // JVM keeps running. The empty checkPermission lets every other call pass, including
        // setting the old manager back.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Screens.pressUp(list);
            // Reached only if pressUp returned without any exit attempt.
            fail("Up did not end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so later tests run without this manager even when an assert here
            // fails.
            System.setSecurityManager(before);
        }
        // Checked after the exit attempt: the list must be finishing as well as ending the
        // process.
        assertTrue(list.isFinishing());
    }
}
