/*
 * Shows an album as a page-curl view. The directory named by the intent's "path" extra is listed,
 * its files are sorted by name and made into absolute paths, and a PageMaker built from them
 * becomes the CurlView's page provider. The start page comes from the shared static
 * CommonUtils.current_page_index. Size changes then pick one- or two-page mode and margins,
 * page-change callbacks move the view, and the two flip buttons turn pages.
 */
package com.lormevel.photoalbum_lite.CurlView;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;

import java.io.File;
import java.util.Arrays;

public class CurlViewFragment extends Fragment implements CurlView.SizeChangedObserver,
		PageChangeObserver, View.OnClickListener {

	PageMaker pageMaker;
	long pagecount;
	private String tag = "CurlViewFragment";
	public @Override View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.curlview_fragment, container, false);
		HorizontalScrollView hsv = (HorizontalScrollView) v
				.findViewById(R.id.pagenumber_layout);
		hsv.setSmoothScrollingEnabled(true);

		mCurlView = (CurlView) v.findViewById(R.id.curl);
		mCurlView.setBackgroundColor(0x00f6f0e2);
		mCurlView.setSizeChangedObserver(this);

		v.findViewById(R.id.flip_left).setOnClickListener(this);
		v.findViewById(R.id.flip_right).setOnClickListener(this);
		String temp_path = getActivity().getIntent().getStringExtra("path");
		String product_title=getActivity().getIntent().getStringExtra("product_title");
		String predefined_product_type=getActivity().getIntent().getStringExtra("predefined_product_type");
		// The "predefined_product_type" extra must be a decimal integer string; a missing or
		// non-numeric value makes Integer.valueOf throw NumberFormatException.
		int producttype = Integer.valueOf(predefined_product_type);
		File file = new File(temp_path);
		// When the path does not exist or is a plain file, no page provider is set and the layout
		// is returned with an empty curl view.
		if (file.exists() && file.isDirectory()) {
			// Pages in name order (File.list returns them in no set order).
			String[] file_name = file.list();
			Arrays.sort(file_name);
			int i = 0;
			String path[] = new String[file_name.length];
			for (String name : file_name) {
				// For example, a directory /a holding 2.jpg and 1.jpg gives /a/1.jpg, then
				// /a/2.jpg.
				path[i++] = file.getAbsolutePath() + "/" + name;
			}

			if (path != null) {
				// Read by onSizeChanged to widen the right margin of a one-page album.
				pagecount = path.length;
				pageMaker = new PageMaker(getActivity(),product_title,producttype, path, hsv,this);
				mCurlView.setPageProvider(pageMaker);
				mCurlView.setCurrentIndex(CommonUtils.current_page_index);
				// arg1 carries the start index, and the message reaches PageMaker's handler 800 ms
				// after this call.
				Message msg = new Message();
				msg.arg1 = CommonUtils.current_page_index;
				pageMaker.handler.sendMessageDelayed(msg, 800);
				Log.v(tag, "Current index = " + CommonUtils.current_page_index
						+ path.length);
			}

		}
		return v;
	}

	/**
	 * Set in onCreateView; onPause and onResume forward to it, so they depend on onCreateView
	 * having run first.
	 */
	public CurlView mCurlView;

	@Override
	public void onPause() {

		super.onPause();
		mCurlView.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();

		mCurlView.onResume();
	}

	@Override
	public void onSizeChanged(int w, int h) {
		float ratio = (float) w / h;
		
		// Landscape shows two pages and portrait one. A one-page album in landscape gets a wider
		// right margin.
		if (w > h) {// image_landscape

			if (pagecount == 1) {
				mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);

				mCurlView.setMargins(0.1f, 0.1f, .2f, .1f);
			} else {
				mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);

				mCurlView.setMargins(0.1f, 0.05f, .1f, .05f);
			}
		} else { // image portrait
			mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);

			mCurlView.setMargins(0.1f, 0.1f, .1f, .1f);
			mCurlView.setMargins(.02f, .02f, .02f, .02f);

		}
	}

	@Override
	public void onPageChange(int index) {
		mCurlView.setCurrentIndex(index);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.flip_left) {
			mCurlView.flip_left();

		} else if (v.getId() == R.id.flip_right) {
			mCurlView.flip_right();

		}
	}

}
