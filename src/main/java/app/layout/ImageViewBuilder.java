/*
 * Creates one ImageView in the constructor and configures it through chained setters that each
 * return this, so the calls can be strung together before getImageView hands back that same
 * instance.
 */
package app.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewBuilder {

	ImageView imageView;

	public ImageViewBuilder(Context context) {
		imageView = new ImageView(context);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public ImageViewBuilder setContentDescription(String description) {
		imageView.setContentDescription(description);
		return this;
	}

	/**
	 * An id of 0 is ignored, leaving whatever id the view already has.
	 */
	public ImageViewBuilder setId(int id) {
		if (id != 0) {
			imageView.setId(id);
		}
		return this;
	}

    public ImageViewBuilder setLayoutParams(ViewGroup.LayoutParams layoutParams) {
		imageView.setLayoutParams(layoutParams);
		return this;
	}

	public ImageViewBuilder setScaleType(ImageView.ScaleType scaleType) {
		imageView.setScaleType(scaleType);
		return this;
	}

	public ImageViewBuilder setTag(Object tag) {
		imageView.setTag(tag);
		return this;
	}

}
