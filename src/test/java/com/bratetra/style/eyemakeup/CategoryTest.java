/*
 * Robolectric tests of the category screen, run on a tall screen so that every Home card exists.
 * The helpers build on one another: cards taps Home cards and collects the intents they start,
 * launch opens the category screen from one of those intents, grid waits until the grid is
 * revealed, and tapAll clicks every cell and records the image each one opens. The tests cover a
 * normal category, the card that hands off to a store page, favourites and new designs read from
 * the image store, and unusual intents: a hand-off to another package, an unknown id, a missing
 * banner and a notification image.
 */
package com.bratetra.style.eyemakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import com.bratetra.style.eyemakeup.activities.ImageDetailsActivity;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import com.bratetra.style.eyemakeup.data.ImageDao;
import com.facebook.ads.AdView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppProcessRunner.class)
@Config(qualifiers = "h2600dp")
public class CategoryTest {
    /**
     * Base of every image address in the test catalogue; images(slug) builds the expected names
     * under it.
     */
    static final String IMAGES = "http://appserver.example/images/";

    static CategoryDetailsActivity launch(Intent intent) {
        // setup() runs create, start and resume, so the views exist when the activity is returned.
        return Robolectric.buildActivity(CategoryDetailsActivity.class, intent).setup().get();
    }

