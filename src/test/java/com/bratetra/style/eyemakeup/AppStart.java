package com.bratetra.style.eyemakeup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start under Robolectric, its host here (the README's start command runs it; the test
 * command does not): AppTestLifecycle brings up the stand-in server, Robolectric creates the
 * manifest's Application, this launches the manifest's launcher activity, runs the main looper
 * until the screen settles (at most 30 s) and prints what its windows show, dialogs on top last.
 * The screen is a tall one, so that the whole Home list shows at once.
 */
@RunWith(AppProcessRunner.class)
@Config(qualifiers = "h2600dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        System.out.println(Host.settle(30));
    }
}
