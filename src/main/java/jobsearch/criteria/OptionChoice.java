package jobsearch.criteria;

import android.content.Context;

import app.util2.ResourceHelper;
import resources.ResourceIds;

/**
 * schedule options for recurring jobs search
 */
public class OptionChoice {
    /**
     * Pairs a display label with a numeric schedule code, both stored as given.
     */
    private String label;
    private int code;

    public OptionChoice(final String text, final int id) {
        this.label = text;
        this.code = id;
    }

    /**
     * read label for selected option
     *
     * @param ctx   - context for resource access
     * @param value - request code
     * @return label for value
     */
    public static String getOptionLabel(final Context ctx, final int value) {
        // Maps schedule codes 0-5 to their resource labels. The case order is not the numeric
        // order. Any other code returns "" rather than null, so callers cannot tell an unknown
        // code from an empty label.
        switch (value) {
            case 0:
                return ResourceHelper.readString(ctx, ResourceIds.SCHEDULE_NIGHTLY);
            case 5:
                return ResourceHelper.readString(ctx, ResourceIds.SCHEDULE_MORNING);
            case 4:
                return ResourceHelper.readString(ctx, ResourceIds.SCHEDULE_EVENING);
            case 3:
                return ResourceHelper.readString(ctx, ResourceIds.SCHEDULE_DAILY);
            case 2:
                return ResourceHelper.readString(ctx, ResourceIds.SCHEDULE_WEEKLY);
            case 1:
                return ResourceHelper.readString(ctx, ResourceIds.SCHEDULE_BIWEEKLY);
            default:
                // no action
                return "";
        }
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
