package app.resume.form;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.res3.ResourceIds;

/**
 * Base of the résumé section form: the section builders (ResumeFormBuilder), loaders
 * (ResumeInfoFragment) and checks (DraftStatusOption) plus the form state the section form keeps.
 */
public class ProfileFormValidator extends DraftStatusOption {

    /** true once the detail data of the section has been loaded into the form */
    protected boolean dataLoaded = false;

    /** Removes the invalid mark (FormViews.markInvalid) from every field of the form. */
    protected void clearErrors() {
        clearErrors(getView());
    }

    private void clearErrors(View view) {
        if (view == null) return;
        if (view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == Color.RED) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearErrors(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A zip code chosen from the list is a valid entry: its field loses the invalid mark. */
    protected void onZipCodeChanged(String zip) {
        if (getView() != null && zip != null && !"".equals(zip.trim())) {
            clearErrors(getView().findViewById(ResourceIds.resId2131296938));
        }
    }
}
