/*
 * Hosts three ConfigureFragment pages (code, URL and store) in a ViewPager linked to a TabLayout,
 * and routes tab changes and dialog results to them. onCreate sets up the toolbar, and initViews,
 * run from onPostCreate, fills the pager adapter, links the tabs and picks the starting tab. On a
 * tab change, the previous page is told it is gone, and the shared handler polls until the new
 * page's view exists before telling that page it is visible. Dialog listeners live in fields and
 * are attached by tag in onAttachFragment; each one acts on whatever page the pager currently
 * shows.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import UI.AutoSaveFields;
import UI.DialogAdapter;
import UI.DialogUtils;
import UI.RadixDialogs;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.UI.Fragment.CodeFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.ConfigureFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.StoreFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.URLFragmnet;
import com.lormevel.photoalbum_lite.Utils.CommAppConstUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AutoSaveFields
public class SwipeTabActivity extends OpsActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Used as the tag when the data-delete listener shows its follow-up dialog; onAttachFragment
     * maps the same tag to logoutDialogAdapter.
     */
    private static final String LOGOUT_DIALOG = "LOGOUT_DIALOG";
    private static final String TAG = "SwipeTabActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    transient TabLayout tabLayout;
    @BindView(R.id.viewpager)
    transient ViewPager viewPager;
    public static String INDEX_KEY = "tab_index";
    public String url;
    transient ViewPagerAdapter adapter;
    String CODE, URL, STORE;
    /**
     * Position of the selected tab; -1 means no tab has been selected yet, which lets initViews
     * pick the starting tab and makes onTabSelected skip the "gone" call.
     */
    private int currentItem = -1;
    /**
     * Created with the activity, so it is bound to that thread's looper; it runs the visibility
     * polling from onTabSelected and is emptied in onDestroy.
     */
    transient Handler handler = new Handler();
    private DialogAdapter dataDeleteDialogAdapter = new DialogAdapter() {
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            // All dialog texts are looked up by key at the moment the dialog closes, not cached.
            String message=CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_CHANGE_STORE_WARRNING");
            String title=CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_SERVER_ERROR");
            String positiveButtonText=CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_BUTTON_OK");
            String negativeButtonText=CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_BUTTON_CANCEL");
            DialogUtils.with(SwipeTabActivity.this)
                    .setTitle(title)
                    .setPositiveText(positiveButtonText)
                    .setNegativeText(negativeButtonText)
                    .setMessage(message)
                    .setIconID(R.drawable.ic_launcher)
                    .setRadixTag(LOGOUT_DIALOG)
                    .show();
        }
    };

    private DialogAdapter logoutDialogAdapter = new DialogAdapter() {
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            // The cast holds because addFragment casts every page to ConfigureFragment; the call
            // passes the activity's url field as it stands.
            ConfigureFragment configureFragment = (ConfigureFragment) adapter.getItem(viewPager.getCurrentItem());
            configureFragment.logoutServerCall(url);
        }

    };
    private DialogAdapter confirmDialogAdapter = new DialogAdapter() {
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            ConfigureFragment configureFragment = (ConfigureFragment) adapter.getItem(viewPager.getCurrentItem());
            configureFragment.configure(url);
        }

    };
    /**
     * The positive close retries on the current page, and the negative button calls onOkClicked;
     * the server-error listener below does the same.
     */
    private DialogAdapter configureNetErrorDialogAdapter = new DialogAdapter() {
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            ConfigureFragment configureFragment = (ConfigureFragment) adapter.getItem(viewPager.getCurrentItem());
            configureFragment.onRetryClicked();
        }

        @Override
        public void onDialogNegativeClick(DialogInterface dialog) {
            ConfigureFragment configureFragment = (ConfigureFragment) adapter.getItem(viewPager.getCurrentItem());
            configureFragment.onOkClicked();
        }

    };
    private DialogAdapter configureServerErrorDialogAdapter = new DialogAdapter() {
        @Override
        public void onInputDialogClose(AlertDialog dialog, String input) {
            super.onInputDialogClose(dialog, input);
            ConfigureFragment configureFragment = (ConfigureFragment) adapter.getItem(viewPager.getCurrentItem());
            configureFragment.onRetryClicked();
        }

        @Override
        public void onDialogNegativeClick(DialogInterface dialog) {
            ConfigureFragment configureFragment = (ConfigureFragment) adapter.getItem(viewPager.getCurrentItem());
            configureFragment.onOkClicked();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        setContentView(R.layout.swipetab);
        ButterKnife.bind(this);
        setCustomTitle();
        // isFirstTimeIn defaults to true, so with no stored preference the toolbar gets no back
        // button.
        if (!PrefUtils.getBoolean(SwipeTabActivity.this,"isFirstTimeIn", true))
            setToolBarWithBack(toolbar);
        else
            setToolBar(toolbar);
        setCustomTitle();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.e(TAG, "onPostCreate: ");
        // A non-null bundle means the activity is being recreated; in that case the soft keyboard
        // is kept hidden.
        if (savedInstanceState != null)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This runs on every creation, including recreation, so the pager adapter is rebuilt each
        // time.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart: ");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.e(TAG, "onPostResume: ");
    }

    private void setCustomTitle() {
        toolbar.setTitle(CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_CONFIGURE_STORE"));
    }

    private void initViews() {
        // The labels must be loaded before setupViewPager, because addFragment stores them as the
        // page titles.
        CODE = CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_CODE");
        URL = CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_URL");
        STORE = CommAppConstUtils.with(SwipeTabActivity.this).getAppConstValue("PA_STORE");
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.TabIndicator));
        tabLayout.setSelectedTabIndicatorHeight(5);
        setTabDrawables();
        getIntent();
        // The extra must be a valid tab position (0 to 2); otherwise getTabAt returns null.
        int tabIndex = getExtra(INDEX_KEY, 0);
        // If a tab was already recorded, only StoreFragment.INDEX moves the pager; any other
        // recorded value leaves the pager as it is.
        if (currentItem == -1) {
            tabLayout.getTabAt(tabIndex).select();
        } else if (currentItem == StoreFragment.INDEX) {
            viewPager.setCurrentItem(StoreFragment.INDEX);
        }
    }

    private void setTabDrawables() {
        // The icons are assigned by position, so this must run after setupWithViewPager has
        // created the three tabs.
        Drawable ICONS[] = {
                getResources().getDrawable(R.drawable.icon_photos_tab),
                getResources().getDrawable(R.drawable.icon_songs_tab),
                getResources().getDrawable(R.drawable.icon_videos_tab)
        };
        tabLayout.getTabAt(0).setIcon(ICONS[0]);
        tabLayout.getTabAt(1).setIcon(ICONS[1]);
        tabLayout.getTabAt(2).setIcon(ICONS[2]);
    }

    private void setupViewPager(ViewPager viewPager) {

        // The adapter is new here, so every getFragment check below finds an empty map, and the
        // pages are added at keys 0, 1 and 2 in that order.
        adapter = new ViewPagerAdapter(getFragmentManager());

        ConfigureFragment codeFragment = new CodeFragment();
        ConfigureFragment urlFragment = new URLFragmnet();
        ConfigureFragment storeFragment = new StoreFragment();

        if(adapter.getFragment(0) == null) {
            adapter.addFragment(codeFragment, CODE);
        }
        if(adapter.getFragment(1) == null) {
            adapter.addFragment(urlFragment, URL);
        }
        if(adapter.getFragment(2) == null) {
            adapter.addFragment(storeFragment, STORE);
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {

        // The check is skipped on the very first selection, while currentItem is still -1.
        if (currentItem > -1) {
            // This acts on the fragment of the tab selected before, which is being hidden.
            ConfigureFragment oldFragment = (ConfigureFragment) adapter.getItem(currentItem);
            oldFragment.onFragmentGone();
        }
        Log.e(TAG, "onTabSelected: ");
        // The pager and currentItem are updated before the post, so the queued Runnable runs after
        // this selection is complete.
        viewPager.setCurrentItem(tab.getPosition());
        currentItem = tab.getPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The position is read again inside run, from the final tab captured by this
                // listener.
                int pos = tab.getPosition();
                ConfigureFragment currentFragment = (ConfigureFragment) adapter.getItem(pos);
                // The page may not have built its view yet, so visibility is signalled only once
                // onViewCreated is true.
                if (currentFragment.onViewCreated) {
                    currentFragment.onFragmentVisible();
                } else {
                    // view not ready yet, check again shortly
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(this, 10);
                }
            }
        });

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //pops the fragment back stack on the back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back-stack pop is only queued; the key still goes on to super, so normal back
        // handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            getFragmentManager().popBackStack();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A user who has been through the first run but is not logged in (isLoggedIn defaults to
        // false) gets DashboardActivity in a new task that clears the old one; super then finishes
        // this activity either way.
        if (!PrefUtils.getBoolean(SwipeTabActivity.this,"isFirstTimeIn", true)) {
            if (!PrefUtils.getBoolean(SwipeTabActivity.this,"isLoggedIn", false))
                startActivity(new Intent(this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        super.onBackPressed();
    }

    //reattaches dialog listeners to dialog fragments by their tag
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Listener objects are fields of this activity, so they are reattached each time a dialog
        // fragment attaches. Tags that match none of the branches are left alone.
        if (fragment.getTag().equals("DATA_DELETE_DIALOG")) {
            ((RadixDialogs) fragment).setListener(dataDeleteDialogAdapter);
        } else if (fragment.getTag().equals(LOGOUT_DIALOG)) {
            ((RadixDialogs) fragment).setListener(logoutDialogAdapter);
        } else if (fragment.getTag().equals("CONFIGURE_DIALOG")) {
            ((RadixDialogs) fragment).setListener(confirmDialogAdapter);
        } else if (fragment.getTag().equals("CONFIGURE_NET_ERRORDIALOG")) {
            ((RadixDialogs) fragment).setListener(configureNetErrorDialogAdapter);
        } else if (fragment.getTag().equals("CONFIGURE_SERVER_ERRORDIALOG")) {
            ((RadixDialogs) fragment).setListener(configureServerErrorDialogAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // This drops any polling Runnable still queued, so none of them touches the pages after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    //pager adapter holding the configure fragments
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are kept in the same order as the keys in mFragmentMap, so a page position
         * doubles as a title index.
         */
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Keys are page positions. addFragment uses the current size as the next key, which keeps
         * them contiguous from 0.
         */
        private final Map<Integer,ConfigureFragment> mFragmentMap = new HashMap<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position that has no entry in the map.
            return mFragmentMap.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentMap.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentMap.put(mFragmentMap.size(),(ConfigureFragment) fragment);
            mFragmentTitleList.add(title);
        }

        public Fragment getFragment(int position){
            // Returns null when the position is beyond the pages added so far.
            return (mFragmentMap.size() > position) ?  mFragmentMap.get(position):null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry is kept, so getItem still returns this fragment after the pager has
            // detached it.
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment that the FragmentManager already holds for
            // this position before it falls back to getItem. Storing the result keeps the map
            // pointing at the live fragment.
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            ConfigureFragment configureFragmen =(ConfigureFragment) createdFragment;
            mFragmentMap.put(position,configureFragmen);
            return createdFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws IndexOutOfBoundsException for a position with no title.
            return mFragmentTitleList.get(position);
        }
    }

}
