/*
 * Supplies thumbnail rows for an album's page image paths, with at most two pages per row. Row 0
 * shows path[0] alone, row 1 shows path[1] and path[2], and any later row p shows path[2p-1] and
 * path[2p], or only path[2p-1] when it is the last path. getCount derives the row count from the
 * path count. For every call, getView inflates a new row, loads square thumbnails through
 * FetchImage and sets the page labels. Four cover-style product titles label the first and last
 * rows "Front" and "Back"; other titles number pages from 1.
 */
package com.lormevel.photoalbum_lite.CurlView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevel.photoalbum_lite.R;
import com.lormevel.photoalbum_lite.Utils.FetchImage;
import com.lormevel.photoalbum_lite.Utils.ImageOperations;

public class CurlViewGalleryAdapter extends BaseAdapter {

	String path[];
	Context mContext;
	LayoutInflater inflater;
	Paint paint;
	/**
	 * Pixel size of the mirror_height dimension, used as the shadow radius of paint and as the
	 * height of the strip left below the image in getMirroredImage.
	 */
	int mh;
	FetchImage fetchImage;
	String product_title;
	@SuppressWarnings("deprecation")
	public CurlViewGalleryAdapter(String path[], String product_title,
			Context mContext) {
		this.path = path;
		this.mContext = mContext;
		this.product_title = product_title;
		inflater = LayoutInflater.from(mContext);
		mh=mContext.getResources().getDimensionPixelSize(R.dimen.mirror_height);
		paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setShadowLayer(mh, 0, 0, Color.GRAY);

		fetchImage = new FetchImage();
	}

	@Override
	public int getCount() {
		if (path==null) {
			return 0;
		}
		if (path.length==1) {
			return path.length;
		}
		
		// Gives length/2+1 rows in integer division: 5 paths give 3 rows (path[0], path[1..2],
		// path[3..4]), and 6 paths give 4, the last holding path[5] alone.
		return  path.length%2==0?(path.length/2)+1:(path.length/2)+1;
	}

	@Override
	public Object getItem(int position) {
		return path[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Decodes the image at w by h and draws it scaled into the top h-mh rows of a new ARGB_8888
	 * bitmap, leaving an mh-high strip at the bottom. The decoded source is recycled once drawn,
	 * and null is returned when decoding yields null.
	 */
	private Bitmap getMirroredImage(String path, int w, int h) {
		Bitmap mirror;
		Bitmap temp = ImageOperations.createBitmap(path, w, h);
		if (temp == null) {
			mirror = null;

		} else {
			mirror = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

			Canvas c = new Canvas(mirror);
			c.drawBitmap(temp, null, new Rect(0, 0, w, h - mh), paint);
			temp.recycle();
			temp = null;
			System.gc();
		}
		return mirror;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.gallery_adapter_landscape_layout,
				null);

		int lp = getCount();

		// Width and height read the same dimension, so thumbnails are square.
		int w = mContext.getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);
		int h = mContext.getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);

		int lastpage = path.length;

