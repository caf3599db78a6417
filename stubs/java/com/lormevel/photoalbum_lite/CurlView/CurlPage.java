// Stand-in for the page-curl library's CurlPage (android_page_curl), written from the app's calls.
package com.lormevel.photoalbum_lite.CurlView;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * One leaf of the book: a front side (1) and a back side (2), each an image or, without one, a
 * plain color (white unless set).
 */
public class CurlPage {

	public static final int SIDE_FRONT = 1;
	public static final int SIDE_BACK = 2;

	private Bitmap mTextureFront;
	private Bitmap mTextureBack;
	private int mColorFront = Color.WHITE;
	private int mColorBack = Color.WHITE;

	public CurlPage() {
	}

	public void setTexture(Bitmap texture, int side) {
		if (side == SIDE_FRONT) {
			mTextureFront = texture;
		} else {
			mTextureBack = texture;
		}
	}

	public Bitmap getTexture(int side) {
		return side == SIDE_FRONT ? mTextureFront : mTextureBack;
	}

	public void setColor(int color, int side) {
		if (side == SIDE_FRONT) {
			mColorFront = color;
		} else {
			mColorBack = color;
		}
	}

	public int getColor(int side) {
		return side == SIDE_FRONT ? mColorFront : mColorBack;
	}
}
