/*
 * Helpers shared by the Robolectric tests: a polling wait that drains the main looper, access to
 * the application, permission grants, starting activities, and reading the text on screen. follow
 * takes the intent the given activity, or else the application, started last and builds that
 * activity through launch, whose setup call runs it through create, start and resume until it is
 * visible. screenText walks a view tree depth first, so tests can compare a whole list as one
 * string.
 */
package com.pritetix.offline.english.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for background work, following started activities. */
final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; background threads get time between runs. */
    static void waitFor(BooleanSupplier condition) {
        // A 20 second limit; the condition is checked after each idle, so one that already holds
        // returns without any sleep.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs the main-thread work that is queued, such as results posted back by background
            // tasks, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // The short pause lets worker threads progress before the looper is drained again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grant(String... permissions) {
        // Grants through the application's shadow, so permission checks made by the app succeed.
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The activity's own shadow is tried first; intents started through the application
        // context are recorded on the application's shadow instead.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        // The error message shows the intent that did start, or null when none did.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return launch(expected, next);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup drives the activity to the resumed, visible state before it is returned.
        return controller.setup().get();
    }

    /** The texts of the shown TextViews under the view, in layout order, one a line. */
    static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children, so rows that are not shown add
        // no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with no text are left out, so empty fields add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
