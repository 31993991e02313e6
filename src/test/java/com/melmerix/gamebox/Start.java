/*
 * Drives the app under Robolectric as a scripted session: run launches the launcher activity, then
 * for each comma-separated input taps a view or presses back, letting the main looper run after
 * each one. The list running is the shared state: launch pushes controllers onto it, letTimeRun
 * removes finished ones and resumes the next, and front, tap, back and report all read its last
 * entry. Dialogs are not kept in that list; frontDialog finds the showing one in Robolectric's
 * record of shown dialogs each time it is needed.
 */
package com.melmerix.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: plays the host's part for the app, as Android would. It launches MainActivity through
 * the manifest's launcher intent, starts each activity that the app starts, lets the app's time run,
 * and performs the input named in -Dstart.input, in order: view id names to tap (in the dialog in
 * front, else the front activity) and "back". At the end it prints the activity in front and the
 * text of its visible views. Its name keeps it out of the test run:
 * mvn -q test -Dtest=Start -Dstart.input=btn_yes
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Each letTimeRun advances the clock by STEP in TICK slices, so 15 s over 100 ms gives 150
     * slices, with started and finished activities handled after every slice.
     */
    private static final Duration STEP = Duration.ofSeconds(15);
    private static final Duration TICK = Duration.ofMillis(100);

    private final Application app = RuntimeEnvironment.getApplication();
    // The activities that have not finished, the front one last.
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Sends the app's android.util.Log output to the same stream as the session's own lines,
        // so the two interleave in order.
        ShadowLog.stream = System.out;
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        letTimeRun();
        // An unset property gives "", which splits into one empty element; that element is skipped
        // below, as is the empty one in "a,,b".
        for (String input : System.getProperty("start.input", "").split(",")) {
            if (input.isEmpty()) {
                continue;
            }
            System.out.println("start: input " + input);
            if (input.equals("back")) {
                back();
            } else {
                tap(input);
            }
            // Time runs after every input so that dialogs, delayed posts and activity starts
            // caused by that input settle before the next input or the report.
            letTimeRun();
        }
        report();
    }

    /**
     * An intent with no component names no activity class to build, so it is only printed.
     */
    private void launch(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            System.out.println("start: the system would answer " + intent);
            return;
        }
        // The covered activity is only paused here; setup() then takes the new one through create,
        // start and resume.
        if (!running.isEmpty()) {
            front().pause();
        }
        // A class missing from the test classpath throws ClassNotFoundException and ends the run;
        // a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: starting " + type.getSimpleName());
        running.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Requires running to be non-empty, since an empty list gives get(-1) and throws; every caller
     * checks or knows this first.
     */
    private ActivityController<? extends Activity> front() {
        return running.get(running.size() - 1);
    }

    /**
     * Runs the app's clock one step, starting what it starts and destroying what it finishes.
     */
    private void letTimeRun() throws ClassNotFoundException {
        for (Duration ran = Duration.ZERO; ran.compareTo(STEP) < 0; ran = ran.plus(TICK)) {
            shadowOf(Looper.getMainLooper()).idleFor(TICK);
            // Drains every intent started since the last slice, in order; each launch pauses the
            // previous front, so with two starts in one slice the second ends up in front.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                    next = shadowOf(app).getNextStartedActivity()) {
                launch(next);
            }
            // Iterates over a copy because entries are removed during the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    // Must be read before the removal, after which front() names a different
                    // controller.
                    boolean wasFront = controller == front();
                    System.out.println("start: " + controller.get().getClass().getSimpleName() + " finished");
                    running.remove(controller);
                    (wasFront ? controller.pause() : controller).stop().destroy();
                    // Example: A starts B and B finishes, so B is paused, stopped and destroyed,
                    // and A is resumed; when a covered activity finishes, the front one is left as
                    // it is.
                    if (wasFront && !running.isEmpty()) {
                        front().resume();
                    }
                }
            }
        }
    }

    private Dialog frontDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans backwards from the most recently shown dialog, skips dismissed ones, and gives
        // null when none is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void tap(String idName) {
        // getIdentifier returns 0 for a name the app does not define.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = frontDialog();
        // The dialog is searched first, so an id found in both the dialog and the activity beneath
        // it taps the dialog's view.
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null && !running.isEmpty()) {
            view = front().get().findViewById(id);
        }
        // A missing view is printed rather than thrown, so the remaining inputs still run.
        if (view == null) {
            System.out.println("start: no view " + idName + " in front");
        } else {
            view.performClick();
        }
    }

    private void back() {
        Dialog dialog = frontDialog();
        // Both down and up are sent because Activity and Dialog act on back at key up, after a
        // tracked down.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(event);
            } else if (!running.isEmpty()) {
                front().get().dispatchKeyEvent(event);
            }
        }
    }

    private void report() {
        if (running.isEmpty()) {
            System.out.println("start: no activity is running");
            return;
        }
        System.out.println("start: in front: " + front().get().getClass().getSimpleName());
        // The activity's views are printed even when a dialog is showing; the dialog has its own
        // window and decor view, so it is printed separately.
        printVisible(front().get().getWindow().getDecorView());
        Dialog dialog = frontDialog();
        if (dialog != null) {
            System.out.println("start: dialog in front: " + dialog.getClass().getSimpleName());
            printVisible(dialog.getWindow().getDecorView());
        }
    }

    private void printVisible(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group's
        // whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews and print here; an empty TextView falls through every branch and
        // prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            // Robolectric's WebView shadow records the last URL loaded rather than rendering the
            // page, so the page is reported by its address.
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printVisible(group.getChildAt(i));
            }
        }
    }
}
