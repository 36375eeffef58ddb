/*
 * Static lookup tables that turn integer codes into screen names, field type codes and event type
 * codes. Each method is a plain branch table with a fallback value for unknown input.
 */
package app.profile;

/**
 * Maps screen identifiers to names and type codes.
 */
public abstract class ScreenMapper {

    /**
     * Unlisted ids, including 3 and negative values, return an empty string instead of throwing.
     */
    public static String screenName(int screenId) {
        switch (screenId) {
            case 0:
                return "EVENT_LIST";
            case 1:
                return "EVENT_DETAILS";
            case 2:
                return "REGISTRATION_CHOICE";
            case 4:
                return "REGISTRATION_DATA_ENTRY";
            case 8:
                return "INTAKE_LOCALE_SELECTION";
            case 5:
                return "REGISTRATION_ITEM_SELECTION";
            case 6:
                return "REGISTRATION_LOCALE_SELECTION";
            case 7:
                return "REGISTRATION_OPTION_SELECTION";
            default:
                return "";
        }
    }

    /**
     * Groups widget types into five codes: 37, 43 and 54 give 20; 44, 48 and 53 give 10; 45 and 55
     * give 11; 46 and 56 give 12; 47 and 57 give 13. Anything else gives -1.
     */
    public static int mapFieldType(int widgetType) {
        if (widgetType == 37) {
            return 20;
        }
        if (widgetType == 43) {
            return 20;
        }
        if (widgetType == 53) {
            return 10;
        }
        if (widgetType == 57) {
            return 13;
        }
        switch (widgetType) {
            case 44:
            case 48:
                return 10;
            case 45:
                return 11;
            case 46:
                return 12;
            case 47:
                return 13;
            case 54:
                return 20;
            case 55:
                return 11;
            case 56:
                return 12;
            default:
                return -1;
        }
    }

    /**
     * Maps 8 to 11, 9 to 12 and 10 to itself; every other id gives -1.
     */
    public static int mapEventType(int zoneRuleId) {
        if (zoneRuleId == 8) {
            return 11;
        }
        if (zoneRuleId == 9) {
            return 12;
        }
        return zoneRuleId == 10 ? 10 : -1;
    }
}
