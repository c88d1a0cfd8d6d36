package com.bratetra.style.eyemakeup;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import stubs.StubServer;

/**
 * Runs inside the sandbox around each start or test. Before: the stand-in server of stubs/ serves
 * the catalogue, and what the package installer grants at install time (every permission the
 * manifest requests but the runtime ones) is granted. After: the app's singletons, FirebaseApp and
 * Glide, whose static state outlives the Application they were made for, are dropped, as a new
 * process would have none.
 */
public class AppTestLifecycle extends DefaultTestLifecycle {
    static final String CATALOGUE = "stubs/catalogue.json";
    private static HttpServer server;

    /** Serves another catalogue (null: none, the server is down) until the next test. */
    public static void serve(String catalogue) throws Exception {
        if (server != null) server.stop(0);
        server = catalogue == null ? null : StubServer.start(catalogue, "stubs/images", 80);
    }

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        try {
            serve(CATALOGUE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        List<String> granted = new ArrayList<>();
        try {
            // Robolectric knows no framework permission's protection level: storage is the one
            // runtime permission the manifest asks for.
            for (String p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (!p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) granted.add(p);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(app).grantPermissions(granted.toArray(new String[0]));
    }

    @Override
    public void afterTest(Method method) {
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        try {
            for (String name : new String[]{"data.ImageDao", "data.DatabaseHelper", "data.PreferenceHelper",
                    "analytics.AnalyticsTracker", "ads.InterstitialAdManager"}) {
                java.lang.reflect.Field instance = Class.forName("com.bratetra.style.eyemakeup." + name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // A Glide load left running would hold up the same load in a later test.
            Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method);
    }
}
