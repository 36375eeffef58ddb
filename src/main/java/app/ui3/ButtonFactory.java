/*
 * Builds clickable image and text views for screen bars, with margins and padding scaled by the
 * density in the shared AppConfig. createImageButton wraps createIconButton, which sets a scaled
 * drawable as the view background, then replaces the view's content description and attaches the
 * listener. createTextButton passes every argument to buildTextButton, which configures a
 * TextViewBuilder.
 */
package app.ui3;

import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.res3.AppResources;
import app.layout.DrawableUtils;
import app.layout.ImageViewBuilder;
import app.layout.TextViewBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public abstract class ButtonFactory {
	
    public static ImageView createImageButton(Context context, int scale, int id, OnClickListener listener, Object tag, String desc) {
    	// Five units are converted with the configured density, and the padding below uses the
    	// same conversion, so margin and padding grow together on denser screens.
    	int margin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.leftMargin = margin;
    	// The back label is used twice: first as the description handed to createIconButton, then
    	// as the prefix of the final description. With desc null, the result is the label followed
    	// by a trailing space.
    	String buttonDesc = ResourceHelper.readString(context, AppResources.ResourceIds2.stringBack);
    	ImageView button = createIconButton(context, id, AppResources.DrawableIds.iconButton, scale, buttonDesc, params, tag);
        button.setContentDescription(buttonDesc + " " + (desc==null ? "" : desc)); //$NON-NLS-1$ //$NON-NLS-2$
        // A listener is attached only when one is given.
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        DrawableUtils.setPaddingScaled(button, 5, AppConfig.getInstance().getDensity());
        return button;
    }

    public static TextView createTextButton(Context context, int textColor, int backgroundColor, int id, String desc, OnClickListener listener, Object tag, LayoutParams params) {
    	// Nothing is added beyond buildTextButton, so a caller that needs another text size or
    	// typeface changes the returned view, as ScanScreen does for its title.
    	TextView button =  buildTextButton(context, id, textColor, backgroundColor, desc, listener, tag, params);
        return button;
    }
    
    public static ImageView createIconButton(Context context, int id, int drawableId, int scale, String desc, LayoutParams params, Object tag) {
    	ImageView imageView = new ImageViewBuilder(context).setContentDescription(desc).setId(id).setLayoutParams(params).setScaleType(ScaleType.CENTER).setTag(tag).getImageView();//$NON-NLS-1$
    	// The drawable becomes the background rather than the image content, so it stretches to
    	// the view bounds; the CENTER scale type set above applies only to image content.
    	Drawable d = DrawableUtils.loadScaledDrawable(context, drawableId, scale, 1, 0, true);
    	DrawableUtils.setBackgroundSafely(imageView, d);
		return imageView;
	}

   /**
    * desc serves as both the visible text and the content description. Long text is cut with an
    * ellipsis at the end, and is centered.
    */
   private static TextView buildTextButton(Context context, int id, int textColor, int backgroundColor, String desc, OnClickListener listener, Object tag, LayoutParams params) {
       TextViewBuilder builder = new TextViewBuilder(context);
       builder.setBackgroundColor(backgroundColor);
       builder.setContentDescription(desc);
       builder.setEllipsize(TruncateAt.END);
       builder.setGravity(Gravity.CENTER);
       builder.setId(id);
       builder.setLayoutParams(params);
       builder.setOnClickListener(listener);
       builder.setTag(tag);
       builder.setText(desc);
       builder.setTextColor(textColor);
       builder.setTextSize(20.0f);
       return builder.build();
   }
   
}
