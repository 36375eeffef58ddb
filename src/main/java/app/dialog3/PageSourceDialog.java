/*
 * Shows a block of text, such as page source, in a scrolling dialog with Done on the left and
 * Share on the right of a top bar. Share writes the text to docs/gsi_page_src.txt under the app's
 * files directory. It then sends a FileProvider URI for that same file through IntentLauncher as
 * text/plain. writeSourceFile has to succeed before getSourceUri is used, since both build the
 * same path.
 */
package app.dialog3;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.StringIds;
import app.util2.AppConfig;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;

public class PageSourceDialog extends BaseDialog {
	public PageSourceDialog(Context context, String content) {
        // Uses the dialog theme from StringIds.
        this(context, StringIds.dialogTheme, content);
	}

	public PageSourceDialog(Context context, int themeResId, String content) {
		super(context, themeResId);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		TextView doneLabel = new TextView(getContext());
		doneLabel.setText(ResourceHelper.readString(getContext(), ResourceIds2.doneLabel));
		doneLabel.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.contrastColor));
		doneLabel.setGravity(Gravity.CENTER_VERTICAL);
		doneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Five units scaled by the device density; the bar padding below uses ten.
		int margin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		doneLabel.setPadding(margin, margin, margin, margin);
		RelativeLayout.LayoutParams doneLabelLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		doneLabelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		doneLabel.setLayoutParams(doneLabelLayoutParams);
		doneLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		TextView shareLabel = new TextView(getContext());
		shareLabel.setText(ResourceHelper.readString(getContext(), ResourceIds2.shareLabel));
		shareLabel.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.contrastColor));
		shareLabel.setGravity(Gravity.CENTER_VERTICAL);
		shareLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		RelativeLayout.LayoutParams shareLabelLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		shareLabelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		shareLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		shareLabel.setLayoutParams(shareLabelLayoutParams);
		shareLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareSource();
			}
		});
		
		RelativeLayout menuLayout = new RelativeLayout(getContext());
		menuLayout.setBackgroundColor(DrawableUtils.getDefaultColor(getContext()));
		// The id lets the scroller be placed below this bar.
		menuLayout.setId(ResourceIds.menuLayout);
		menuLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		margin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
		menuLayout.setPadding(margin, margin, margin, margin);
		menuLayout.addView(doneLabel);
		menuLayout.addView(shareLabel);
		
		TextView contentLabel = new TextView(getContext());
		contentLabel.setGravity(Gravity.TOP);
		// The id lets shareSource find this view again and read the text to share.
		contentLabel.setId(ResourceIds.contentText);
		contentLabel.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A null source shows as empty, so Share then does nothing.
		contentLabel.setText(content == null ? "" : content);
		contentLabel.setTextColor(DrawableUtils.getDefaultColor(getContext()));
		contentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		
		ScrollView contentScroller = new ScrollView(getContext());
		contentScroller.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.contrastColor));
		contentScroller.setId(ResourceIds.contentScroller);
		RelativeLayout.LayoutParams contentScrollerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentScrollerLayoutParams.addRule(RelativeLayout.BELOW,
                ResourceIds.menuLayout);
		contentScroller.setLayoutParams(contentScrollerLayoutParams);
		contentScroller.addView(contentLabel);
		
		RelativeLayout configLayout = new RelativeLayout(getContext());
		configLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		configLayout.addView(menuLayout);
		configLayout.addView(contentScroller);
		
		setContentView(configLayout);
	}
	
	/**
	 * Builds a content URI for the shared file under the authority read from resources. mkdirs
	 * returns false when the directory already exists, so isDirectory is checked too. Any
	 * exception gives null.
	 */
	private Uri getSourceUri() {
		try {
			String fileAuthority = ResourceHelper.readString(getContext(), ResourceIds2.fileAuthority);
			File configFileDir = new File(getContext().getFilesDir(), "docs/");
			if (configFileDir.mkdirs() || configFileDir.isDirectory()) {
				File configFile = new File(configFileDir, "gsi_page_src.txt");
				return FileProvider.getUriForFile(getContext(), fileAuthority, configFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Does nothing for blank text, stops if writing fails or no content URI can be built, and
	 * sends only the FileProvider URI. The file URI from writeSourceFile only signals that the
	 * write succeeded.
	 */
	private void shareSource() {
		TextView view = (TextView) findViewById(ResourceIds.contentText);
		if (view != null && view.getText() != null && !"".equals(view.getText().toString().trim())) {
			Uri source = writeSourceFile(view.getText().toString());
			if (source == null) {
				return;
			}
			Uri uri = getSourceUri();
			if (uri == null) {
				return;
			}
			IntentLauncher.sendFile(getContext(), uri, "HTML from page", "text/plain");
		}
	}
	
	/**
	 * Overwrites the file on each call with the text's bytes in the platform default charset. It
	 * returns a file URI, or null for blank input or any failure. The finally block flushes and
	 * closes the stream even after a write error.
	 */
	private Uri writeSourceFile(String source) {
		Uri fileUri = null;
		if (source != null && !"".equals(source.trim())) {
			FileOutputStream fout = null;
			try {
				File configFileDir = new File(getContext().getFilesDir(), "docs/");
				if (configFileDir.mkdirs() || configFileDir.isDirectory()) {
					File configFile = new File(configFileDir, "gsi_page_src.txt");
					fout = new FileOutputStream(configFile);
					final byte[] buffer = source.getBytes();
					fout.write(buffer, 0, buffer.length);
					fileUri = Uri.fromFile(configFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (fout != null) {
					try {
						fout.flush();
						fout.close();
					}catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
		return fileUri;
	}
}
