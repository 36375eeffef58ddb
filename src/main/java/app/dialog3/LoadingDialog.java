/*
 * Loading dialog that cannot be cancelled and shows an icon above a message in a centered panel,
 * on a transparent, untitled window, with an optional slide-up animation. While it is shown, a
 * java.util.Timer waits 1050 ms and then ticks every 333 ms. Each tick posts animateFlip to the UI
 * thread, which turns the icon edge-on around the Y axis and back in 1100 ms. show and onStart set
 * running; hide, dismiss and onStop clear it; each then calls updateTimer, which starts or cancels
 * the timer to match. The flipping flag skips ticks that arrive while a flip is still in progress.
 */
package app.dialog3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

public class LoadingDialog extends Dialog {

	@SuppressWarnings("deprecation")
	public LoadingDialog(Context context, boolean fadeIn, boolean resizeForLandscapeMode) {
		// Uses the default loading text as the message.
		this(context, fadeIn, resizeForLandscapeMode, ResourceHelper.readString(context, ResourceIds2.loadingMessage));
	}
	@SuppressWarnings("deprecation")
	public LoadingDialog(Context context, boolean fadeIn, boolean resizeForLandscapeMode, String message) {
		super(context);
		// The title feature must be requested before setContentView, which runs at the end of the
		// constructor.
		if (getWindow() != null) {
			this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		final RelativeLayout.LayoutParams progressBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		imageView = new ImageView(getContext());
		imageView.setId(ResourceIds.resId2131296697);
		imageView.setLayoutParams(progressBtnParams);
		imageView.setTag(Integer.valueOf(0));
		DrawableUtils.setBackgroundSafely(imageView, DrawableUtils.getDrawableForDensity2(getContext(), DrawableIds.loadingIcon, 0));
		
		final RelativeLayout.LayoutParams msgViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		msgViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// The message is centered under the icon, found through the icon's id.
		msgViewParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296697);
		final TextView msgView = new TextView(getContext());
		msgView.setGravity(Gravity.CENTER_HORIZONTAL);
		msgView.setId(ResourceIds.resId2131297416);
		msgView.setLayoutParams(msgViewParams);
		// A null or blank message falls back to the default loading text.
		msgView.setText((message == null || ("".equals(message.trim()))) ? ResourceHelper.readString(context, ResourceIds2.loadingMessage) : message);
		msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		msgView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		// This value is used as the panel height in pixels: below 50 the panel wraps its content,
		// e.g. 40 gives WRAP_CONTENT while 200 gives 200 px.
		final int backgroundAlpha = AppConfig.getInstance().getDialogHeight();
		RelativeLayout.LayoutParams bottomParams = null;
		final RelativeLayout bottom = new RelativeLayout(getContext());
		bottom.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
		// The panel width is two thirds of the shorter screen side, e.g. 1080x1920 in portrait
		// gives 2*1080/3 = 720 px.
		if (resizeForLandscapeMode) {
			final DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(getContext());
			if (metrics != null && metrics.heightPixels > 0 && metrics.widthPixels > 0) {
				if (metrics.widthPixels < metrics.heightPixels) { // portrait mode
					bottomParams = new RelativeLayout.LayoutParams(2 * metrics.widthPixels / 3, (backgroundAlpha < 50) ? RelativeLayout.LayoutParams.WRAP_CONTENT : backgroundAlpha);
					bottomParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
					bottom.setLayoutParams(bottomParams);
				} else { // landscape mode
					bottomParams = new RelativeLayout.LayoutParams(2 * metrics.heightPixels / 3, (backgroundAlpha < 50) ? RelativeLayout.LayoutParams.WRAP_CONTENT : backgroundAlpha);
					bottomParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
					bottom.setLayoutParams(bottomParams);
				}
			} else {
				// Without usable display metrics the width falls back to a fixed 300 px.
				bottomParams = new RelativeLayout.LayoutParams(300, (backgroundAlpha < 50) ? RelativeLayout.LayoutParams.WRAP_CONTENT : backgroundAlpha);
				bottomParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
				bottom.setLayoutParams(bottomParams);
			}
		} else {
			bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (backgroundAlpha < 50) ? RelativeLayout.LayoutParams.WRAP_CONTENT : backgroundAlpha);
			bottomParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
			bottom.setLayoutParams(bottomParams);
		}
		bottom.addView(imageView);
		bottom.addView(msgView);
		
