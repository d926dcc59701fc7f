/*
 * Drives MainActivity under Robolectric from the manifest's launch intent and checks the grid, the
 * privacy gate, the drawer and its rows, the item screen and its buttons. The helpers build on
 * each other: launch starts and idles the activity, cell picks a laid-out grid child, open clicks
 * it and returns the view now in R.id.frame, and the pixel overloads compare images by one centre
 * pixel. Work posted to the main looper runs only when idle or settle drains it, so each step that
 * commits a fragment or moves the drawer is followed by one of them. Prefs flags are written
 * before launch so the activity reads them as it starts.
 */
package com.solderex.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderex.kit.stubs.ShadowWallpaperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test so that launch goes straight to the grid;
     * privacyOpensOnTopUntilAccepted sets the flag back to false itself.
     */
    @Before
    public void accepted() {
        Prefs.putBoolean(app, "ACCEPT", true);
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as a posted fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    private MainActivity launch() {
        // Resolving through the package manager checks the manifest's launcher filter as well as
        // the class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View cell(MainActivity activity, int position) {
        // getChildAt counts attached children, which match adapter positions only while the grid
        // sits at its top; a position past the laid-out rows gives null.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static View open(MainActivity activity, int position) {
        cell(activity, position).performClick();
        idle();
        // Throws NullPointerException if the click left no fragment in R.id.frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    private static int pixel(Bitmap bitmap) {
        // Only the centre pixel is compared, so two images of the same colour there count as
        // equal.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int pixel(int resource) {
        return pixel(BitmapFactory.decodeResource(app.getResources(), resource));
    }

    private static int pixel(View view, int id) {
        // Throws ClassCastException if the ImageView holds anything other than a BitmapDrawable.
        return pixel(((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap());
    }

    /** The drawer slides in computeScroll(), which runs on draw, and Robolectric never draws. */
    private static DrawerLayout settle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // 60 steps of 16 ms give about 0.96 s of looper time, each followed by one scroll step of
        // the drawer.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer;
    }

    @Test
    public void launchShowsTheGridTwoPerRow() {
        MainActivity activity = launch();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Cell 4 is the fifth item, the first of row three in a two-span grid, and shows w5
        // because drawables count from w1.
        assertEquals(16, recycler.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals("Sky, clouds", ((TextView) cell(activity, 4).findViewById(R.id.group)).getText().toString());
        assertEquals(pixel(R.drawable.w5), pixel(cell(activity, 4), R.id.image));
    }

    @Test
    public void recreatedActivityStillShowsTheGrid() {
        // recreate() tears the activity down and builds it again, as a configuration change does;
        // position 1 must still open w2.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        assertEquals(pixel(R.drawable.w2), pixel(open(activity, 1), R.id.image));
    }

    @Test
    public void privacyOpensOnTopUntilAccepted() {
        Prefs.putBoolean(app, "ACCEPT", false);
        // With ACCEPT false, launching must start PrivacyActivity, and the test builds that screen
        // from the very intent MainActivity sent.
        Intent intent = shadowOf(launch()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        privacy.findViewById(R.id.accept).performClick();
        assertTrue(Prefs.getBoolean(app, "ACCEPT", false));
        assertTrue(privacy.isFinishing());
        // Once accepted, a fresh launch starts no other activity.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void menuOpensAndClosesTheDrawer() {
        MainActivity activity = launch();
        activity.findViewById(R.id.menu).performClick();
        assertTrue(settle(activity).isDrawerOpen(Gravity.LEFT));
        // The same menu button closes the drawer again, so it toggles rather than only opening.
        activity.findViewById(R.id.menu).performClick();
        assertFalse(settle(activity).isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void backClosesTheDrawerThenPopsToTheGridThenStays() {
        MainActivity activity = launch();
        open(activity, 0);
        activity.findViewById(R.id.menu).performClick();
        assertTrue(settle(activity).isDrawerOpen(Gravity.LEFT));
        // The first back only closes the drawer, leaving the item screen on the back stack with
        // one entry.
        activity.onBackPressed();
        assertFalse(settle(activity).isDrawerOpen(Gravity.LEFT));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ListFragment);
        // At the grid with an empty back stack, back still leaves the activity running.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notificationsRowFlipsTheSwitch() {
        MainActivity activity = launch();
        Switch notify = activity.findViewById(R.id.notify_switch);
        // Clicking the whole row, not the switch, flips it both ways.
        activity.findViewById(R.id.notifications).performClick();
        assertTrue(notify.isChecked());
        activity.findViewById(R.id.notifications).performClick();
        assertFalse(notify.isChecked());
    }

    @Test
    public void feedbackRowSendsMailAndOnlyLogsWithoutMailApp() {
        MainActivity activity = launch();
        activity.findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:contact@mail.example", intent.getDataString());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the second click must handle that and start nothing.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.feedback).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateRowOpensTheMarketElseThePlayStorePage() {
        MainActivity activity = launch();
        activity.findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=com.solderex.kit", shadowOf(activity).getNextStartedActivity().getDataString());
        String web = "https://play.google.com/store/apps/details?id=com.solderex.kit";
        shadowOf(app).checkActivities(true);
        // Now only the web link resolves, so the second click must fall back from the market link
        // to the Play Store page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        activity.findViewById(R.id.rate_app).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyRowOpensThePrivacyScreen() {
        MainActivity activity = launch();
        activity.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cellOpensItsWallpaperOnTheBackStack() {
        // Key w3 belongs to drawable w3 at position 2, so the opened item must show a white heart.
        Prefs.putBoolean(app, "w3", true);
        MainActivity activity = launch();
        View item = open(activity, 2);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(pixel(R.drawable.w3), pixel(item, R.id.image));
        assertEquals(pixel(R.drawable.ic_favorite_white), pixel(item, R.id.favorite));
    }

    @Test
    public void setScreenSetsTheTappedWallpaper() {
        open(launch(), 5).findViewById(R.id.set_screen).performClick();
        // Position 5 is w6; the bitmap is the one ShadowWallpaperManager kept when set_screen was
        // clicked.
        assertEquals(pixel(R.drawable.w6), pixel(ShadowWallpaperManager.wallpaper));
        assertEquals(app.getString(R.string.enjoy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteFlipsTheStoredFlagTheIconAndTheCell() {
        // Both flags start false so each toggle has a known starting value.
        Prefs.putBoolean(app, "w1", false);
        Prefs.putBoolean(app, "w2", false);
        MainActivity activity = launch();
        View item = open(activity, 0);
        item.findViewById(R.id.favorite).performClick();
        assertTrue(Prefs.getBoolean(app, "w1", false));
        assertEquals(pixel(R.drawable.ic_favorite_white), pixel(item, R.id.favorite));
        item.findViewById(R.id.favorite).performClick();
        assertFalse(Prefs.getBoolean(app, "w1", true));
        assertEquals(pixel(R.drawable.ic_favorite_gray), pixel(item, R.id.favorite));
        // A third click leaves w1 true before going back, so cell 0 must show white and the
        // untouched cell 1 gray, proving the grid rereads the flags.
        item.findViewById(R.id.favorite).performClick();
        activity.onBackPressed();
        idle();
        assertEquals(pixel(R.drawable.ic_favorite_white), pixel(cell(activity, 0), R.id.favorite));
        assertEquals(pixel(R.drawable.ic_favorite_gray), pixel(cell(activity, 1), R.id.favorite));
    }

    @Test
    public void downloadToasts() {
        open(launch(), 0).findViewById(R.id.download).performClick();
        // Only the toast text is checked; nothing here shows what a download writes.
        assertEquals(app.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());
    }
}
