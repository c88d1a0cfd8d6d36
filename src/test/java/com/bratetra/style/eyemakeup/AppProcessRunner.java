package com.bratetra.style.eyemakeup;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Context;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Named;
import org.junit.runners.model.InitializationError;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.inject.Injector;

/**
 * Starts the app as Android starts an installed app's process, which Robolectric leaves partly
 * undone: the manifest's content providers are created before Application.onCreate (Robolectric
 * has this behind a setter; FirebaseInitProvider, MobileAdsInitProvider and
 * AudienceNetworkContentProvider need it), and the install-time permissions are granted before
 * both (Firebase Analytics, which the providers start, switches itself off without INTERNET).
 * AppTestLifecycle brings up the stand-in server and clears what outlives a process.
 */
public class AppProcessRunner extends RobolectricTestRunner {
    // One for all test classes, so that they share one sandbox (and one stand-in server), as with the default runner.
    private static final Injector INJECTOR = defaultInjector().bind(AndroidSandbox.TestEnvironmentSpec.class,
            new AndroidSandbox.TestEnvironmentSpec(AppEnvironment.class)).build();

    public AppProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }

    public static class AppEnvironment extends AndroidTestEnvironment {
        private static final String[] ANALYTICS = {"com.bratetra.style.eyemakeup.analytics.AnalyticsTracker",
                "com.google.firebase.analytics.FirebaseAnalytics", "com.google.android.gms.measurement.internal.zzfj"};
        private List<String> requested;

        public AppEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }

        /**
         * A new process has none of the singletons an earlier test's Application left. They are
         * dropped here, just before the app starts, and not when a test ends: the SDKs' threads
         * of the ended test would make them anew, bound to its Application, in the meantime.
         */
        @Override
        public void setUpApplicationState(String tmpDirName, Configuration config, AndroidManifest appManifest) {
            drop("com.bratetra.style.eyemakeup.data.ImageDao", "com.bratetra.style.eyemakeup.data.DatabaseHelper",
                    "com.bratetra.style.eyemakeup.data.PreferenceHelper", "com.bratetra.style.eyemakeup.ads.InterstitialAdManager");
            drop(ANALYTICS);
            requested = appManifest.getUsedPermissions();
            super.setUpApplicationState(tmpDirName, config, appManifest);
            // Such a thread may still make the measurement singleton anew, bound to its Application
            // (without this one's permissions), before this app's start makes it: then the analytics
            // singletons are dropped again and made for this Application, as its start makes them.
            try {
                Context app = RuntimeEnvironment.getApplication();
                for (int i = 0; i < 10 && !boundTo(app, instance(ANALYTICS[2]).get(null)); i++) {
                    drop(ANALYTICS);
                    Class.forName(ANALYTICS[0]).getMethod("getInstance", Context.class).invoke(null, app);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static boolean boundTo(Context app, Object measurement) throws ReflectiveOperationException {
            return measurement == null || ((Context) measurement.getClass().getMethod("getContext").invoke(measurement)).getApplicationContext() == app;
        }

        /** Sets the static instance that each class keeps of itself to null. */
        private static void drop(String... names) {
            try {
                for (String name : names) instance(name).set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Field instance(String name) throws ReflectiveOperationException {
            Class<?> type = Class.forName(name);
            for (Field instance : type.getDeclaredFields()) {
                if (instance.getType() == type && Modifier.isStatic(instance.getModifiers())) {
                    instance.setAccessible(true);
                    return instance;
                }
            }
            throw new NoSuchFieldException(name);
        }

        /**
         * Grants every permission the manifest requests but the runtime ones, on the process's new
         * instrumentation, before anything of the app runs. Robolectric knows no framework
         * permission's protection level: storage is the one runtime permission the manifest asks for.
         */
        @Override
        protected Instrumentation pickInstrumentation() {
            Instrumentation instrumentation = super.pickInstrumentation();
            List<String> granted = new ArrayList<>(requested);
            granted.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            try {
                // the one grant that needs no Application yet is package-private
                Method grant = ShadowInstrumentation.class.getDeclaredMethod("grantPermissions", String[].class);
                grant.setAccessible(true);
                grant.invoke(Shadow.extract(instrumentation), (Object) granted.toArray(new String[0]));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return instrumentation;
        }
    }
}