		RelativeLayout.LayoutParams flParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final RelativeLayout fl = new RelativeLayout(getContext());
		fl.setLayoutParams(flParams);
		fl.addView(bottom);

		// Back and outside taps do not close it; code must call dismiss or hide.
		setCancelable(false);
		if (fadeIn) {
			fl.setAnimation(DrawableUtils.createSlideUpAnimation(getContext(), DeviceUtils.getDisplayMetrics(context), new int[] {250, 125, DrawableUtils.getColorCompat(getContext(), ColorIds.animation)}));
		}
		setContentView(fl);
	}

	/**
	 * Runs on the UI thread; it returns at once while a flip is running.
	 */
	private void animateFlip() {
		if (imageView == null || flipping) {
			return;
		}
		flipping = true;
		// The first half accelerates from 0 to 90 degrees over 550 ms. The second half starts at
		// -90 and decelerates to 0 over another 550 ms, so the icon seems to keep turning the same
		// way.
		ObjectAnimator animation = ObjectAnimator.ofFloat( imageView, "rotationY", 0, 90f);
		animation.setDuration( 550 );
		animation.setInterpolator(new AccelerateInterpolator());
		animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
            	ObjectAnimator animation2 = ObjectAnimator.ofFloat( imageView, "rotationY", -90f, 0f );
        	   	animation2.setDuration( 550 ); 
        	   	animation2.setInterpolator(new DecelerateInterpolator());
        	   	animation2.addListener(new AnimatorListenerAdapter() {
        	   		@Override
        	   		public void onAnimationEnd(final Animator a) {
        	   			// Flipping is cleared only when the second half ends, so the next tick
        	   			// after that can start a new flip.
        	   			flipping = false;
        	   		}
        	   	});
        	   	animation2.start();
            }
        });
		animation.start();
	}

	/**
	 * Brings the timer in line with running: it starts one when running and none exists, and
	 * cancels it when stopped.
	 */
	private void updateTimer() {
		if (running) {
			// An existing timer is kept, so repeated show and onStart calls never stack timers.
			if (timer != null) {
				return;
			}
			timer = new Timer();
			// TimerTask runs on the timer's own thread, so view work is posted to the UI thread
			// through imageView.post.
			timer.schedule(new TimerTask() {
				public void run() {
					// Ticks that fire after running was cleared do nothing.
					if (!running) {
						return;
					}
					if (imageView != null) {
						imageView.post(new Runnable() {
							public void run() {
								animateFlip();
							}
						});
					}
				}
			}, 1050, 333);
		} else {
			if (timer != null) {
				// A cancelled Timer cannot be scheduled again, so the field is nulled and the next
				// start creates a new one.
				timer.cancel();
				timer.purge();
				timer = null;
			}
		}
	}

	/**
	 * Stops the timer before the window closes.
	 */
	public void dismiss() {
		running = false;
		updateTimer();
		super.dismiss();
	}
	
	public void setMessage(String message) {
		if (message == null) {
			return;
		}
		// The message view is looked up by id; a null message is ignored and a blank one shows the
		// default text.
		if (findViewById(ResourceIds.resId2131297416) != null && findViewById(ResourceIds.resId2131297416) instanceof TextView) {
			((TextView) findViewById(ResourceIds.resId2131297416)).setText(("".equals(message.trim())) ? ResourceHelper.readString(getContext(), ResourceIds2.loadingMessage) : message);
		}
	}

	public void hide() {
		running = false;
		updateTimer();
		super.hide();
	}
	
	protected void onStart() {
		running = true;
		updateTimer();
		super.onStart();
	}
	
	/**
	 * Stopping goes through dismiss, so the timer also stops when the dialog leaves the screen by
	 * other means.
	 */
	protected void onStop() {
		dismiss();
		super.onStop();
	}

	public void show() {
		running = true;
		updateTimer();
		super.show();
	}

	/**
	 * Set by show and onStart, cleared by hide and dismiss; the timer task reads it from its own
	 * thread.
	 */
	private boolean running = false;
	private Timer timer = null;
	private boolean flipping = false;
	private ImageView imageView;
}
