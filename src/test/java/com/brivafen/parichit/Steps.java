/*
 * Static helpers shared by the Robolectric tests. signIn writes the login state, and await with
 * its wrappers pumps the main looper until a condition holds. holdRequests and
 * assertClosingDismissesTheDialog check a screen closed mid-load, and the rest find, read, type
 * into and click views by id or text. The test thread is the main looper's thread, so views are
 * read directly, and only await or an idle lets results posted from other threads land.
 */
package com.brivafen.parichit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivafen.parichit.app.SharedPref;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests, which run against the store server stand-in and its seed data. */
final class Steps {
    /**
     * Must equal the auth_key of a verified chemist in the server's seed data, or every request
     * that checks the key fails with Invalid auth key.
     */
    static final String SEED_KEY = "seed-auth-key-chemist-1";
    static final String EMPTY_CART_KEY = "seed-auth-key-chemist-3";

    private Steps() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves what a successful login saves, for a seed chemist. */
    static void signIn(String authKey, String chemistId) {
        SharedPref.save(app(), "auth_key", authKey);
        SharedPref.save(app(), "chemist_id", chemistId);
        // The same seven keys as the chemist profile in the login reply, kept as a single JSON
        // string.
        SharedPref.save(app(), "chemist", "{\"store_name\":\"Patil Medical Stores\",\"name\":\"Ramesh Patil\",\"mobile\":\"9876500001\","
                + "\"address\":\"12 Station Road\",\"city\":\"Pune\",\"state\":\"Maharashtra\",\"pin_code\":\"411001\"}");
    }

    /**
     * Runs the main looper while background work (tasks, Volley, server) goes on, until done or
     * about 20 s have passed. Counted in sleeps: Robolectric's clock stands still meanwhile.
     */
    static void await(String what, BooleanSupplier done) {
        // 1000 rounds with a 20 ms sleep give the roughly 20 s limit; the condition is checked
        // after each idle, so one already true returns after a single idle.
        for (int i = 0; i < 1000; i++) {
            // Runs only what is due on the paused main looper, such as results that worker threads
            // have posted meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep gives the worker threads time, since idling alone moves no
                // background work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    static String awaitToast() {
        // Any toast shown earlier in the same test already satisfies this, so the test must not
        // have shown one before.
        await("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // A one-element array, because the lambda may capture only effectively final locals;
        // getNextStartedActivity removes the intent it returns, so the one kept is the first
        // found.
        await("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Holds every later request back, so that a screen can be closed while it loads. */
    static void holdRequests() {
        // Only AsyncTasks started after this go to the executor that drops every Runnable, so
        // their background work and onPostExecute never run for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(request -> { });
    }

    /** Closes the screen while its request is held back; its progress dialog must go with it. */
    static void assertClosingDismissesTheDialog(ActivityController<?> closing) {
        // The latest dialog has to be the closing screen's loading dialog, so nothing else may be
        // shown after its setup; with no dialog at all, loading is null and isShowing throws
        // NullPointerException.
        Dialog loading = latestDialog();
        closing.destroy();
        assertFalse(loading.isShowing());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every visible text under root, one a line. */
    static String texts(View root) {
        // A view that is not visible adds nothing, and neither does anything under it.
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView) {
            // TextViews are leaves here; Buttons and EditTexts are TextViews, so their text counts
            // too.
            return ((TextView) root).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Clicks the first clickable view on the activity's screen whose text is exactly text. */
    static void click(Activity activity, String text) {
        // Depth first from the decor view, so the first match in child order wins.
        View view = clickable(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("nothing to click reads " + text);
        }
        view.performClick();
    }

    private static View clickable(View root, String text) {
        // Only a clickable TextView, Buttons included, can match, so a clickable layout around
        // plain text is never found; contentEquals compares characters, so styled text still
        // matches.
        if (root instanceof TextView && root.isClickable() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int rows(Activity activity, int recyclerId) {
        // The child count equals the item count because this RecyclerView adds one child view for
        // each adapter item every time it fills.
        return ((ViewGroup) activity.findViewById(recyclerId)).getChildCount();
    }

    static View row(Activity activity, int recyclerId, int index) {
        // getChildAt gives null for an index past the end, and callers then fail with
        // NullPointerException.
        return ((ViewGroup) activity.findViewById(recyclerId)).getChildAt(index);
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not on screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        // Looks up the id in the dialog's own window, not the activity's.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * setText runs TextWatchers at once but sends no key events or IME actions.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
