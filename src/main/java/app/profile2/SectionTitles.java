/*
 * Maps a section number to a fixed section name. The numbers covered are 4 to 9, 11 to 27, and 50.
 * Any other value, such as 10, 0 or 28, falls through to the default and returns an empty string
 * rather than null. Case order in the switch has no effect, because each value matches exactly one
 * case.
 */
package app.profile2;

/**
 * Utility class for mapping section numbers to section names.
 * 
 */
public abstract class SectionTitles {
  
    public static String getSectionTitle(int idx) {
    	// For example, 26 returns "SOSA_EDU_DATA_ENTRY", while 10 leaves this empty string
    	// unchanged.
    	String retVal = "";
    	switch (idx) {
    	case 50:
    		retVal = "DATA_INPUT_SELECTOR";
    		break;
    	case 4:
    		retVal = "SOSA_SELECT";
    		break;
    	case 5:
    		retVal = "SOSA_TITLE";
    		break;
    	case 6:
    		retVal = "SOSA_NAME"; 
    		break;
    	case 7:
    		retVal = "SOSA_ADDRESS";
    		break;
    	case 8:
    		retVal = "SOSA_CONTACT_INFO";
    		break;
    	case 9:
    		retVal = "SOSA_EMP_PREFERENCES";
    		break;
    	case 11:
    		retVal = "SOSA_CRIMINAL";
    		break;
    	case 12:
    		retVal = "SOSA_EDU";
    		break;
    	case 26:
    		retVal = "SOSA_EDU_DATA_ENTRY";
    		break;
    	case 13:
    		retVal = "SOSA_EDU_TRAINING";
    		break;
    	case 14:
    		retVal = "SOSA_LICENSE_CERTS";
    		break;
    	case 25:
    		retVal = "SOSA_CERT_DATA_ENTRY";
    		break;
    	case 15:
    		retVal = "SOSA_SPECIALIZATION";
    		break;
    	case 16:
    		retVal = "SOSA_EMP";
    		break;
    	case 27:
    		retVal = "SOSA_EMP_DATA_ENTRY";
    		break;
    	case 17:
    		retVal = "SOSA_YOUTH";
    		break;
    	case 18:
    		retVal = "SOSA_MILITARY";
    		break;
    	case 19:
    		retVal = "SOSA_EMP_HISTORY";
    		break;
    	case 20:
    		retVal = "JOB_ORDER_INFO";
    		break;
    	case 21:
    		retVal = "ADDITIONAL_QUESTIONS";
    		break;
    	case 22:
    		retVal = "CERTIFICATION";
    		break;
    	case 23:
    		retVal = "APPLICATION_STATUS";
    		break;
    	case 24:
    		retVal = "APPLICATION_RESULTS";
    		break;
    	default:
    		break;
    	}
    	
    	return retVal;
    }
        
}
