/*
 * Checks the rules behind Home's catalogue-driven parts. These cover when the update dialog
 * appears and whether back can close it, how its feature list is cut from the description, which
 * related apps are left out, which rewards unlock which cards, how the grid spans its cells, and
 * how Home opens with no usable catalogue. Each catalogue test writes a JSON file in homeOn, hands
 * its path to AppTestLifecycle.serve and builds a fresh HomeActivity. The screen helpers come from
 * HomeTest by static import, and every wait runs the main looper through Host.until.
 */
package com.bratetra.style.eyemakeup;

import static com.bratetra.style.eyemakeup.HomeTest.ME;
import static com.bratetra.style.eyemakeup.HomeTest.adapter;
import static com.bratetra.style.eyemakeup.HomeTest.home;
import static com.bratetra.style.eyemakeup.HomeTest.locked;
import static com.bratetra.style.eyemakeup.HomeTest.reward;
import static com.bratetra.style.eyemakeup.HomeTest.row;
import static com.bratetra.style.eyemakeup.HomeTest.titles;
import static com.bratetra.style.eyemakeup.HomeTest.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import com.bratetra.style.eyemakeup.adapters.HomeAdapter;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/**
 * The tall screen lets the grid lay out all 23 positions at once; findViewByPosition, card and row
 * only see laid-out views and would return null or throw otherwise.
 */
@RunWith(AppProcessRunner.class)
@Config(qualifiers = "h2600dp")
public class HomeRulesTest {
    /**
     * A related app of another package; its version code "5" shows no update dialog, since only
     * the entry of this app's own package is checked for updates.
     */
    static final Map<String, Object> NAIL_ART = app("com.example.nailart", "Nail Art Designs", "5", "x", "false");

    /**
     * code is an Object so a test can put a non-string version code, such as a nested map, into
     * the JSON; Map.of throws on a null value, so no argument may be null.
     */
    static Map<String, Object> app(String pkg, String name, Object code, String desc, String force) {
        return Map.of("app_name", name, "app_package", pkg, "app_version_code", code, "app_version_name", "1.1",
                "app_image", "http://appserver.example/images/app_nailart.png", "update_desc", desc, "force_user", force);
    }

    /**
     * Entry for this app's own package: its version code and force_user decide the update dialog,
     * and the related row never lists it.
     */
    static Map<String, Object> self(Object code, String desc, String force) {
        return app(ME, "Eye Makeup", code, desc, force);
    }

