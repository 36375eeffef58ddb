/*
 * Shows a fixed summary message under the ApplicationSummary's own title and keeps the summary for
 * callers through getSource.
 */
package app.dialog2;

import android.content.Context;

import app.util2.ResourceHelper;
import app.employment.ApplicationSummary;
import app.res3.ResourceIds2;

public class TitledMessageDialog extends BaseDialog {

    protected ApplicationSummary source;

    public TitledMessageDialog(Context context, ApplicationSummary source) {
        super(context);

        this.source = source;

        // A null source, null title or blank title such as "  " falls back to the notice title.
        if (source != null && source.getTitle() != null && !"".equals(source.getTitle().trim()))
            setTitle(source.getTitle());
        else
            setTitle(ResourceHelper.readString(getContext(), ResourceIds2.noticeTitle));

        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.summaryMessage));
    }

    public ApplicationSummary getSource() {
        return source;
    }

}
