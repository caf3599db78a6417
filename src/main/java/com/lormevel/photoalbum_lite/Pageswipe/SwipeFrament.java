/*
 * Hosts the page pager for one product, opened with the path, product_title and
 * predefined_product_type intent extras. onCreateView turns the directory's sorted file names into
 * absolute paths, builds the SwipeAdapter and adds a row of page-number views to a horizontal
 * strip. Page changes, the flip buttons and taps on page numbers or gallery thumbnails all end in
 * pager.setCurrentItem. onPageSelected, and the delayed handler message sent from onResume, then
 * move the highlight in the strip through changePageFocus. The gallery_Fragment field holds the
 * thumbnail gallery, which is found by the GALLERY tag, created through CommonUtils, or shown and
 * hidden in fragment transactions.
 */
package com.lormevel.photoalbum_lite.Pageswipe;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lormevel.photoalbum_lite.CurlView.Gallery_Fragment;
import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;

import java.io.File;
import java.util.Arrays;

public class SwipeFrament extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    public final String tag = "SwipeFrament";
    public static final String GALLERY = "gallery";
    public EnableDisableViewPager pager;
    String product_title;
    int current_index = 0;
    String[] path = null;

    HorizontalScrollView hsv;
    /**
     * Delivers the delayed highlight posted by onResume; msg.arg1 carries the page index.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            changePageFocus(msg.arg1);
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.swipeview_fragment, container, false);
        pager = (EnableDisableViewPager) v.findViewById(R.id.pager);
        pager.setOnPageChangeListener(this);
        pager.setPageTransformer(true,new ZoomOutPageTransformer());

        v.findViewById(R.id.flip_left).setOnClickListener(this);
        v.findViewById(R.id.flip_right).setOnClickListener(this);


        String temp_path = getActivity().getIntent().getStringExtra("path");
        product_title = getActivity().getIntent().getStringExtra("product_title");
        String predefined_product_type=getActivity().getIntent().getStringExtra("predefined_product_type");
       // The predefined_product_type extra must be a decimal integer string, or Integer.valueOf
       // throws NumberFormatException and the view is never returned.
       int producttype=Integer.valueOf(predefined_product_type);
        File file = new File(temp_path);
        // If the path is missing or is not a directory, path and hsv stay null and the pager gets
        // no adapter, so onResume skips its work and onClick ignores every tap.
        if (file.exists()) {
            if (file.isDirectory()) {
                // Pages in name order (File.list returns them in no set order); an empty
                // directory yields zero pages.
                String file_name[] = file.list();
                Arrays.sort(file_name);
                path = new String[file_name.length];
                int index = 0;
                for (String name : file_name) {
                    // Example: for directory /x holding b.jpg and a.jpg, path becomes {"/x/a.jpg",
                    // "/x/b.jpg"}.
                    path[index++] = file.getAbsolutePath() + "/" + name;
                }
                SwipeAdapter adapter = new SwipeAdapter(getActivity().getSupportFragmentManager(), path);

                pager.setAdapter(adapter);

                hsv = (HorizontalScrollView) v.findViewById(R.id.pagenumber_layout);
                hsv.setSmoothScrollingEnabled(true);
                // changePageFocus expects this added view to be a LinearLayout with one
                // LinearLayout child per page, in pager order.
                hsv.addView(CommonUtils.getPageNumberLayout(getActivity(), path.length, product_title,producttype, this));
                // A thumbnail strip the system recreated (after rotation) sends its taps here.
                gallery_Fragment = (Gallery_Fragment) getActivity().getSupportFragmentManager().findFragmentByTag(GALLERY);
                if (gallery_Fragment != null)
                    gallery_Fragment.setListener(this);

            }
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the page saved in CommonUtils.current_page_index. The pager jumps at once, and
        // the strip highlight for that page follows 800 ms later through handler.
        if (isAdded() && hsv != null) {
            Message msg = new Message();
            msg.arg1 = CommonUtils.current_page_index;
            handler.sendMessageDelayed(msg, 800);
            pager.setCurrentItem(CommonUtils.current_page_index);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops any pending highlight message, so none is handled after the fragment has left its
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {

        if (pager.getAdapter() != null) {
            switch (v.getId()) {
                // flip_left moves one page forward, and flip_right one page back, stopping at page
                // 0.
                case R.id.flip_left:
                    if (pager.getCurrentItem() < pager.getAdapter().getCount())
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    break;
                case R.id.flip_right:
                    if (pager.getCurrentItem() > 0) {
                        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                    }
                    break;
                // Any other clicked view is treated as a page number whose id minus one is the
                // page position, so id 3 points to page 2. A visible gallery is hidden, a hidden
                // one is shown with that thumbnail selected, and if there is none yet, one is
                // created at that position.
                default:
                    if (gallery_Fragment != null && gallery_Fragment.isVisible()) {
                        CommonUtils.hideThumbGallery(getActivity());
                    } else if (gallery_Fragment != null) {
                        showOrhideGallery(false, v.getId() - 1);
                    } else {
                        gallery_Fragment = (Gallery_Fragment) CommonUtils.getGalleryFragment(getActivity(), v.getId() - 1, product_title, path, this);
                    }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int index) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        changePageFocus(index);
    }

    /**
     * Clears the selected state on the old strip entry, selects the new one and asks hsv to scroll
     * it into view. For example, going from page 2 to page 5 deselects child 2, selects child 5
     * and stores 5 in current_index. It runs only while the fragment is added, and it needs hsv to
     * be set.
     */
    private void changePageFocus(int index) {
        if (isAdded()) {
            LinearLayout ll = (LinearLayout) hsv.getChildAt(0);
            LinearLayout l = (LinearLayout) ll.getChildAt(current_index);
            l.setSelected(false);
            current_index = index;
            l = (LinearLayout) ll.getChildAt(current_index);
            l.setSelected(true);
            hsv.requestChildRectangleOnScreen(ll, new Rect(l.getLeft(), l.getTop(), l.getRight(), l.getBottom()), true);
        }
    }

    /**
     * Thumbnail gallery, or null until it is found by tag in onCreateView or created from onClick.
     */
    Gallery_Fragment gallery_Fragment;

    /**
     * A thumbnail tap hides the gallery and then scrolls the pager, and onPageSelected then moves
     * the strip highlight.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showOrhideGallery(true, position);
        pager.setCurrentItem(position, true);
    }

    /**
     * hide true hides the gallery. false shows it with the slide animations and scrolls its
     * thumbnail list to pos, the tapped page.
     */
    private void showOrhideGallery(boolean hide, int pos) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (hide) {
            ft.hide(gallery_Fragment);
        } else {
            ft.setCustomAnimations(R.anim.gallery_slide_out, R.anim.gallery_slide_in);
            ft.show(gallery_Fragment);
            if (gallery_Fragment!=null && gallery_Fragment.getThumGallery() != null) {
                gallery_Fragment.getThumGallery().setSelection(pos, true);
            }
        }
        ft.commit();
    }
}
