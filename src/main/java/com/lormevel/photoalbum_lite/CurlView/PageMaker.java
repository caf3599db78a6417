/*
 * Feeds page textures to a CurlView and keeps a strip of page-number buttons and a thumbnail
 * gallery fragment in step with the shown page. Images pair into spreads: page i shows path[2i] on
 * side 1 and a horizontally flipped path[2i+1] on side 2. Taps on page numbers show, hide or
 * create the gallery fragment. Taps on thumbnails notify the observer on a background thread, move
 * the highlight in the number strip and hide the gallery. The handler lets other threads move the
 * highlight by sending the index in arg1.
 */
package com.lormevel.photoalbum_lite.CurlView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.ImageOperations;

public class PageMaker implements CurlView.PageProvider, View.OnClickListener, AdapterView.OnItemClickListener
{
	final String tag = "PageMaker";
	String[] path;
	int pageCount = 1;
	Context mContext;
	HorizontalScrollView pageNumberView;
	int current_index = 0;
	PageChangeObserver pageChangeObserver;
	String product_title;
	/**
	 * Passed to ImageOperations.loadBitmap to say which half of the spread is loaded.
	 */
	int RIGHT_PAGE = 1, LEFT_PAGE = 0;
	Handler handler;

	{
		// Created in an instance initializer, so it binds to the looper of the thread that
		// constructs PageMaker.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				changePageFocus(msg.arg1);
			}
		};
	}
	/**
	 * Null until a fragment tagged "gallery" is found in the constructor or one is created by the
	 * first page-number tap.
	 */
	Gallery_Fragment gallery_Fragment;

	public PageMaker(Context context, String product_title, int producttype,
			String[] path, HorizontalScrollView horizontalScrollView,
			PageChangeObserver pageChangeObserver)
	{
		this.mContext = context;
		this.path = path;
		this.pageChangeObserver = pageChangeObserver;
		this.pageNumberView = horizontalScrollView;
		this.product_title = product_title;
		// With a null path array, pageCount stays 1 and neither the number strip nor the fragment
		// lookup is set up.
		if (path != null)
		{
			calculatePageCount();
			pageNumberView.addView(CommonUtils.getPageNumberLayout(mContext, pageCount, product_title,
					producttype, this));
			// A thumbnail strip the system recreated (after rotation) sends its taps here.
			gallery_Fragment = (Gallery_Fragment) ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentByTag("gallery");
			if (gallery_Fragment != null)
				gallery_Fragment.setListener(this);
		}
	}

	@Override
	public int getPageCount()
	{
		return pageCount;
	}

	private void calculatePageCount()
	{
		// Each page holds two images, rounded up; for example, 5 paths give 3 pages and 6 paths
		// give 3.
		if (path.length % 2 == 0)
			pageCount = path.length / 2;
		else
			pageCount = (path.length / 2) + 1;
	}

	@Override
	public void updatePage(CurlPage page, int width, int height, int index)
	{
		Matrix matrix = new Matrix();
		// Flips horizontally so the second image reads correctly when seen from the back of the
		// curling page.
		matrix.preScale(-1, 1);
		try
		{
			// Index 0 uses the same paths as index * 2 would. This branch also skips a null page,
			// and with a single path it leaves side 2 untouched rather than filling it white.
			if (index == 0 && page != null)
			{
				page.setTexture(
						ImageOperations.loadBitmap(mContext, width, height, path[index], RIGHT_PAGE),
						1);
				if(index+1<path.length){
					Bitmap temp = ImageOperations.loadBitmap(mContext, width, height, path[index + 1], LEFT_PAGE);
					// The matrix copy is a separate bitmap, so the unflipped temporary can be
					// recycled right away.
					page.setTexture(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true), 2);
					temp.recycle();
				}
			}
			else
			{
				page.setTexture(ImageOperations.loadBitmap(mContext, width, height, path[index * 2], RIGHT_PAGE),
						1);
				// For example, with 5 paths and index 2, path[4] goes on side 1; index 5 is past
				// the end, so side 2 becomes plain white.
				if (((index * 2) + 1) < path.length)
				{
					Bitmap temp = ImageOperations.loadBitmap(mContext, width, height, path[(index * 2) + 1], LEFT_PAGE);
					page.setTexture(Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true), 2);
					temp.recycle();
				} else
					page.setColor(Color.rgb(255, 255, 255), 2);
			}
		} catch (Exception e)
		{
			// A failed load only prints the stack trace, and the page keeps whatever it already
			// had.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		// A visible gallery is hidden. An existing but hidden one is shown at the tapped number.
		// With no fragment yet, one is created using the button's id minus one as its position.
		if (gallery_Fragment != null && gallery_Fragment.isVisible())
		{
			CommonUtils.hideThumbGallery((FragmentActivity) mContext);
		} else if (gallery_Fragment != null)
			showOrhideGallery(false, v.getId());
		else
		{
			gallery_Fragment = (Gallery_Fragment) CommonUtils.getGalleryFragment((FragmentActivity) mContext, v.getId() - 1, product_title, path,this);
		}
	}

	/****
	 * Change page focus on page number
	 *********/
	public void changePageFocus(int index)
	{
		LinearLayout layout = (LinearLayout) pageNumberView.getChildAt(0);
		// Leaves the highlight unchanged when either the current or the new index is at or past
		// the number strip's child count.
		if ((current_index >= 0 && current_index < layout.getChildCount()) && index < layout.getChildCount())
		{
			LinearLayout old = (LinearLayout) layout.getChildAt(current_index);
			old.setSelected(false);
			current_index = index;
			LinearLayout v = (LinearLayout) layout.getChildAt(current_index);
			v.setSelected(true);
			// Scrolls the strip so the newly selected button is fully on screen.
			pageNumberView.requestChildRectangleOnScreen(
					layout,
					new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()), true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int pos, long id)
	{
		// The observer runs on a new thread, so onPageChange implementations execute off the UI
		// thread.
		new Thread(new Runnable() {
			
			@Override
			public void run()
			{
				pageChangeObserver.onPageChange(pos);
			}
		}).start();
		// The tapped thumbnail position is used directly as the button index in the number strip.
		changePageFocus(pos);
		showOrhideGallery(true, pos);
	}

	private void showOrhideGallery(boolean hide, int pos)
	{
		FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (hide)
			ft.hide(gallery_Fragment);
		else
		{
			// The animations have to be set before show() for them to apply to this transaction.
			ft.setCustomAnimations(R.anim.gallery_slide_out, R.anim.gallery_slide_in);
			ft.show(gallery_Fragment);
			if (gallery_Fragment != null && gallery_Fragment.getThumGallery() != null)
				gallery_Fragment.getThumGallery().setSelection(pos - 1, true);
		}
		ft.commit();
	}
}
