/*
 * Launches the app, taps row 8, the "About Us" entry, and starts the intent that tap produced. It
 * then checks that AboutActivity shows the app name and about_text in its two text views.
 */
package com.alvinex.for_every_occasion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void aboutUsRowShowsWhatTheAppIs() throws Exception {
        Activity about = Screens.start(Screens.tapRow(Screens.launch(), 8));
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals(about.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.about_title)).getText().toString());
        assertEquals(about.getString(R.string.about_text),
                ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }
}
