package UI;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.Serializable;

import volley.RadixResponseListener;

/**
 * Base of every activity. It manages framework (android.app) fragments by tag, and has helpers for
 * toasts, orientation, full-screen mode, extras and opening links. The network callbacks are empty,
 * so a subclass passing itself as a listener overrides only the outcomes it handles. Fields of a
 * subclass marked {@link AutoSaveFields} are saved with the instance state and restored in
 * onCreate.
 */
public class SimpleActivity extends AppCompatActivity implements RadixResponseListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so fragments reattached there and subclass code after
        // it both see the saved values.
        AutoSaveFieldsSupport.restore(this, SimpleActivity.class, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AutoSaveFieldsSupport.save(this, SimpleActivity.class, outState);
    }

    public Fragment findFragmentByTag(String tag) {
        return getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Adds a fragment without a view. The transaction runs at once, so findFragmentByTag finds
     * the fragment as soon as this returns.
     */
    public void addFragment(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().add(fragment, tag).commit();
        getFragmentManager().executePendingTransactions();
    }

    /**
     * Does nothing when the fragment is not added. Otherwise the removal runs at once, so
     * findFragmentByTag no longer finds it when this returns.
     */
    public void removeFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
            getFragmentManager().executePendingTransactions();
        }
    }

    public void removeFragment(String tag) {
        removeFragment(findFragmentByTag(tag));
    }

    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }

    /**
     * Shows the dialog under its class name, so its fragment tag is never null.
     */
    public void showDialogFragment(DialogFragment dialogFragment) {
        showDialogFragment(dialogFragment, dialogFragment.getClass().getName());
    }

    public void showDialogFragment(DialogFragment dialogFragment, String tag) {
        dialogFragment.show(getFragmentManager(), tag);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True hides the title bar and the status bar; false shows the status bar again. Call it
     * before setContentView, because the title bar can only be removed before the content is set.
     */
    public void setFullScreenMode(boolean fullScreen) {
        if (fullScreen) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Reads an int extra of the intent that started this activity, or defValue when it is absent.
     */
    public int getExtra(String key, int defValue) {
        return getIntent().getIntExtra(key, defValue);
    }

    public void startActivity(Class<? extends Activity> activityClass, String key, int value) {
        startActivity(new Intent(this, activityClass).putExtra(key, value));
    }

    public void startActivity(Class<? extends Activity> activityClass, String key, Serializable value) {
        startActivity(new Intent(this, activityClass).putExtra(key, value));
    }

    /**
     * Opens url in the app that handles links, usually the browser.
     */
    public void webBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void isQueued(String tag) {

    }

    @Override
    public void isSuccess(String tag, Object jsonObj) {

    }

    @Override
    public void isFailure(String tag, String responseMsg) {

    }

    @Override
    public void isNetFailure(String tag) {

    }
}