    /** Home on a catalogue of these apps, once their related apps are shown and the update answer has had time. */
    @SafeVarargs
    static HomeActivity homeOn(Map<String, Object>... apps) throws Exception {
        Path file = Files.createTempFile("catalogue", ".json");
        file.toFile().deleteOnExit();
        // The JSON has the shape {"app_version": [entry, ...]}, with the entries in argument
        // order.
        Files.writeString(file, new Gson().toJson(Map.of("app_version", List.of(apps))));
        AppTestLifecycle.serve(file.toString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 22 holds the related-apps row; its first child means the catalogue answer has
        // been bound. Both waits end quietly on timeout, so callers assert on what they get.
        Host.until(() -> row(home, 22) != null && row(home, 22).getChildCount() > 0, 20);
        // Tests that expect no dialog sit through this whole 5 s wait.
        Host.until(() -> update(home) != null, 5);
        return home;
    }

    static void relaidOut(HomeActivity home) throws InterruptedException {
        RecyclerView grid = home.findViewById(R.id.rv);
        // The first assertion proves the caller's step really invalidated the grid; the wait lets
        // the layout pass rebind the rows before their titles are read.
        assertTrue(grid.isLayoutRequested());
        assertTrue(Host.until(() -> !grid.isLayoutRequested(), 5));
    }

    static String features(Dialog update) {
        return ((TextView) update.findViewById(R.id.tvAppFeatures)).getText().toString();
    }

    @Test
    public void updateCheckShowsOnlyNewerVersionsAndForcedCannotBeDismissed() throws Exception {
        // Version 2 is newer and not forced, so back closes it; with force_user "true" back leaves
        // it showing.
        Dialog newer = update(homeOn(self("2", "a#b", "false"), NAIL_ART));
        newer.onBackPressed();
        assertFalse(newer.isShowing());
        Dialog forced = update(homeOn(self("3", "a#b", "true"), NAIL_ART));
        forced.onBackPressed();
        assertTrue(forced.isShowing());

        // Codes that are not newer ("1", "0"), not a number ("2b") or not a string at all (a JSON
        // object) give no dialog, while the related row and the open SMOKEY card show that Home
        // still loaded.
        for (Object code : new Object[]{"1", "0", "2b", Map.of("major", 2)}) {
            HomeActivity home = homeOn(self(code, "a#b", "false"), NAIL_ART);
            assertNull(String.valueOf(code), update(home));
            assertEquals(List.of("Nail Art Designs"), titles(row(home, 22)));
            assertFalse(locked(home, "SMOKEY"));
        }
    }

    @Test
    public void updateFeaturesAreThePartsAfterTheFirstHash() throws Exception {
        assertEquals("", features(update(homeOn(self("2", "Bug fixes", "false"), NAIL_ART))));
        // "Intro#One#Two#Three" splits into Intro, One, Two, Three; the first part is dropped and
        // each other part becomes "* part" plus a newline, while a description without '#' gives
        // "".
        assertEquals("* One\n* Two\n* Three\n", features(update(homeOn(self("2", "Intro#One#Two#Three", "false"), NAIL_ART))));
    }

    @Test
    public void relatedAppsLeaveOutGovtJobsAndInternetPackAndRowsKeepEntriesOnce() throws Exception {
        HomeActivity home = homeOn(self("1", "x", "false"), NAIL_ART,
                app("in.dailygovtjobs", "Daily Govt Jobs", "1", "x", "false"),
                app("com.example.hairstyles", "Hairstyles", "1", "x", "false"),
                app("com.dot.matrix.internetpack", "Internet Packs", "1", "x", "false"));
        List<String> expected = List.of("Nail Art Designs", "Hairstyles");
        // This app, the govt-jobs and the internet-pack entries are dropped, leaving the other two
        // in catalogue order.
        assertTrue(Host.until(() -> titles(row(home, 22)).equals(expected), 5));

        // Two rebinds follow, by notifyDataSetChanged and by a reward of an unknown type; after
        // both, each row must still hold each entry once.
        adapter(home).notifyDataSetChanged();
        relaidOut(home);
        adapter(home).onRewarded(reward("none", 1));
        relaidOut(home);
        assertEquals(expected, titles(row(home, 22)));
        assertEquals(2, row(home, 22).getAdapter().getItemCount());
        assertEquals(10, row(home, 6).getAdapter().getItemCount());
        assertEquals(10, row(home, 13).getAdapter().getItemCount());
    }

    @Test
    public void rewardUnlocksOnlyItsOwnCategoryAndOnlyForAmountOne() throws Exception {
        HomeActivity home = home();
        HomeAdapter adapter = adapter(home);
        int toasts = ShadowToast.shownToastCount();
        // Only amount 1 counts: both eye_trends_design rewards (amounts 2 and 0) leave EYE TRENDS
        // locked, while eyeliner_design and eyes_lips_design open their cards.
        String[][] rewards = {{"eye_trends_design", "2"}, {"eye_trends_design", "0"}, {"eyeliner_design", "1"}, {"eyes_lips_design", "1"}, {"coins", "1"}};
        for (int i = 0; i < rewards.length; i++) {
            adapter.onRewarded(reward(rewards[i][0], Integer.parseInt(rewards[i][1])));
            // Every reward shows the unlock toast whatever its type or amount, so the count grows
            // by one per call.
            assertEquals(toasts + i + 1, ShadowToast.shownToastCount());
            assertEquals("Category Unlocked ...!", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(Host.until(() -> !locked(home, "EYELINER"), 5));
        assertTrue(locked(home, "EYE TRENDS"));
        assertFalse(locked(home, "EYES & LIPS"));
        assertTrue(home.getSharedPreferences("emn.pref", 0).getBoolean("eye_trend", true));
    }

    @Test
    public void gridCardsSpanOneColumnAndTheRowsSpanAll() throws Exception {
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.rv);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(23, grid.getAdapter().getItemCount());
        for (int i = 0; i < 23; i++) {
            // Positions 6 and 13 are the Most Popular and Shuffled rows, 21 the banner and 22 the
            // related-apps row; these span all 3 columns and match the grid's width.
            boolean row = i == 6 || i == 13 || i == 21 || i == 22;
            assertEquals(String.valueOf(i), row ? 3 : 1, layout.getSpanSizeLookup().getSpanSize(i));
            assertEquals(String.valueOf(i), row, layout.findViewByPosition(i).getWidth() == grid.getWidth());
        }
        assertEquals("Most Popular", ((TextView) layout.findViewByPosition(6).findViewById(R.id.title)).getText().toString());
        assertEquals("Shuffled", ((TextView) layout.findViewByPosition(13).findViewById(R.id.title)).getText().toString());
        assertNotNull(layout.findViewByPosition(21).findViewById(R.id.adViewBanner));
        assertEquals("Nail Art Designs", titles(row(home, 22)).get(0));
    }

    @Test
    public void withServerDownOrAnsweringEmptyHomeOpensWithoutRelatedAppsOrUpdate() throws Exception {
        // serve(null) sets no catalogue; the first pass runs with nothing listening on the stub
        // server, the second with it answering 200 and no body (length -1).
        AppTestLifecycle.serve(null);
        HttpServer empty = StubServer.create(443);
        empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        try {
            for (boolean down : new boolean[]{true, false}) {
                if (!down) empty.start();
                HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
                // For 5 s neither an update dialog nor any related app may appear, yet the grid
                // and its Most Popular row show as usual.
                assertFalse(Host.until(() -> update(home) != null || row(home, 22).getAdapter().getItemCount() > 0, 5));
                assertFalse(locked(home, "SMOKEY"));
                assertEquals(10, row(home, 6).getAdapter().getItemCount());
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            empty.stop(0);
        }
    }
}
