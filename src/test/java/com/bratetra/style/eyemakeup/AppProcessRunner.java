package com.bratetra.style.eyemakeup;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Named;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.inject.Injector;

/**
 * Starts the app as Android starts an installed app's process, which Robolectric leaves partly
 * undone: the manifest's content providers are created before Application.onCreate (Robolectric
 * has this behind a setter; FirebaseInitProvider, MobileAdsInitProvider and
 * AudienceNetworkContentProvider need it), and the install-time permissions are granted before it
 * too (Firebase Analytics switches itself off without INTERNET). AppTestLifecycle brings up the
 * stand-in server and clears what outlives a process.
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
        public AppEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true);
        }

        @Override
        protected Instrumentation pickInstrumentation() {
            return new RoboMonitoringInstrumentation() {
                @Override
                public void callApplicationOnCreate(Application app) {
                    grantInstallTimePermissions(app);
                    super.callApplicationOnCreate(app);
                }
            };
        }
    }

    /**
     * Every permission the manifest requests but the runtime ones. Robolectric knows no framework
     * permission's protection level: storage is the one runtime permission the manifest asks for.
     */
    static void grantInstallTimePermissions(Application app) {
        List<String> granted = new ArrayList<>();
        try {
            for (String p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (!p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) granted.add(p);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(app).grantPermissions(granted.toArray(new String[0]));
    }
}
