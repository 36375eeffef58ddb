/*
 * Shows a full-screen dialog with one image decoded from a file's content uri, under a header row
 * that holds a title and a close entry. The constructor decodes the bitmap before it builds the
 * views, so buildLayout sees the decoded result or null. Views are stacked with RelativeLayout
 * rules: the header, then the divider positioned against the header's id, then the image placed
 * below the divider's id. Clicking the close entry goes through the static handleButtonClick to
 * the private closeDialog, which dismisses.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.StringIds;
import app.ui3.LayoutFactory;
import app.ui6.FileInfo;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

import java.io.InputStream;

public class ImagePreviewDialog extends BaseDialog {

    private final FileInfo callback;
    /**
     * Stays null when the stream can't be opened or decodeStream returns null; setImageBitmap then
     * gets null and the image area stays blank.
     */
    private Bitmap bitmap=null;

    public ImagePreviewDialog(Context context, FileInfo callback) {
        super(context, StringIds.dialogTheme);
        this.callback = callback;
        // The image is read from the file's uri; a file that can't be read leaves it empty.
        try (InputStream in = context.getContentResolver().openInputStream(callback.getUri())) {
            this.bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come after the decode, because buildLayout reads bitmap once when it sets the image
        // and is not called again.
        buildLayout();
    }


    private void buildLayout() {
        // The header gets the id imagePreviewHeader, which the divider below refers to when it is
        // positioned.
        ViewGroup headerRow = LayoutFactory.createBarLayout(getContext(), ResourceIds.imagePreviewHeader, DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground), 0, View.NO_ID);
        headerRow.addView(LayoutFactory.createCenteredText(getContext(), ResourceIds.imagePreviewTitle, DrawableUtils.getDefaultColor(getContext()), "", DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground)));

        headerRow.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), ResourceIds2.close), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the static helper with the outer instance, since the anonymous
                // listener's own this is the listener.
                handleButtonClick(ImagePreviewDialog.this);
            }
        }));
        // The image fills the space under the divider. The id used here must match the one given
        // to the divider below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.imagePreviewDivider);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);

        RelativeLayout rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground));
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(headerRow);
        // This view carries the imagePreviewDivider id that the image's BELOW rule points to, and
        // refers to the header's id; its size argument is 1 scaled by the density stored in
        // AppConfig.
        rootLayout.addView(LayoutFactory.createLayoutWithParams(getContext(), ResourceIds.imagePreviewDivider, ResourceIds.imagePreviewHeader, DrawableUtils.getColorCompat(getContext(), ColorIds.divider), DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity()), -1, null, false));
        rootLayout.addView(imageView);
        // setAnimation only attaches the animation to the view, unlike startAnimation, which is
        // used in the other dialog.
        rootLayout.setAnimation(DrawableUtils.createSlideFromRight(getContext(), null, new int[]{500, 125, DrawableUtils.getColorCompat(getContext(), ColorIds.transitionBackground)}));
        setContentView(rootLayout);
    }

    /**
     * Lets the anonymous click listener reach the private closeDialog on the instance it is given.
     */
    static void handleButtonClick(ImagePreviewDialog imagePreviewDialog) {
        imagePreviewDialog.closeDialog();
    }

    private void closeDialog() {
        dismiss();
    }
}
