/*
 * Shows a large indeterminate ProgressBar centered in a full-size RelativeLayout on a transparent
 * window, using a fixed theme. All setup happens in the constructor, so callers only need show()
 * and dismiss().
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.res3.StringIds;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, StringIds.progressDialogTheme);

        // Skips the background change when the dialog has no window.
        if(getWindow() != null) {
            // no BG color -
            this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        }

        RelativeLayout.LayoutParams pbLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Centers the bar within the full-size parent layout.
        pbLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // progressBarStyleLarge gives the large spinner.
        View progressBarView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
        progressBarView.setLayoutParams(pbLayoutParams);

        //build a relative layout to hold the progressBar
        RelativeLayout pbRelativeLayout = new RelativeLayout(getContext());
        pbRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        pbRelativeLayout.addView(progressBarView);

        //set it as a content view
        this.setContentView(pbRelativeLayout);


    }
}
