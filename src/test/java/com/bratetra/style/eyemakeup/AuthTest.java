/*
 * Robolectric tests of the sign-up screen. One test goes from the Home floating button through
 * sign-up to the uploads grid. It checks that each field's error appears and clears as text is
 * typed, and that each grid cell opens its own image. The other test submits invalid forms and
 * checks that every failing field keeps its own error and that nothing is started.
 */
package com.bratetra.style.eyemakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.bratetra.style.eyemakeup.activities.AuthActivity;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import com.bratetra.style.eyemakeup.activities.ImageDetailsActivity;
import com.bratetra.style.eyemakeup.activities.UsersEntryActivity;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppProcessRunner.class)
public class AuthTest {

    /**
     * Sets a field's text and returns the error its layout shows right afterwards, so it depends
     * on validation running as the text changes and not only on submit.
     */
    private static CharSequence type(AuthActivity auth, int field, int layout, String text) {
        ((EditText) auth.findViewById(field)).setText(text);
        return ((TextInputLayout) auth.findViewById(layout)).getError();
    }

    /**
     * Joins the three errors with "|". Through string concatenation, a cleared error prints as
     * "null", which the assertions below rely on.
     */
    private static String errors(AuthActivity auth) {
        return ((TextInputLayout) auth.findViewById(R.id.input_layout_name)).getError() + "|"
                + ((TextInputLayout) auth.findViewById(R.id.input_layout_email)).getError() + "|"
                + ((TextInputLayout) auth.findViewById(R.id.input_layout_password)).getError();
    }

    @Test
    public void signUpFromHomeFabOpensYourUploads() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started).setup().get();

        // A name of a single space gets the same error as an invalid name, and a real name clears
        // it.
        assertEquals("Invalid Name", type(auth, R.id.input_name, R.id.input_layout_name, " "));
        assertNull(type(auth, R.id.input_name, R.id.input_layout_name, "Alex"));
        // An email address that ends at "@" is rejected, and a complete address clears the error.
        assertEquals("Invalid Email", type(auth, R.id.input_email, R.id.input_layout_email, "alex@"));
        assertNull(type(auth, R.id.input_email, R.id.input_layout_email, "alex@example.com"));
        assertEquals("Wrong Password", type(auth, R.id.input_password, R.id.input_layout_password, " "));
        assertNull(type(auth, R.id.input_password, R.id.input_layout_password, "secret"));

        auth.findViewById(R.id.btn_signup).performClick();
        // A valid sign-up both finishes the auth screen and starts the uploads screen.
        assertTrue(auth.isFinishing());
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(UsersEntryActivity.class.getName(), next.getComponent().getClassName());
        UsersEntryActivity uploads = Robolectric.buildActivity(UsersEntryActivity.class, next).setup().get();
        RecyclerView grid = uploads.findViewById(R.id.rv);
        List<String> expected = CategoryRepository.getUploads();
        // Polls until the grid is visible and has one child per upload, and fails if this does not
        // happen within the limit passed to Host.until.
        assertTrue(Host.until(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == expected.size(), 20));
        for (int i = 0; i < expected.size(); i++) {
            // Every cell carries the same label. Tapping a cell must open the details screen with
            // the upload at the same position.
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("Your Uploads", ((TextView) cell.findViewById(R.id.gridTxt)).getText().toString());
            cell.findViewById(R.id.gridImage).performClick();
            Intent image = shadowOf(uploads).getNextStartedActivity();
            assertEquals(ImageDetailsActivity.class.getName(), image.getComponent().getClassName());
            assertEquals(expected.get(i), image.getStringExtra("image_url"));
        }

        // Without a banner image to load, the grid still shows.
        UsersEntryActivity bare = Robolectric.buildActivity(UsersEntryActivity.class, new Intent().putExtra("title", "Hi")).setup().get();
        RecyclerView bareGrid = bare.findViewById(R.id.rv);
        assertTrue(Host.until(() -> bareGrid.getVisibility() == View.VISIBLE && bareGrid.getChildCount() == expected.size(), 20));
    }

    @Test
    public void invalidSignUpStaysWithEachFieldsError() throws Exception {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        View submit = auth.findViewById(R.id.btn_signup);
        submit.performClick();
        // With every field empty, all three errors show at once, so validation does not stop at
        // the first field that fails.
        assertEquals("Invalid Name|Invalid Email|Wrong Password", errors(auth));

        type(auth, R.id.input_name, R.id.input_layout_name, "Alex");
        type(auth, R.id.input_email, R.id.input_layout_email, "alex.example.com");
        type(auth, R.id.input_password, R.id.input_layout_password, "   ");
        submit.performClick();
        // A valid name clears only its own error. An email address without "@" and a password of
        // only spaces still fail.
        assertEquals("null|Invalid Email|Wrong Password", errors(auth));

        type(auth, R.id.input_name, R.id.input_layout_name, "   ");
        type(auth, R.id.input_email, R.id.input_layout_email, "alex@example");
        type(auth, R.id.input_password, R.id.input_layout_password, "secret");
        submit.performClick();
        // An email domain with no dot is still rejected, and a name of only spaces fails like an
        // empty one.
        assertEquals("Invalid Name|Invalid Email|null", errors(auth));

        assertFalse(auth.isFinishing());
        // No activity was started by any of the three submits.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }
}
