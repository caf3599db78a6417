/*
 * Feeds a FragmentPagerAdapter with one ImageFragment per entry of the path array, in array order,
 * so an array of n paths gives n pages. The single FetchImage built in the constructor is passed
 * to every page.
 */
package com.lormevel.photoalbum_lite.Pageswipe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormevel.photoalbum_lite.Utils.FetchImage;

public class SwipeAdapter extends FragmentPagerAdapter {
    String[] path;
    FetchImage fetchImage;

    public SwipeAdapter(FragmentManager fm, String[] path) {
        super(fm);
        this.path = path;
        fetchImage = new FetchImage();
    }

    @Override
    public Fragment getItem(int pos) {

        return ImageFragment.newInstance(path[pos], fetchImage);

    }

    @Override
    public int getCount() {
        return path.length;


    }

}
