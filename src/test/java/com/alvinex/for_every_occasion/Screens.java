package com.alvinex.for_every_occasion;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app the way a person does: launcher, taps on the list, the toolbar's buttons. */
final class Screens {
    private Screens() {
    }

    /** Starts the activity that the manifest's launcher entry names, as the launcher would. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo entry = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher entry in the manifest", entry);
        launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** Taps a row of the category list with a touch and returns the intent it started. */
    static Intent tapRow(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View row = rows.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(list).getNextStartedActivity();
    }

    /** Starts the activity that an intent names, as Android would on startActivity. */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the loaders started so far, then runs their onPostExecute on the main thread. */
    static void finishLoaders() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Toolbar toolbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.tool_bar);
    }

    /** Presses the toolbar's Up arrow. */
    static void pressUp(Activity activity) {
        Toolbar bar = toolbar(activity);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no Up button on the toolbar");
    }

    /** Taps a menu item that the toolbar shows in the bar itself, not in its overflow. */
    static void tapInBar(Activity activity, int itemId) {
        ActionMenuView bar = null;
        Toolbar toolbar = toolbar(activity);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                bar = (ActionMenuView) toolbar.getChildAt(i);
            }
        }
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (item instanceof ActionMenuItemView && ((ActionMenuItemView) item).getItemData().getItemId() == itemId) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("the toolbar shows no button for this item");
    }

    /** The quotes of one JSON asset, in the app's own asset format. */
    static List<String> quotes(String asset) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            JSONArray array = new org.json.JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("Quotes");
            List<String> quotes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                quotes.add(array.getJSONObject(i).getString("quotes"));
            }
            return quotes;
        }
    }
}
