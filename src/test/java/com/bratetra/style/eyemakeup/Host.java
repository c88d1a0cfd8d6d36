package com.bratetra.style.eyemakeup;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part around the app, for the start and the tests: the main looper runs with its
 * clock in step, a started service is created and run, and the screen is read off its windows.
 */
final class Host {

    /** Runs the main looper until done holds or the seconds are over; says whether it holds. */
    static boolean until(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper until the screen stays the same for 3 s (at most the seconds given). */
    static String settle(int seconds) throws InterruptedException {
        String[] shown = {screen()};
        int[] same = {0};
        until(() -> {
            String now = screen();
            same[0] = now.equals(shown[0]) ? same[0] + 1 : 0;
            shown[0] = now;
            return same[0] >= 30;
        }, seconds);
        return shown[0];
    }

    /** Creates and runs each service the app has started, as Android does; an IntentService until it stops itself. */
    static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            if (service.get() instanceof IntentService) until(() -> shadowOf(service.get()).isStoppedBySelf(), 30);
        }
    }

    /** The visible views of every window, one per line, indented by depth, with their texts. */
    static String screen() {
        StringBuilder out = new StringBuilder();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            out.append("== window ").append(name.replaceAll("/android.view.ViewRootImpl.*", "")).append('\n');
            print(windows.getRootView(name), "", out);
        }
        return out.toString();
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0x7f000000) out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getContentDescription() != null) out.append(" [").append(view.getContentDescription()).append(']');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }
}
