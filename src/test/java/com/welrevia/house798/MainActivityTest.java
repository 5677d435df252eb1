/*
 * Robolectric tests for MainActivity, driven through its launcher intent: bound views, permission
 * requests, storing a location fix, page URLs, tab highlighting, the two-press exit and unbinding.
 * Helpers start the activity, optionally with all three permissions granted first, drain the main
 * looper, and read the stored location from the package-named shared preferences.
 * assertTabSelected checks all five tabs at once, so every check also proves that no other tab is
 * highlighted. The tests reach MainActivity's package-visible fields, such as vPager, the tab
 * views and locationListener.
 */
package com.welrevia.house798;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Order matters: the permission test compares the requested array with this one as lists.
     */
    private static final String[] PERMISSIONS = {
            permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, permission.WRITE_EXTERNAL_STORAGE};
    /**
     * URLS, ICONS and SELECTED_ICONS are all indexed by tab position 0 to 4, in the same order as
     * the tab arrays built in the tests.
     */
    private static final String[] URLS = {
            "http://www.estate-portal.example/source/mobile/index.aspx?tempid=10",
            "http://www.estate-portal.example/source/mobile/alist.aspx",
            "http://www.estate-portal.example/source/mobile/hourseList.aspx?saleflag=4",
            "http://www.estate-portal.example/source/mobile/alist.aspx?cid=17",
            "http://www.estate-portal.example/source/mobile/usercenter.aspx"};
    private static final int[] ICONS = {R.mipmap.home, R.mipmap.estate, R.mipmap.discuss, R.mipmap.live, R.mipmap.info};
    private static final int[] SELECTED_ICONS = {
            R.mipmap.home_select, R.mipmap.estate_select, R.mipmap.discuss_select, R.mipmap.live_select, R.mipmap.info_select};

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts MainActivity from the manifest's launcher entry. */
    private ActivityController<MainActivity> launch() {
        // Resolving the launch intent makes the test depend on the manifest naming MainActivity as
        // the launcher; setup then drives create, start, resume and visible.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    private MainActivity start() {
        return launch().get();
    }

    private ActivityController<MainActivity> launchGranted() {
        // Granted before launch, so the permission check made during startup already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return launch();
    }

    private static void idle() {
        // Runs posted work, such as fragment transactions and pager callbacks, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String storedLocation() {
        // Null until something writes the key, which the GPS test uses to stop its polling loop.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("location", null);
    }

    private static void assertTabSelected(MainActivity activity, int selected) {
        ImageView[] icons = {activity.homeIv, activity.estateIv, activity.discussIv, activity.marketIv, activity.infoIv};
        TextView[] texts = {activity.homeTv, activity.estateTv, activity.discussTv, activity.marketTv, activity.infoTv};
        for (int i = 0; i < 5; i++) {
            boolean on = i == selected;
            // getCreatedFromResId shows which mipmap the drawable was loaded from, so the icon
            // swap is checked by resource, not by pixels.
            assertEquals(on ? SELECTED_ICONS[i] : ICONS[i], shadowOf(icons[i].getDrawable()).getCreatedFromResId());
            int color = activity.getResources().getColor(on ? R.color.colorDefault : R.color.text_gray);
            assertEquals(color, texts[i].getCurrentTextColor());
        }
    }

    @Test
    public void startsFromTheLauncherAndBindsTheLayout() {
        MainActivity activity = start();
        // assertSame proves each bound field is the exact view from the layout, not a copy.
        assertSame(activity.vPager, activity.findViewById(R.id.vPager));
        assertSame(activity.infoFl, activity.findViewById(R.id.infoFl));
        assertSame(activity.gLayout, activity.findViewById(R.id.gLayout));
        assertEquals(5, activity.vPager.getAdapter().getCount());
        assertTabSelected(activity, 0);
    }

    @Test
    public void missingPermissionsShowTheToastAndRequestAllThree() {
        MainActivity activity = start();
        // Compared with MainActivity's literal character for character; a missing permission leads
        // to both this toast and the request.
        assertEquals("没有权限,请手动开启定位权限", ShadowToast.getTextOfLatestToast());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 100 is the value MainActivity must pass along with the three permissions.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void grantedPermissionsAreNotRequested() {
        MainActivity activity = launchGranted().get();
        // No toast at all proves the missing-permission branch was skipped.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aGpsFixReachesThePreferencesThroughAMapUntilTheActivityIsDestroyed() throws InterruptedException {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both switches are needed, or the SDK's GPS request never reaches the shadow manager.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MainActivity> controller = launchGranted();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setAccuracy(5);
        // The SDK waits a few seconds of the looper's clock, and hands the fix over on its own thread.
        for (int i = 0; i < 100 && storedLocation() == null; i++) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // Only longitude and latitude are stored, in that order, as a JSON string.
        assertEquals("{\"longitude\":2.3522,\"latitude\":48.8566}", storedLocation());
        // An empty listener list after destroy proves the activity stops location updates during
        // teardown.
        controller.pause().stop().destroy();
        idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void anErrorFixOrNullKeepsTheStoredLocation() {
        MainActivity activity = start();
        // commit writes synchronously, so the value is stored before the listener is called.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString("location", "kept").commit();
        // Latitude is set, but the non-zero error code must still keep the listener from writing.
        AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER);
        error.setLatitude(1);
        error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        activity.locationListener.onLocationChanged(error);
        // Null must be ignored rather than throw.
        activity.locationListener.onLocationChanged(null);
        assertEquals("kept", storedLocation());
    }

    @Test
    public void eachPageLoadsItsOwnUrlInTabOrder() {
        MainActivity activity = start();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) activity.vPager.getAdapter();
        for (int i = 0; i < 5; i++) {
            // Without smooth scrolling the page settles at once, and idle lets the adapter attach
            // its fragment.
            activity.vPager.setCurrentItem(i, false);
            idle();
            // Reading the view through getItem(i) expects the adapter to hand back the fragment
            // the pager attached, not a new one.
            WebView page = (WebView) adapter.getItem(i).getView();
            assertTrue(page.getSettings().getJavaScriptEnabled());
            assertEquals(URLS[i], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void tappingATabHighlightsItAndJumpsThePager() {
        MainActivity activity = start();
        View[] tabs = {activity.homeFl, activity.estateFl, activity.discussFl, activity.marketFl, activity.infoFl};
        // Starting at 4 moves off the default tab 0, and the shuffled order covers jumps in both
        // directions.
        for (int i : new int[] {4, 1, 3, 0, 2}) {
            tabs[i].performClick();
            idle();
            assertEquals(i, activity.vPager.getCurrentItem());
            assertTabSelected(activity, i);
        }
    }

    @Test
    public void aPageChangeHighlightsItsTab() {
        MainActivity activity = start();
        // Changes the page without a tab click, so only the pager's page-change path can update
        // the highlight.
        activity.vPager.setCurrentItem(3);
        idle();
        assertTabSelected(activity, 3);
    }

    @Test
    public void backShowsTheHintThenFinishesOnASecondPress() {
        MainActivity activity = start();
        String hint = activity.getString(R.string.exit);
        activity.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Robolectric's SystemClock follows the main looper's clock, so 2500 ms takes the next
        // press past the 2000 ms window, and it counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Clearing the toasts shows that the next assertion sees a new hint, not the earlier one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This press falls inside the window opened by the previous one, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unbindClearsTheFieldsAndDetachesTheTabs() {
        MainActivity activity = start();
        View homeFl = activity.homeFl;
        View infoFl = activity.infoFl;
        // Binding again returns an Unbinder over the same fields; unbind nulls them and removes
        // the tab click listeners.
        Unbinder unbinder = ButterKnife.bind(activity);
        unbinder.unbind();
        assertNull(activity.vPager);
        assertNull(activity.homeIv);
        assertNull(activity.infoTv);
        assertNull(activity.gLayout);
        assertFalse(homeFl.hasOnClickListeners());
        assertFalse(infoFl.hasOnClickListeners());
        // A second unbind on the same Unbinder must throw rather than pass silently.
        try {
            unbinder.unbind();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Bindings already cleared.", e.getMessage());
        }
    }
}
