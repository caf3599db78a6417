// Stand-in for the page-curl library's CurlView (android_page_curl, an OpenGL view), written from
// the app's calls. It draws the pages flat, with no GL and no curl animation.
package com.lormevel.photoalbum_lite.CurlView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a book one page or one two-page spread at a time. The pages come from a PageProvider:
 * leaf i has its front (side 1) and back (side 2). In one-page mode index i shows leaf i's front;
 * in two-page mode spread i shows leaf i-1's back on the left and leaf i's front on the right, so
 * the index runs from 0 (front alone) to the page count (back alone). The pages are asked for
 * again whenever the size, margins, mode, provider or index change; the request is posted to the
 * main thread, so the index may be set from any thread.
 */
public class CurlView extends View {

	public static final int SHOW_ONE_PAGE = 1;
	public static final int SHOW_TWO_PAGES = 2;

	/**
	 * Supplies the pages.
	 */
	public interface PageProvider {
		int getPageCount();

		/**
		 * Fills page with leaf index, drawn width x height pixels per side.
		 */
		void updatePage(CurlPage page, int width, int height, int index);
	}

	/**
	 * Told the view's new size, before the pages are asked for, so it can set mode and margins.
	 */
	public interface SizeChangedObserver {
		void onSizeChanged(int width, int height);
	}

	private PageProvider mPageProvider;
	private SizeChangedObserver mSizeChangedObserver;
	private int mCurrentIndex = 0;
	// Two pages until the size observer chooses, so an index at the back cover survives until then.
	private int mViewMode = SHOW_TWO_PAGES;
	private float mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

	private final Rect mRectLeft = new Rect();
	private final Rect mRectRight = new Rect();
	private CurlPage mPageLeft;
	private CurlPage mPageRight;
	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint mColorPaint = new Paint();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mUpdatePages = new Runnable() {
		@Override
		public void run() {
			updatePages();
		}
	};

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageProvider(PageProvider pageProvider) {
		mPageProvider = pageProvider;
		mCurrentIndex = clampIndex(mCurrentIndex);
		requestUpdate();
	}

	public void setSizeChangedObserver(SizeChangedObserver observer) {
		mSizeChangedObserver = observer;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * May be called off the main thread; the change is then made there.
	 */
	public void setCurrentIndex(final int index) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					setCurrentIndex(index);
				}
			});
			return;
		}
		mCurrentIndex = clampIndex(index);
		requestUpdate();
	}

	/**
	 * 1 shows one page, 2 a two-page spread.
	 */
	public void setViewMode(int viewMode) {
		mViewMode = viewMode;
		mCurrentIndex = clampIndex(mCurrentIndex);
		requestUpdate();
	}

	/**
	 * Margins as fractions of the view's width (left, right) and height (top, bottom).
	 */
	public void setMargins(float left, float top, float right, float bottom) {
		mMarginLeft = left;
		mMarginTop = top;
		mMarginRight = right;
		mMarginBottom = bottom;
		requestUpdate();
	}

	/**
	 * Turns to the next page or spread.
	 */
	public void flip_left() {
		if (clampIndex(mCurrentIndex + 1) > mCurrentIndex) {
			turnTo(mCurrentIndex + 1);
		}
	}

	/**
	 * Turns to the previous page or spread.
	 */
	public void flip_right() {
		if (mCurrentIndex > 0) {
			turnTo(mCurrentIndex - 1);
		}
	}

	/**
	 * Nothing to pause: there is no render thread.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * A page turned here is also sent to the PageMaker's handler (arg1 = new index), so the
	 * page-number strip follows it.
	 */
	private void turnTo(int index) {
		setCurrentIndex(index);
		if (mPageProvider instanceof PageMaker) {
			Message msg = ((PageMaker) mPageProvider).handler.obtainMessage();
			msg.arg1 = mCurrentIndex;
			msg.sendToTarget();
		}
	}

	/**
	 * Keeps index within 0 and the last page (one-page mode) or the page count (two-page mode).
	 */
	private int clampIndex(int index) {
		if (mPageProvider == null || index < 0) {
			return 0;
		}
		int last = mViewMode == SHOW_TWO_PAGES ? mPageProvider.getPageCount() : mPageProvider.getPageCount() - 1;
		return Math.max(0, Math.min(index, last));
	}

	private void requestUpdate() {
		mHandler.removeCallbacks(mUpdatePages);
		mHandler.post(mUpdatePages);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mSizeChangedObserver != null) {
			mSizeChangedObserver.onSizeChanged(w, h);
		}
		requestUpdate();
	}

	/**
	 * Works out the page rectangles and asks the provider for the leaves now visible.
	 */
	private void updatePages() {
		int w = getWidth();
		int h = getHeight();
		mPageLeft = null;
		mPageRight = null;
		if (mPageProvider == null || w == 0 || h == 0) {
			invalidate();
			return;
		}

		int left = Math.round(w * mMarginLeft);
		int top = Math.round(h * mMarginTop);
		int right = w - Math.round(w * mMarginRight);
		int bottom = h - Math.round(h * mMarginBottom);
		if (mViewMode == SHOW_TWO_PAGES) {
			int center = (left + right) / 2;
			mRectLeft.set(left, top, center, bottom);
			mRectRight.set(center, top, right, bottom);
		} else {
			mRectLeft.setEmpty();
			mRectRight.set(left, top, right, bottom);
		}
		int pageWidth = mRectRight.width();
		int pageHeight = mRectRight.height();
		if (pageWidth <= 0 || pageHeight <= 0) {
			invalidate();
			return;
		}

		int index = mCurrentIndex;
		int count = mPageProvider.getPageCount();
		if (mViewMode == SHOW_TWO_PAGES && index > 0 && index - 1 < count) {
			mPageLeft = new CurlPage();
			mPageProvider.updatePage(mPageLeft, pageWidth, pageHeight, index - 1);
		}
		if (index < count) {
			mPageRight = new CurlPage();
			mPageProvider.updatePage(mPageRight, pageWidth, pageHeight, index);
		}
		invalidate();
	}

	/**
	 * The left page shows its leaf's back, the right page its leaf's front, each bitmap scaled to
	 * its rectangle. The back is seen from behind, so it is drawn mirrored, as the GL page curl
	 * shows it (the provider mirrors its back bitmaps to suit).
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPageLeft != null) {
			drawSide(canvas, mPageLeft, CurlPage.SIDE_BACK, mRectLeft);
		}
		if (mPageRight != null) {
			drawSide(canvas, mPageRight, CurlPage.SIDE_FRONT, mRectRight);
		}
	}

	private void drawSide(Canvas canvas, CurlPage page, int side, Rect rect) {
		Bitmap texture = page.getTexture(side);
		if (texture != null && !texture.isRecycled()) {
			canvas.save();
			if (side == CurlPage.SIDE_BACK) {
				canvas.scale(-1, 1, rect.exactCenterX(), rect.exactCenterY());
			}
			canvas.drawBitmap(texture, null, rect, mBitmapPaint);
			canvas.restore();
		} else {
			mColorPaint.setColor(page.getColor(side));
			canvas.drawRect(rect, mColorPaint);
		}
	}
}
