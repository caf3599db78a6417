package com.lormevel.photoalbum_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the user's part on the app's screens, for the tests: logging in, picking toolbar menu
 * items, long presses and pulls to refresh, and reading the dialogs the app shows.
 */
public final class User {

    private User() {
    }

    // ---- logging in ----------------------------------------------------------------------------

    /** Taps the dashboard's login button and follows the login screen. */
    public static Activity openLogin(Activity dashboard) {
        dashboard.findViewById(R.id.logiin).performClick();
        return Host.follow("login screen");
    }

    /** Logs in on the login screen and follows the logged-in dashboard. */
    public static Activity logIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_id)).setText(email);
        ((EditText) login.findViewById(R.id.login_passwd)).setText(password);
        login.findViewById(R.id.loginlogin).performClick();
        return Host.follow("logged-in dashboard");
    }

    // ---- the screen's views --------------------------------------------------------------------

    /** The first view in the tree (depth first) of this type that matches. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the item from the screen's toolbar menu (its first toolbar), once the menu has it. */
    public static void menu(Activity activity, int id) {
        Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class, t -> true);
        Host.idleUntil("the menu", () -> toolbar.getMenu().findItem(id) != null);
        // The screens answer false (their super's answer) after acting on the item.
        toolbar.getMenu().performIdentifierAction(id, 0);
        Host.idle();
    }

    /** A finger held on the row's centre for a second, well past the long-press timeout. */
    public static void longPress(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is shown", row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    /** One touch event at (x, y) on the view, of the gesture that went down at downTime. */
    public static void touch(View view, int action, float x, float y, long downTime) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Drags down from the top of the pull-to-refresh layout and lets go. The spinner then animates
     * to its place and the layout calls onRefresh from its spinner view's onAnimationEnd, which the
     * framework calls when the animation ends in a drawn frame; Robolectric runs view animations
     * without that call, so it is made here as the framework would.
     */
    public static void pull(SwipeRefreshLayout layout) {
        float x = layout.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(layout, MotionEvent.ACTION_DOWN, x, 10, down);
        for (int y = 30; y <= 1200; y += 30) {
            touch(layout, MotionEvent.ACTION_MOVE, x, y, down);
        }
        touch(layout, MotionEvent.ACTION_UP, x, 1200, down);
        assertTrue("the pull starts the spinner", layout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < layout.getChildCount(); i++) {
            View spinner = layout.getChildAt(i);
            if (spinner instanceof android.widget.ImageView) {
                assertNull(spinner.getAnimation());
                try {
                    java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(spinner);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    // ---- dialogs -------------------------------------------------------------------------------

    /** The dialog the app shows under this fragment tag, once it is on screen. */
    @SuppressWarnings("unchecked")
    public static <D extends Dialog> D dialog(Activity a, String tag) {
        final DialogFragment[] f = new DialogFragment[1];
        Host.idleUntil("dialog " + tag, () -> (f[0] = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getDialog() != null && f[0].getDialog().isShowing());
        return (D) f[0].getDialog();
    }

    /** The message the dialog shows. */
    public static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }
}
