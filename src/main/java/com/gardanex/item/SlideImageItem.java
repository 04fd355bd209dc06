/*
 * Displays one image from a URL inside a FrameLayout; imageViewSlide is filled in by
 * SlideImageItem_ after its layout inflates.
 */
package com.gardanex.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardanex.R;
import com.squareup.picasso.Picasso;

public class SlideImageItem extends FrameLayout
{
	ImageView imageViewSlide;

	public SlideImageItem(Context context)
	{
		super(context);
	}

	public SlideImageItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SlideImageItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

    /**
     * Call only after imageViewSlide is bound; loads with a placeholder, swaps in the error
     * drawable on failure, and crops to fill the measured view.
     */
    public void bind(String urlImage)
    {
        Picasso.with(getContext())
                .load(urlImage)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder_404)
                .fit()
                .centerCrop()
                .into(imageViewSlide);
    }

}
