/*
 * Hosts a thumbnail Gallery and picks its adapter by orientation: CurlViewGalleryAdapter in
 * landscape and GalleryAdapter otherwise. The view opens with the stored position selected. The
 * paths, title and position are stored both in fields and in the arguments, and onCreate reloads
 * the fields from the arguments. The click listener is kept only in a field.
 */
package com.lormevel.photoalbum_lite.CurlView;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.lormevel.photoalbum_lite.R;

/**
 * Fragment hosting the thumbnail Gallery. newInstance keeps its inputs in the arguments Bundle as
 * well, so a fragment the system recreates has them again; its host sets the listener again.
 */
public class Gallery_Fragment extends Fragment
{

	private String[] path;
	private AdapterView.OnItemClickListener listener;
	/**
	 * Exposed through getThumGallery so PageMaker can move the selection while the fragment is
	 * shown.
	 */
	Gallery thumGallery;
	private int current_pos;
	private String product_title;

	/**
	 * pos is the index of the item selected when the view is built, and listener receives
	 * thumbnail taps.
	 */
	public static Fragment newInstance(int pos, String[] path, String product_title, AdapterView.OnItemClickListener listener)
	{
		Gallery_Fragment f = new Gallery_Fragment();
		f.setPath(path);
		f.setProduct_title(product_title);
		f.setListener(listener);
		f.setCurrent_pos(pos);
		Bundle args = new Bundle();
		args.putInt("pos", pos);
		args.putStringArray("path", path);
		args.putString("product_title", product_title);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments() is dereferenced directly, so the fragment has to be created through
		// newInstance or given equivalent arguments.
		setPath(getArguments().getStringArray("path"));
		setProduct_title(getArguments().getString("product_title"));
		setCurrent_pos(getArguments().getInt("pos"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.gallery_layout, container, false);
		thumGallery = (Gallery) v.findViewById(R.id.thumb_gallery);
		// If no listener has been set yet, taps on thumbnails are not forwarded anywhere.
		thumGallery.setOnItemClickListener(getListener());

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// This adapter takes paths first and context last, unlike GalleryAdapter.
			CurlViewGalleryAdapter adapter = new CurlViewGalleryAdapter(getPath(), getProduct_title(), getActivity());
			thumGallery.setAdapter(adapter);
		} else
		{
			GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity(), getProduct_title(), getPath());
			thumGallery.setAdapter(galleryAdapter);
		}
		// The second argument animates the move to the stored position.
		thumGallery.setSelection(getCurrent_pos(), true);
		return v;
	}

	public String[] getPath()
	{
		return path;
	}

	public void setPath(String[] path)
	{
		this.path = path;
	}

	public AdapterView.OnItemClickListener getListener()
	{
		return listener;
	}

	public void setListener(AdapterView.OnItemClickListener listener)
	{
		this.listener = listener;
	}

	public Gallery getThumGallery()
	{
		return thumGallery;
	}

	public void setThumGallery(Gallery thumGallery)
	{
		this.thumGallery = thumGallery;
	}

	public int getCurrent_pos()
	{
		return current_pos;
	}

	public void setCurrent_pos(int current_pos)
	{
		this.current_pos = current_pos;
	}

	public String getProduct_title()
	{
		return product_title;
	}

	public void setProduct_title(String product_title)
	{
		this.product_title = product_title;
	}

}