    /** Taps the Home cards with these titles, in order, and returns the intents they start. */
    static List<Intent> cards(String... titles) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so taking it right after each tap
        // pairs each intent with its title, in order.
        HomeActivity home = HomeTest.home();
        List<Intent> started = new ArrayList<>();
        for (String title : titles) {
            HomeTest.card(home, title).performClick();
            started.add(shadowOf(home).getNextStartedActivity());
        }
        return started;
    }

    static CategoryDetailsActivity open(String title) throws InterruptedException {
        return launch(cards(title).get(0));
    }

    /** The grid once revealed, with a view for each image. */
    static RecyclerView grid(CategoryDetailsActivity details) throws InterruptedException {
        RecyclerView grid = details.findViewById(R.id.rv);
        // The grid is revealed and bound after launch, so this waits until its child count matches
        // the adapter's item count, within the limit passed to Host.until.
        assertTrue(Host.until(() -> grid.isShown() && grid.getChildCount() == grid.getAdapter().getItemCount(), 15));
        return grid;
    }

    /** Taps each image of the grid in order and returns the image each one opens. */
    static List<String> tapAll(CategoryDetailsActivity details) throws InterruptedException {
        RecyclerView grid = grid(details);
        List<String> opened = new ArrayList<>();
        // Walks the child views and not the adapter positions, which relies on every item being
        // laid out; grid() has already checked this.
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(R.id.gridImage).performClick();
            // Each click's intent is taken at once, so the list keeps the order of the taps.
            opened.add(shadowOf(details).getNextStartedActivity().getStringExtra("image_url"));
        }
        return opened;
    }

    static Set<String> images(String slug) {
        Set<String> urls = new HashSet<>();
        // For the slug "smokey" this gives four addresses, smokey_1.png to smokey_4.png. Callers
        // compare them as sets because the grid's order is not part of the check.
        for (int i = 1; i <= 4; i++) urls.add(IMAGES + slug + "_" + i + ".png");
        return urls;
    }

    static void assertWentHome(CategoryDetailsActivity details) {
        assertEquals(HomeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Both the up button and back must start Home and finish the category screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void cardOpensCategoryGridWithBannerAndAdAndBackOrUpGoesHome() throws Exception {
        Intent smokey = cards("SMOKEY").get(0);
        CategoryDetailsActivity details = launch(smokey);
        assertEquals(images("smokey"), new HashSet<>(tapAll(details)));
        assertNotNull(((ImageView) details.findViewById(R.id.banner)).getDrawable());
        Toolbar toolbar = details.findViewById(R.id.toolbar);
        assertEquals("Smokey", toolbar.getTitle().toString());
        ViewGroup ads = details.findViewById(R.id.banner_container);
        // The ad view is expected as the container's last child, after anything the container
        // already held.
        assertTrue(ads.getChildAt(ads.getChildCount() - 1) instanceof AdView);

        for (View view : toolbar.getTouchables()) {
            // Clicks every ImageButton among the toolbar's touchable views, which includes the
            // navigation up button.
            if (view instanceof ImageButton) view.performClick();
        }
        assertWentHome(details);
        CategoryDetailsActivity again = launch(smokey);
        again.onBackPressed();
        assertWentHome(again);

        // Below API 21 there is no reveal: banner and grid show at once.
        int sdk = Build.VERSION.SDK_INT;
        // Lowering SDK_INT forces the path for API levels below 21. The finally block puts it
        // back, because the static field is shared by the later tests in the same sandbox.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            CategoryDetailsActivity old = launch(smokey);
            assertEquals(images("smokey"), new HashSet<>(tapAll(old)));
            assertTrue(old.findViewById(R.id.banner).isShown());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void eyeMakeupAppCardOpensItsStorePage() throws Exception {
        CategoryDetailsActivity details = open("EYE MAKEUP APP");
        Intent store = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This card opens a store page through a market: URI and finishes itself instead of
        // showing a grid.
        assertEquals(Uri.parse("market://details?id=com.dot.matrix.eyemakeup"), store.getData());
        assertTrue(details.isFinishing());
    }

    @Test
    public void favouritesAndNewDesignsGridsShowTheStoredImages() throws Exception {
        ImageDetailsActivity image = ImageDetailsTest.details();
        // Favouriting an image on the details screen, and pushing another image into the store,
        // fill the two lists that the next two cards read.
        ImageDetailsTest.click(image, R.id.fav);
        String pushed = IMAGES + "glitter_2.png";
        ImageDao.getInstance(image).open().insertNewImage(pushed);

        List<Intent> opened = cards("FAVOURITES", "NEW DESIGNS");
        // Favourites shows only the favourited image, and new designs shows only the pushed image.
        assertEquals(Collections.singletonList(ImageDetailsTest.SMOKEY_1), tapAll(launch(opened.get(0))));
        assertEquals(Collections.singletonList(pushed), tapAll(launch(opened.get(1))));
    }

    @Test
    public void categorySwitchHandsOffEmptiesUnknownIdsAndPutsNotificationImageFirst() throws Exception {
        // Installs a package with a launcher activity in the shadow package manager, so that
        // category 0 has an app to hand off to.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.dot.matrix.eyemakeup";
        pm.installPackage(app);
        ComponentName main = new ComponentName(app.packageName, app.packageName + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        CategoryDetailsActivity handOff = launch(category(0));
        // Category 0 starts that package's launcher activity and finishes itself.
        assertEquals(main, shadowOf(handOff).getNextStartedActivity().getComponent());
        assertTrue(handOff.isFinishing());

        // An unknown id gives an empty grid instead of failing.
        assertEquals(Collections.emptyList(), tapAll(launch(category(99))));
        Intent noBanner = category(2);
        noBanner.removeExtra("image");
        // Without the banner extra, the grid still shows all four images.
        assertEquals(images("smokey"), new HashSet<>(tapAll(launch(noBanner))));

        String daily = IMAGES + "bridal_3.png";
        Intent notification = category(2).putExtra("noti_img", daily).putExtra("notification", true);
        List<String> shown = tapAll(launch(notification));
        // With the notification flag set, the image in noti_img comes first, followed by the
        // category's own four images.
        assertEquals(daily, shown.get(0));
        assertEquals(images("smokey"), new HashSet<>(shown.subList(1, shown.size())));
    }

    static Intent category(int id) {
        // Carries the extras the category screen reads: id, title, banner drawable and table name.
        // As the tests above show, id 2 with table "smokey" gives the four smokey images.
        return new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class)
                .putExtra("id", id).putExtra("title", "Smokey").putExtra("image", R.drawable.cat_smokey).putExtra("table", "smokey");
    }

    @Test
    public void favouritesShowOnceAndGoWhenRemovedAndNewDesignsComeNewestFirst() throws Exception {
        ImageDao dao = ImageDao.getInstance(RuntimeEnvironment.getApplication()).open();
        String favourite = IMAGES + "red_1.png";
        dao.insertFavourite(favourite, 9);
        // The same favourite is inserted twice to check that it shows only once.
        dao.insertFavourite(favourite, 9);
        String[] pushed = {IMAGES + "prom_1.png", IMAGES + "prom_2.png", IMAGES + "prom_2.png", IMAGES + "prom_3.png"};
        // prom_2 is pushed twice, so new designs should show three images, with the repeat
        // collapsed.
        for (String url : pushed) dao.insertNewImage(url);

        List<Intent> opened = cards("FAVOURITES", "NEW DESIGNS");
        CategoryDetailsActivity favourites = launch(opened.get(0));
        assertEquals(Collections.singletonList(favourite), tapAll(favourites));
        assertEquals(3, tapAll(launch(opened.get(1))).size());
        // Newest comes first: prom_3, then prom_2, then prom_1, and the second prom_2 does not
        // appear again.
        assertEquals(Arrays.asList(pushed[3], pushed[1], pushed[0]), CategoryRepository.getCategory23Items(favourites));

        grid(favourites).getChildAt(0).findViewById(R.id.gridImage).performClick();
        ImageDetailsActivity image = Robolectric.buildActivity(ImageDetailsActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        // Opened from favourites, the heart shows filled. Tapping it removes the favourite, after
        // which the favourites grid is empty.
        assertEquals(R.drawable.ic_favorite_white_48px, ImageDetailsTest.icon(image));
        ImageDetailsTest.click(image, R.id.fav);
        assertEquals(Collections.emptyList(), tapAll(launch(cards("FAVOURITES").get(0))));
    }
}
