package com.lormevel.photoalbum_lite.CurlView;

/*
 * Notified when a different page is selected.
 */
public interface PageChangeObserver
{
	/**
	 * Called by PageMaker.onItemClick on a new background thread, with the tapped thumbnail
	 * position.
	 */
	public void onPageChange(int pos);
}