		// product_title must be non-null, since equals is called on it.
		if (product_title.equals("Flipbook") || product_title.equals("Window - Leather Hardcover") || product_title.equals("Window - Linen Hardcover") ||product_title.equals("Hard Cover - Flipbook") 
			
		) {
			if (position == 0) {

				fetchImage.fetchImageFromImagePath(path[position],
						(ImageView) view.findViewById(R.id.thumb_image_holder),
						w, h);

				((TextView) view.findViewById(R.id.left_pagenumber))
						.setText("Front");
				view.findViewById(R.id.right_container)
						.setVisibility(View.GONE);

			} else if (position == 1) {
				fetchImage.fetchImageFromImagePath(path[position],
						(ImageView) view.findViewById(R.id.thumb_image_holder),
						w, h);
				((TextView) view.findViewById(R.id.left_pagenumber))
						.setText("");
				// With only two paths, path[1] stands alone and the right container is hidden.
				if (position + 1 < lastpage) {
				fetchImage.fetchImageFromImagePath(path[position + 1],
						(ImageView) view.findViewById(R.id.thumb_image_holder1),
						w, h);

				((TextView) view.findViewById(R.id.right_pagenumber))
						.setText(Integer.toString(position));
				} else
					view.findViewById(R.id.right_container).setVisibility(View.GONE);
			}
			else{
			try {
				if ( position < 2 || position == getCount()) {

				} else {

					// Two-page row unless path[2p-1] is the last path. Cover-style labels count
					// from the page after path[1]; for example, with 8 paths row 2 shows path[3]
					// and path[4], labeled 2 and 3.
					if (position * 2 - 1 != lastpage - 1) {
						fetchImage
								.fetchImageFromImagePath(
										path[position * 2 - 1],
										(ImageView) view
												.findViewById(R.id.thumb_image_holder),
										w, h);
						((TextView) view.findViewById(R.id.left_pagenumber))
								.setText(Integer.toString(position * 2 - 2));
						fetchImage
								.fetchImageFromImagePath(
										path[position * 2],
										(ImageView) view
												.findViewById(R.id.thumb_image_holder1),
										w, h);
						// The page just before the last path gets no number: with 6 paths, row 2's
						// right page path[4] stays blank and row 3 shows path[5] as "Back".
						if(position * 2 != lastpage-2)
						{
						((TextView) view.findViewById(R.id.right_pagenumber))
								.setText(Integer.toString(position * 2 - 1));
						}
						else
							((TextView) view.findViewById(R.id.right_pagenumber)).setText("");
					} else {

						fetchImage
								.fetchImageFromImagePath(
										path[position * 2 - 1],
										(ImageView) view
												.findViewById(R.id.thumb_image_holder),
										w, h);
						((TextView) view.findViewById(R.id.left_pagenumber))
								.setText("Back");

						view.findViewById(R.id.right_container).setVisibility(
								View.GONE);

					}
				}
			} catch (Exception e) {
				// An exception while filling the row is printed, and the partly filled row is
				// still returned.
				e.printStackTrace();
			}

		}
	} else 
	{
		// Without a cover, labels are the path index plus 1: row 0 shows page 1, and row 1 shows
		// pages 2 and 3.
		if (position == 0) {

			fetchImage.fetchImageFromImagePath(path[position],
					(ImageView) view.findViewById(R.id.thumb_image_holder),
					w, h);

			((TextView) view.findViewById(R.id.left_pagenumber))
					.setText(Integer.toString(position + 1));
			view.findViewById(R.id.right_container)
					.setVisibility(View.GONE);

		} else if (position == 1) {
			fetchImage.fetchImageFromImagePath(path[position],
					(ImageView) view.findViewById(R.id.thumb_image_holder),
					w, h);
			((TextView) view.findViewById(R.id.left_pagenumber))
					.setText(Integer.toString(position + 1));
			if (position + 1 < lastpage) {
			fetchImage.fetchImageFromImagePath(path[position + 1],
					(ImageView) view.findViewById(R.id.thumb_image_holder1),
					w, h);

			((TextView) view.findViewById(R.id.right_pagenumber))
					.setText(Integer.toString(position + 2));
			} else
				view.findViewById(R.id.right_container).setVisibility(View.GONE);
		}
		else{
			try {
				if ( position < 2 || position == getCount()) {

				} else {

					// With 6 paths, row 2 shows pages 4 and 5 (path[3], path[4]), and row 3 shows
					// page 6 alone.
					if (position * 2 - 1 != lastpage - 1) {
						fetchImage
								.fetchImageFromImagePath(
										path[position * 2 - 1],
										(ImageView) view
												.findViewById(R.id.thumb_image_holder),
										w, h);
						((TextView) view.findViewById(R.id.left_pagenumber))
								.setText(Integer.toString(position * 2));
						fetchImage
								.fetchImageFromImagePath(
										path[position * 2],
										(ImageView) view
												.findViewById(R.id.thumb_image_holder1),
										w, h);
						((TextView) view.findViewById(R.id.right_pagenumber))
								.setText(Integer.toString(position * 2 + 1));
					} else {

						fetchImage
								.fetchImageFromImagePath(
										path[position * 2 - 1],
										(ImageView) view
												.findViewById(R.id.thumb_image_holder),
										w, h);
						((TextView) view.findViewById(R.id.left_pagenumber))
								.setText(Integer.toString(position * 2));

						view.findViewById(R.id.right_container).setVisibility(
								View.GONE);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

		return view;
	}

}
