/*
 * Drives the image details screen under Robolectric: opened builds ImageDetailsActivity from the
 * intent that clicking SMOKEY_1 in the Smokey grid queued, then waits for the bar of round
 * buttons. Tests act through those buttons, the comment dialogs and the image view, and read the
 * effects from shadows and ImageDao. getNextStartedActivity removes the intent it returns while
 * peekNextStartedActivity leaves it, so tap and askedFor take away intents that later checks must
 * not see. Download, wallpaper and share each request WRITE_EXTERNAL_STORAGE under request codes
 * 300, 200 and 100, and answer replies in the form the system uses.
 */
package com.bratetra.style.eyemakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.activities.ImageDetailsActivity;
import com.bratetra.style.eyemakeup.data.ImageDao;
import com.bratetra.style.eyemakeup.dialogs.CommentDialog;
import com.bratetra.style.eyemakeup.dialogs.EnterOpinionDialog;
import com.bratetra.style.eyemakeup.view.imageview.TouchZoomImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The h2600dp qualifier gives a screen 2600dp tall, so the grid lays out more items as child
 * views, and those are the only ones tap can click.
 */
@RunWith(AppProcessRunner.class)
@Config(qualifiers = "h2600dp")
public class ImageDetailsTest {
    /**
     * Matched against the image_url extra by tap, then used as the favourite key, the download URI
     * and the download file name.
     */
    static final String SMOKEY_1 = "http://appserver.example/images/smokey_1.png";
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Opens Smokey from Home, taps its image smokey_1 and waits for the image and buttons. */
    static ImageDetailsActivity details() throws InterruptedException {
        return opened().get();
    }

    static ActivityController<ImageDetailsActivity> opened() throws InterruptedException {
        // The intent comes from the category screen's queue, so the details activity receives
        // exactly the extras the grid put there.
        ActivityController<ImageDetailsActivity> details = Robolectric.buildActivity(ImageDetailsActivity.class, tap(CategoryTest.open("SMOKEY"), SMOKEY_1)).setup();
        assertTrue(Host.until(() -> details.get().findViewById(R.id.options).isShown(), 15));
        return details;
    }

