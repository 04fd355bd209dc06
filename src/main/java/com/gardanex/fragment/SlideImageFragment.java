/*
 * Shows one slide full-size: its image, loaded from the slide's URL with Picasso, plus an optional
 * title and an HTML-formatted author line. The slide, position, zoom flag and scale type arrive as
 * fragment arguments, and initView runs once the layout's views are bound. In zoomable mode a
 * PhotoViewAttacher is added to the image view only after Picasso reports a successful load.
 */
package com.gardanex.fragment;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.gardanex.R;
import com.gardanex.data.Slide;
import com.gardanex.tool.Utilities;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoViewAttacher;

@EFragment(R.layout.slide_image_content)
public class SlideImageFragment extends Fragment
{

	@FragmentArg
	int position;
		
	@FragmentArg
	Slide slide;
	
	@FragmentArg
	boolean zoomable;
	
	@ViewById(R.id.imageViewSlide)
	ImageView imageViewSlide;
	
	@ViewById(R.id.textViewSlideTitle)
	TextView textViewSlideTitle;
	
	@ViewById(R.id.textViewSlideAuthor)
	TextView textViewSlideAuthor;
	/**
	 * Stays null until the first successful load in zoomable mode, then is reused so one attacher
	 * wraps the ImageView.
	 */
	PhotoViewAttacher mAttacher;
	
	/**
	 * Callers that pass no scale argument get CENTER_CROP.
	 */
	@FragmentArg
	ScaleType scale = ScaleType.CENTER_CROP;

	@AfterViews
	void initView()
	{
		imageViewSlide.setScaleType(scale);
		
		// A null or empty title hides the view, though setText still runs with that value.
		textViewSlideTitle.setVisibility(Utilities.isNullOrEmpty(slide.title) ? View.GONE : View.VISIBLE);
		textViewSlideTitle.setText(slide.title);
		textViewSlideAuthor.setVisibility(Utilities.isNullOrEmpty(slide.author) ? View.GONE : View.VISIBLE);
		// Html.fromHtml is reached only for a non-empty author, so a null author is never parsed.
		if (!Utilities.isNullOrEmpty(slide.author))
			textViewSlideAuthor.setText(Html.fromHtml(slide.author));

		if (zoomable)
		{
			// Attach zooming only once the image has been loaded
			Callback imageLoadedCallback = new Callback()
			{
				@Override
				public void onSuccess()
				{
					// A later successful load refreshes the existing attacher's matrix for the new
					// drawable instead of wrapping the view a second time.
					if (mAttacher != null)
						mAttacher.update();
					else
						mAttacher = new PhotoViewAttacher(imageViewSlide);
				}

				// On failure the error drawable stays and no zoom is attached.
				@Override
				public void onError()
				{

				}
			};

			// fit() waits until the ImageView is measured and resizes to its bounds, and
			// centerInside keeps the whole image visible.
			Picasso.with(getActivity()).load(slide.url)
					.placeholder(R.drawable.placeholder)
					.error(R.drawable.placeholder_404)
					.fit()
					.centerInside()
					.into(imageViewSlide, imageLoadedCallback);
		}
		else
		{
			Picasso.with(getActivity()).load(slide.url)
					.placeholder(R.drawable.placeholder)
					.error(R.drawable.placeholder_404)
					.fit()
					.centerInside()
					.into(imageViewSlide);
		}
	}
}
