/*
 * Copies Android string resource ids from the generated R class into public static ints when the
 * class loads. The fields are not final, so any code can reassign one, and every later reader then
 * sees the new id.
 */
package resources;

import app.R;

/**
 * String ids read by the job search criteria.
 */
public abstract class ResourceIds {
    public static int APP_NAME = R.string.APP_NAME;
    public static int DEFAULT_CITY = R.string.DEFAULT_CITY;
    public static int DEFAULT_STATE = R.string.DEFAULT_STATE;
    public static int DEFAULT_STATE_NAME = R.string.DEFAULT_STATE_NAME;
    public static int SCHEDULE_BIWEEKLY = R.string.SCHEDULE_BIWEEKLY;
    public static int SCHEDULE_DAILY = R.string.SCHEDULE_DAILY;
    public static int SCHEDULE_EVENING = R.string.SCHEDULE_EVENING;
    public static int SCHEDULE_MORNING = R.string.SCHEDULE_MORNING;
    public static int SCHEDULE_NIGHTLY = R.string.SCHEDULE_NIGHTLY;
    public static int SCHEDULE_WEEKLY = R.string.SCHEDULE_WEEKLY;
}
