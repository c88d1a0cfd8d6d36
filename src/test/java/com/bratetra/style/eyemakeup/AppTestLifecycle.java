package com.bratetra.style.eyemakeup;

import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Method;
import org.robolectric.DefaultTestLifecycle;
import stubs.StubServer;

/**
 * Runs inside the sandbox around each start or test. Before: the stand-in server of stubs/ serves
 * the catalogue. After: FirebaseApp and Glide, whose static state outlives the Application they
 * were made for, are dropped, as a new process would have none (AppProcessRunner drops the rest).
 */
public class AppTestLifecycle extends DefaultTestLifecycle {
    static final String CATALOGUE = "stubs/catalogue.json";
    private static HttpServer[] servers = {};

    /** Serves another catalogue over HTTP and HTTPS (null: none, the server is down) until the next test. */
    public static void serve(String catalogue) throws Exception {
        for (HttpServer server : servers) server.stop(0);
        servers = catalogue == null ? new HttpServer[0]
                : new HttpServer[]{StubServer.start(catalogue, "stubs/images", 80), StubServer.start(catalogue, "stubs/images", 443)};
    }

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        try {
            serve(CATALOGUE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void afterTest(Method method) {
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        try {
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
