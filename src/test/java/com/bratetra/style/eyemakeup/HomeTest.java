/*
 * Drives Home and the screens it opens through Robolectric as a user would: the category grid with
 * its slider and rows, the related-apps row, the update, leave and rating dialogs, the share menu,
 * locked categories opened by rewards, the All links and the select_content analytics events. The
 * static helpers read cards, rows, dialogs and started intents off the live screen and are shared
 * with HomeRulesTest. Every wait goes through Host.until, which advances the main looper in 100 ms
 * steps and sleeps between them, so posted work runs and background threads get real time.
 */
package com.bratetra.style.eyemakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import com.bratetra.style.eyemakeup.activities.ImageDetailsActivity;
import com.bratetra.style.eyemakeup.activities.UsersEntryActivity;
import com.bratetra.style.eyemakeup.adapters.HomeAdapter;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import com.bratetra.style.eyemakeup.model.CategoryItem;
import com.google.android.gms.ads.reward.RewardItem;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppProcessRunner.class)
@Config(qualifiers = "h2600dp")
public class HomeTest {
    static final String ME = "com.bratetra.style.eyemakeup";

    /**
     * Waits up to 20 s until the screen dump shows both the update button and the first related
     * app, meaning the default catalogue has been answered; it returns even on timeout.
     */
    static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.until(() -> Host.screen().contains("btnUpdate") && Host.screen().contains("Nail Art Designs"), 20);
        return home;
    }

    /**
     * Only attached children are searched and the title must match exactly as shown, e.g. "EYE
     * TRENDS" in capitals; no match throws instead of returning null.
     */
    static View card(HomeActivity home, String title) {
        RecyclerView grid = home.findViewById(R.id.rv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.gridTxt);
            if (text != null && text.getText().toString().equals(title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no card " + title);
    }

    /**
     * A locked card carries a foreground over its CardView; an open card has none.
     */
    static boolean locked(HomeActivity home, String title) {
        return ((CardView) card(home, title).findViewById(R.id.card_view)).getForeground() != null;
    }

    /**
     * Null while the position is not laid out, which homeOn's wait relies on; otherwise the
     * horizontal list inside that grid cell.
     */
    static RecyclerView row(HomeActivity home, int position) {
        View row = ((RecyclerView) home.findViewById(R.id.rv)).getLayoutManager().findViewByPosition(position);
        return row == null ? null : row.findViewById(R.id.rvHorizontal);
    }

    /**
     * Only attached items count, in on-screen order.
     */
    static List<String> titles(RecyclerView row) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) titles.add(((TextView) row.getChildAt(i).findViewById(R.id.gridTxt)).getText().toString());
        return titles;
    }

    static HomeAdapter adapter(HomeActivity home) {
        return (HomeAdapter) ((RecyclerView) home.findViewById(R.id.rv)).getAdapter();
    }

    /**
     * No fragment tagged "UPDATE" gives null, which tests read as no update offered.
     */
    static Dialog update(HomeActivity home) {
        DialogFragment update = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("UPDATE");
        return update == null ? null : update.getDialog();
    }

    /**
     * Pops the oldest started activity not yet read and gives null once all are read, so loops can
     * drain it before the step whose intent is wanted.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A missing int extra reads -1 and so fails against any real id or drawable.
     */
    static void assertOpens(Intent intent, int id, String title, int image, String table) {
        assertEquals(CategoryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", -1));
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(image, intent.getIntExtra("image", -1));
        assertEquals(table, intent.getStringExtra("table"));
    }

    /**
     * The share must be a chooser around an ACTION_SEND of plain text holding this package's Play
     * Store page.
     */
    static void assertSharesStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + ME, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static RewardItem reward(String type, int amount) {
        return new RewardItem() {
            public String getType() { return type; }
            public int getAmount() { return amount; }
        };
    }

    /**
     * The dialog is returned after the click so the caller can check whether it closed.
     */
    static Dialog leave(HomeActivity home, int button) {
        home.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.findViewById(button).performClick();
        return leave;
    }

    static Dialog rate(HomeActivity home, float stars) throws InterruptedException {
        Dialog leave = leave(home, R.id.rate);
        // The rating dialog is opened from the leave dialog, so the wait ends once the latest
        // dialog is a different one.
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != leave, 5));
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
        return rating;
    }

    @Test
    public void startShowsGridSliderRowsAndCollapsingBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = home();
        // Start-up must have created the eye.makeup database file.
        assertTrue(app.getDatabasePath("eye.makeup").exists());

        RecyclerView grid = home.findViewById(R.id.rv);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View locked = card(home, "EYE TRENDS");
        assertNotNull(((CardView) locked.findViewById(R.id.card_view)).getForeground());
        View open = card(home, "SMOKEY");
        assertNull(((CardView) open.findViewById(R.id.card_view)).getForeground());
        // The card image arrives later than the card, so it is waited for.
        assertTrue(Host.until(() -> ((ImageView) open.findViewById(R.id.gridImage)).getDrawable() != null, 10));
        String screen = Host.screen();
        assertTrue(screen, screen.contains("\"Most Popular\"") && screen.contains("\"Shuffled\""));

        // The ViewPager is the slider view's first child; with 7 slides it must move on by itself
        // within 6 s.
        ViewPager slider = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.sliderView)).getChildAt(0);
        assertEquals(7, slider.getAdapter().getCount());
        int first = slider.getCurrentItem();
        assertTrue(Host.until(() -> slider.getCurrentItem() != first, 6));

        AppBarLayout bar = home.findViewById(R.id.appbar);
        // Collapsing without animation must turn the toolbar to the primary bar colour.
        bar.setExpanded(false, false);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(Host.until(() -> toolbar.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) toolbar.getBackground()).getColor() == home.getResources().getColor(R.color.primaryColorBar), 5));
    }

    @Test
    public void relatedAppsRowOpensAnAppOrItsStorePage() throws Exception {
        HomeActivity home = home();
        RecyclerView apps = row(home, 22);
        assertEquals(List.of("Nail Art Designs", "Hairstyles", "Mehndi Patterns"), titles(apps));

        // Nail Art Designs is not installed, so its click opens its store page by market URI.
        apps.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.nailart", next().getDataString());

        // Registering a launcher activity for this package makes Hairstyles count as installed, so
        // its click launches that activity instead of the store.
        ComponentName main = new ComponentName("com.example.hairstyles", "com.example.hairstyles.Main");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(main, launcher);
        apps.getChildAt(1).performClick();
        assertEquals(main, next().getComponent());
    }

    @Test
    public void updateDialogListsNewFeaturesAndUpdateOpensStore() throws Exception {
        HomeActivity home = home();
        Dialog update = update(home);
        // The default catalogue's description yields two feature lines, and the info text names
        // version 2.
        assertEquals("* Faster loading\n* New eyeliner designs\n", ((TextView) update.findViewById(R.id.tvAppFeatures)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.tvAppInfo)).getText().toString().contains("(version 2)"));

        update.findViewById(R.id.btnUpdate).performClick();
        assertFalse(update.isShowing());
        assertEquals("market://details?id=" + ME, next().getDataString());
    }

    @Test
    public void shareMenuSendsStoreLinkThroughChooser() throws Exception {
        HomeActivity home = home();
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        assertSharesStoreLink(next());
    }

    @Test
    public void shareMenuOfCategoryImageAndUploadsScreensSendsSameChooser() throws Exception {
        Intent category = new Intent().putExtra("id", 2).putExtra("title", "Smokey").putExtra("image", R.drawable.cat_smokey).putExtra("table", "smokey");
        Intent image = new Intent().putExtra("image_url", CategoryRepository.getImagePaths().get(0)).putExtra("title", "Bridal");
        Intent uploads = new Intent().putExtra("title", "Your Uploads").putExtra("image", R.drawable.black);
        for (Activity screen : List.of(Robolectric.buildActivity(CategoryDetailsActivity.class, category).setup().get(),
                Robolectric.buildActivity(ImageDetailsActivity.class, image).setup().get(),
                Robolectric.buildActivity(UsersEntryActivity.class, uploads).setup().get())) {
            // Drains intents left by earlier screens so next() returns this screen's share
            // chooser.
            while (next() != null) { }
            assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
            assertSharesStoreLink(next());
        }
    }

    @Test
    public void backOpensLeaveDialogWithItsChoices() throws Exception {
        HomeActivity home = home();
        // No closes the dialog and Home keeps running.
        assertFalse(leave(home, R.id.no).isShowing());
        assertFalse(home.isFinishing());
        leave(home, R.id.share);
        assertSharesStoreLink(next());
        leave(home, R.id.facebook);
        assertEquals("fb://page/000000000000000", next().getDataString());

        // Three stars thank the user and hide the store button; four stars name the rating, and
        // their button opens this app's store page.
        Dialog low = rate(home, 3);
        assertTrue(((TextView) low.findViewById(R.id.rate_msg)).getText().toString().startsWith("Thank you very much for Rating us"));
        assertEquals(View.GONE, low.findViewById(R.id.rateToPlay).getVisibility());
        Dialog high = rate(home, 4);
        assertTrue(((TextView) high.findViewById(R.id.rate_msg)).getText().toString().contains("giving us 4 Star"));
        high.findViewById(R.id.rateToPlay).performClick();
        assertEquals("market://details?id=" + ME, next().getDataString());

        leave(home, R.id.yes);
        // Yes finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void slideOpensItsCategoryWithTheExtrasOfItsCard() throws Exception {
        HomeActivity home = home();
        ViewPager slider = (ViewPager) ((ViewGroup) home.findViewById(R.id.sliderView)).getChildAt(0);
        // The smokey slide is then picked out by the drawable resource it was made from, among the
        // pages the ViewPager keeps attached.
        slider.setCurrentItem(0, false);
        View smokey = null;
        for (int i = 0; i < slider.getChildCount(); i++) {
            ImageView slide = (ImageView) slider.getChildAt(i);
            if (shadowOf(slide.getDrawable()).getCreatedFromResId() == R.drawable.smokey_new) smokey = slide;
        }
        smokey.performClick();
        // A slide opens its category with the same extras as the SMOKEY card and finishes Home;
        // the card below is still clickable and must match.
        assertOpens(next(), 2, "Smokey", R.drawable.cat_smokey, "smokey");
        assertTrue(home.isFinishing());

        card(home, "SMOKEY").performClick();
        assertOpens(next(), 2, "Smokey", R.drawable.cat_smokey, "smokey");
    }

    @Test
    public void lockedCardUnlocksForGoodWithItsReward() throws Exception {
        HomeActivity home = home();
        card(home, "EYE TRENDS").performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(Host.screen().contains("This category is locked. Watch a short video to unlock it?"));
        promo.findViewById(R.id.no).performClick();
        assertFalse(promo.isShowing());
        // Declining the video closes the prompt with a refusal toast and leaves the card locked.
        assertEquals("Sorry ...! Can't Unlock This Category", ShadowToast.getTextOfLatestToast());
        card(home, "EYE TRENDS").performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.yes).performClick();
        assertFalse(again.isShowing());
        // Accepting closes the prompt but starts no activity; the category only opens after a
        // reward.
        assertNull(next());

        HomeAdapter adapter = adapter(home);
        adapter.onRewardedVideoAdFailedToLoad(3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to Load the ads"));
        // The matching reward with amount 1 stores eye_trend as false, drops the lock and lets the
        // card open category 14.
        adapter.onRewarded(reward("eye_trends_design", 1));
        assertEquals("Category Unlocked ...!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.getSharedPreferences("emn.pref", 0).getBoolean("eye_trend", true));
        assertTrue(Host.until(() -> !locked(home, "EYE TRENDS"), 5));
        card(home, "EYE TRENDS").performClick();
        assertOpens(next(), 14, "Eye Trends", R.drawable.cat_eye_trends, "eye_trends");

        // A new HomeActivity reads the stored flags: EYE TRENDS stays open while EYELINER, never
        // rewarded, is still locked.
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(locked(restarted, "EYE TRENDS"));
        assertTrue(locked(restarted, "EYELINER"));
    }

    @Test
    public void rowsAllLinkOpensEveryImageOfTheList() throws Exception {
        HomeActivity home = home();
        ((View) row(home, 13).getParent()).findViewById(R.id.all).performClick();
        assertEquals("Shuffled", next().getStringExtra("title"));
        ((View) row(home, 6).getParent()).findViewById(R.id.all).performClick();
        Intent all = next();
        assertEquals("Most Popular", all.getStringExtra("title"));
        assertEquals(20, all.getIntExtra("id", -1));

        CategoryDetailsActivity details = Robolectric.buildActivity(CategoryDetailsActivity.class, all).setup().get();
        RecyclerView grid = details.findViewById(R.id.rv);
        // The details screen built from the Most Popular intent must show 16 images.
        assertTrue(Host.until(() -> grid.isShown() && grid.getChildCount() == 16, 10));
        // Drains first so each next() in the loop is the intent of the image just clicked.
        while (next() != null) { }
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(R.id.gridImage).performClick();
            shown.add(next().getStringExtra("image_url"));
        }
        // Together the clicks must open exactly the repository's image paths.
        assertEquals(new HashSet<>(CategoryRepository.getImagePaths()), shown);
    }

    @Test
    public void cardsShownLogSelectContentWithTitleAndPosition() throws Exception {
        ShadowLog.setLoggable("FA", Log.DEBUG);
        HomeActivity home = home();
        List<CategoryItem> categories = CategoryRepository.getCategories();
        Set<String> missing = new HashSet<>();
        for (int i = 0; i < categories.size(); i++) {
            // Positions 6 and 13 are rows, not cards, so only the other cards are expected; card i
            // must log its title as item_name and "<title>'s Image# i" as item_id.
            if (i != 6 && i != 13) missing.add("item_name=" + categories.get(i).getTitle() + "|item_id=" + categories.get(i).getTitle() + "'s Image# " + i);
        }
        // The SDK starts up on its own thread and drops what is logged before it is ready: the
        // cards are shown again (a refresh rebinds every row) each second until each has logged.
        int[] steps = {0};
        boolean logged = Host.until(() -> {
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("FA")) {
                // Each expected entry is split at '|' into its name and id parts, and it is
                // crossed off only when one log line holds both.
                if (log.msg.startsWith("Logging event (FE): select_content,")) missing.removeIf(card -> log.msg.contains(card.split("\\|")[0]) && log.msg.contains(card.split("\\|")[1]));
            }
            // Each until step lasts 100 ms, so every 10th step, about once a second, rebinds the
            // cards.
            if (++steps[0] % 10 == 0) adapter(home).notifyDataSetChanged();
            return missing.isEmpty();
        }, 30);
        assertTrue(missing.toString(), logged);
    }
}