    static Intent tap(CategoryDetailsActivity category, String url) throws InterruptedException {
        RecyclerView grid = CategoryTest.grid(category);
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(R.id.gridImage).performClick();
            // Taking each intent off the queue leaves the next iteration only its own click's
            // intent; calling equals on url makes an intent without the extra give false.
            Intent opened = shadowOf(category).getNextStartedActivity();
            if (url.equals(opened.getStringExtra("image_url"))) return opened;
        }
        throw new AssertionError("no image " + url);
    }

    /** The round button (the toolbar's share menu item has the id "share" too). */
    static FloatingActionButton button(ImageDetailsActivity details, int id) {
        // An id that is not under R.id.options gives null, so click and icon then throw
        // NullPointerException.
        return details.findViewById(R.id.options).findViewById(id);
    }

    static void click(ImageDetailsActivity details, int id) {
        button(details, id).performClick();
    }

    static int icon(ImageDetailsActivity details) {
        // getCreatedFromResId names the drawable resource the fav button's image came from, so
        // tests compare R.drawable ids instead of pixels.
        return shadowOf(button(details, R.id.fav).getDrawable()).getCreatedFromResId();
    }

    static void setNetwork(Context context, NetworkInfo network) {
        // Passing null makes the app's ConnectivityManager report no active network, which is how
        // these tests go offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /**
     * Offline, a grid click toasts and starts nothing; once the saved NetworkInfo is restored, the
     * screen shows Smokey Design and paints the toolbar, the status bar and all six round buttons
     * in one colour taken from the shown image.
     */
    @Test
    public void gridImageOpensDetailsInItsColourOrToastsWithoutNetwork() throws Exception {
        CategoryDetailsActivity category = CategoryTest.open("SMOKEY");
        NetworkInfo network = ((ConnectivityManager) category.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(category, null);
        CategoryTest.grid(category).getChildAt(0).findViewById(R.id.gridImage).performClick();
        assertEquals("No Internet Available !!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(category).getNextStartedActivity());

        setNetwork(category, network);
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, tap(category, SMOKEY_1)).setup().get();
        assertEquals("Smokey Design", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertTrue(Host.until(() -> details.findViewById(R.id.options).isShown(), 15));
        BitmapDrawable image = (BitmapDrawable) ((TouchZoomImageView) details.findViewById(R.id.image)).getDrawable();
        // The expected colour is Palette's dark vibrant swatch of the displayed bitmap, or
        // R.color.primaryColor when there is none; a bitmap without that swatch therefore needs
        // the primary colour everywhere below.
        int colour = Palette.from(image.getBitmap()).generate().getDarkVibrantColor(details.getResources().getColor(R.color.primaryColor));
        assertEquals(colour, ((ColorDrawable) details.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(colour, details.getWindow().getStatusBarColor());
        for (int id : new int[]{R.id.sheet, R.id.fav, R.id.download, R.id.zoom, R.id.wallpaper, R.id.share}) {
            assertEquals(colour, button(details, id).getBackgroundTintList().getDefaultColor());
        }
    }

    /**
     * Each fav click flips SMOKEY_1's stored favourite state, its icon and its toast; the test
     * needs the image unfavourited, with the outline icon, at the start.
     */
    @Test
    public void favouriteAddsOrRemovesTheImageAndShowsWhich() throws Exception {
        ImageDetailsActivity details = details();
        ImageDao dao = ImageDao.getInstance(details).open();
        assertEquals(R.drawable.ic_favorite_border_white_48px, icon(details));
        click(details, R.id.fav);
        assertTrue(dao.isFavourite(SMOKEY_1));
        assertEquals(R.drawable.ic_favorite_white_48px, icon(details));
        assertEquals("Added To Favorite", ShadowToast.getTextOfLatestToast());
        click(details, R.id.fav);
        assertFalse(dao.isFavourite(SMOKEY_1));
        assertEquals(R.drawable.ic_favorite_border_white_48px, icon(details));
        assertEquals("Removed From Favorite", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the matrix's horizontal scale, which equals the zoom when scaling is uniform; if the
     * fitted image is drawn at 0.4, the zoomed scale must exceed 0.6 to pass the 1.5 times checks.
     */
    static float scale(TouchZoomImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Sends two taps at the centre straight to onTouchEvent: down at t, up at t+50, down at t+150,
     * up at t+200. The 100 ms from the first up to the second down is below the framework's 300 ms
     * double-tap timeout, so a GestureDetector given these events sees a double tap.
     */
    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The zoom button and a double tap each toggle between the fitted scale and more than 1.5
     * times it, and must return to within 1e-4 of the fitted float; the first zoom press also
     * toasts a hint.
     */
    @Test
    public void zoomButtonAndDoubleTapToggleTheZoom() throws Exception {
        ImageDetailsActivity details = details();
        TouchZoomImageView image = details.findViewById(R.id.image);
        float fit = scale(image);
        click(details, R.id.zoom);
        assertTrue(scale(image) > 1.5f * fit);
        assertEquals("Double Click On Image to Zoom", ShadowToast.getTextOfLatestToast());
        click(details, R.id.zoom);
        assertEquals(fit, scale(image), 1e-4);
        doubleTap(image);
        assertTrue(scale(image) > 1.5f * fit);
        doubleTap(image);
        assertEquals(fit, scale(image), 1e-4);
    }

    /** The open comment sheet, once its list shows rows. */
    static CommentDialog sheet(ImageDetailsActivity details) throws InterruptedException {
        // The sheet is found by its fragment tag fm; the wait lets it be added after the click
        // returns, and callers get it only once its list has a row.
        assertTrue(Host.until(() -> details.getSupportFragmentManager().findFragmentByTag("fm") != null, 5));
        CommentDialog comments = (CommentDialog) details.getSupportFragmentManager().findFragmentByTag("fm");
        assertTrue(comments.getDialog().isShowing());
        RecyclerView list = comments.getView().findViewById(R.id.recyclerView_comment);
        assertTrue(Host.until(() -> list.getChildCount() > 0, 5));
        return comments;
    }

    static int tint(Fragment dialog, int button) {
        return ((FloatingActionButton) dialog.getView().findViewById(button)).getBackgroundTintList().getDefaultColor();
    }

    /**
     * post_opinion opens the opinion dialog, tinted like the activity's buttons; after recreate
     * both dialogs are shown again with rows and the same colour, and send closes only the opinion
     * dialog.
     */
    @Test
    public void commentsSheetOpensListAndOpinionDialogThatSendCloses() throws Exception {
        ActivityController<ImageDetailsActivity> screen = opened();
        click(screen.get(), R.id.sheet);
        CommentDialog comments = sheet(screen.get());
        comments.getView().findViewById(R.id.post_opinion).performClick();
        int colour = tint(comments, R.id.post_opinion);
        assertEquals(button(screen.get(), R.id.sheet).getBackgroundTintList().getDefaultColor(), colour);

        // Turning the device makes both dialogs anew, still with their rows and in the image's colour.
        ImageDetailsActivity details = screen.recreate().get();
        // Looked up again because the fragment found before recreate belongs to the destroyed
        // activity.
        comments = sheet(details);
        assertEquals(colour, tint(comments, R.id.post_opinion));
        assertTrue(Host.until(() -> details.getSupportFragmentManager().findFragmentByTag("dialog_post_comment") != null, 5));
        DialogFragment opinion = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("dialog_post_comment");
        assertTrue(opinion instanceof EnterOpinionDialog);
        assertTrue(opinion.getDialog().isShowing());
        assertEquals(colour, tint(opinion, R.id.send));
        // Clicked with nothing typed; send must still close the opinion dialog while the comment
        // sheet stays open.
        opinion.getDialog().findViewById(R.id.send).performClick();
        assertTrue(Host.until(() -> details.getSupportFragmentManager().findFragmentByTag("dialog_post_comment") == null, 5));
        assertTrue(comments.getDialog().isShowing());
    }

    /** Answers the system's permission dialog as Android does, through the activity's result. */
    static void answer(ImageDetailsActivity details, Intent dialog, int result) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Only a grant also grants STORAGE in the shadow application, so the app's later
        // permission checks agree with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(details.getApplication()).grantPermissions(STORAGE);
        // RESULT_OK is sent for denials too, since the denial is carried in the results array; a
        // dismissed dialog is sent as RESULT_CANCELED with no data instead.
        shadowOf(details).receiveResult(dialog, Activity.RESULT_OK, data);
    }

    static ShadowDownloadManager downloadManager(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    static int downloads(Context context) {
        return downloadManager(context).getRequestCount();
    }

    static boolean wallpaperSet(Context context) {
        return shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null;
    }

    /** The system's permission dialog that the action opened. */
    static Intent askedFor(ImageDetailsActivity details, int code) {
        // Consumes the permission intent, so later peeks see only what the action starts after the
        // answer, such as the chooser.
        Intent dialog = shadowOf(details).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        return dialog;
    }

    /**
     * Download toasts and asks with code 300 while enqueuing nothing; after a grant, request 0
     * fetches SMOKEY_1 into Download/Eye Makeup Designs/smokey_1.png.
     */
    @Test
    public void downloadAsksPermissionThenSavesToDownloads() throws Exception {
        ImageDetailsActivity details = details();
        click(details, R.id.download);
        assertEquals("Please Allow to Download the Image", ShadowToast.getTextOfLatestToast());
        Intent dialog = askedFor(details, 300);
        assertEquals(0, downloads(details));

        answer(details, dialog, PackageManager.PERMISSION_GRANTED);
        DownloadManager.Request request = downloadManager(details).getRequest(0);
        assertEquals(Uri.parse(SMOKEY_1), shadowOf(request).getUri());
        // Collapsing doubled slashes keeps the suffix check independent of how the path was
        // joined, so a path with Download//Eye Makeup Designs still matches.
        assertTrue(shadowOf(request).getDestination().getPath().replace("//", "/").endsWith("/Download/Eye Makeup Designs/smokey_1.png"));
        assertEquals("Saving to your Download Folder...", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The wallpaper and its toast are polled for after the grant, since they may arrive after
     * answer returns.
     */
    @Test
    public void wallpaperAsksPermissionThenSetsTheImage() throws Exception {
        ImageDetailsActivity details = details();
        click(details, R.id.wallpaper);
        assertEquals("Please ALLOW to Set Wallpaper", ShadowToast.getTextOfLatestToast());
        Intent dialog = askedFor(details, 200);
        assertFalse(wallpaperSet(details));

        answer(details, dialog, PackageManager.PERMISSION_GRANTED);
        assertTrue(Host.until(() -> wallpaperSet(details), 15));
        assertTrue(Host.until(() -> "Wallpaper Saved".equals(ShadowToast.getTextOfLatestToast()), 5));
    }

    /**
     * After a grant, share starts a chooser around an image/jpeg ACTION_SEND whose stream is a
     * media store URI; after that, a failing media store write must toast and start nothing.
     */
    @Test
    public void shareAsksPermissionThenSendsTheImage() throws Exception {
        ImageDetailsActivity details = details();
        click(details, R.id.share);
        assertEquals("Please ALLOW before Share", ShadowToast.getTextOfLatestToast());
        Intent dialog = askedFor(details, 100);
        assertNull(shadowOf(details).peekNextStartedActivity());

        answer(details, dialog, PackageManager.PERMISSION_GRANTED);
        assertTrue(Host.until(() -> shadowOf(details).peekNextStartedActivity() != null, 15));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.toString().startsWith("content://media/"));

        // The media store refuses the next image: no chooser, and the progress dialog closes.
        Uri next = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(stream) + 1);
        shadowOf(details.getContentResolver()).registerOutputStreamSupplier(next, () -> { throw new SecurityException(); });
        click(details, R.id.share);
        assertTrue(Host.until(() -> "Can't Share, Please Try Later".equals(ShadowToast.getTextOfLatestToast()), 15));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(details).peekNextStartedActivity());
    }

    /**
     * For each action, a denial and a cancelled dialog both leave nothing downloaded, set or
     * started; with STORAGE granted up front, each click acts without asking.
     */
    @Test
    public void storageActionsDoNothingWhenDeniedOrCancelledAndActAtOnceWhenGranted() throws Exception {
        ImageDetailsActivity details = details();
        Application app = details.getApplication();
        int[][] actions = {{R.id.download, 300}, {R.id.wallpaper, 200}, {R.id.share, 100}};
        for (int[] action : actions) {
            click(details, action[0]);
            answer(details, askedFor(details, action[1]), PackageManager.PERMISSION_DENIED);
            click(details, action[0]);
            shadowOf(details).receiveResult(askedFor(details, action[1]), Activity.RESULT_CANCELED, null);
        }
        // Host.until must report false within its limit of 3, meaning that after all six refusals
        // no download, wallpaper or started activity appeared.
        assertFalse(Host.until(() -> downloads(app) > 0 || wallpaperSet(app) || shadowOf(details).peekNextStartedActivity() != null, 3));

        // Granting in the shadow application lets the app's permission check pass, so the first
        // activity queued afterwards is the chooser and not a permission dialog.
        shadowOf(app).grantPermissions(STORAGE);
        for (int[] action : actions) click(details, action[0]);
        assertEquals(1, downloads(app));
        assertTrue(Host.until(() -> wallpaperSet(app), 15));
        assertTrue(Host.until(() -> shadowOf(details).peekNextStartedActivity() != null, 15));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
    }

    /**
     * With storage granted but no network, each action toasts No Internet Available !!!, does
     * nothing and requests no permission.
     */
    @Test
    public void storageActionsNeedANetwork() throws Exception {
        ImageDetailsActivity details = details();
        shadowOf(details.getApplication()).grantPermissions(STORAGE);
        setNetwork(details, null);
        for (int id : new int[]{R.id.download, R.id.wallpaper, R.id.share}) {
            // Cleared so that each toast checked belongs to this action, not the previous one.
            ShadowToast.reset();
            click(details, id);
            assertEquals("No Internet Available !!!", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(Host.until(() -> downloads(details) > 0 || wallpaperSet(details) || shadowOf(details).peekNextStartedActivity() != null, 3));
        assertNull(shadowOf(details).getLastRequestedPermission());
    }
}
