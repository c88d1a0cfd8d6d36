package com.bratetra.style.eyemakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppProcessRunner.class)
@Config(qualifiers = "h2600dp")
public class HomeTest {

    static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.until(() -> Host.screen().contains("btnUpdate") && Host.screen().contains("Nail Art Designs"), 20);
        return home;
    }

    static View card(HomeActivity home, String title) {
        RecyclerView grid = home.findViewById(R.id.rv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.gridTxt);
            if (text != null && text.getText().toString().equals(title)) return grid.getChildAt(i);
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void startShowsGridSliderRowsAndCollapsingBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = home();
        assertTrue(app.getDatabasePath("eye.makeup").exists());

        RecyclerView grid = home.findViewById(R.id.rv);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View locked = card(home, "EYE TRENDS");
        assertNotNull(((CardView) locked.findViewById(R.id.card_view)).getForeground());
        View open = card(home, "SMOKEY");
        assertNull(((CardView) open.findViewById(R.id.card_view)).getForeground());
        assertTrue(Host.until(() -> ((ImageView) open.findViewById(R.id.gridImage)).getDrawable() != null, 10));
        String screen = Host.screen();
        assertTrue(screen, screen.contains("\"Most Popular\"") && screen.contains("\"Shuffled\""));

        ViewPager slider = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.sliderView)).getChildAt(0);
        assertEquals(7, slider.getAdapter().getCount());
        int first = slider.getCurrentItem();
        assertTrue(Host.until(() -> slider.getCurrentItem() != first, 6));

        AppBarLayout bar = home.findViewById(R.id.appbar);
        bar.setExpanded(false, false);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(Host.until(() -> toolbar.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) toolbar.getBackground()).getColor() == home.getResources().getColor(R.color.primaryColorBar), 5));
    }
}
