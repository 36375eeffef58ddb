/*
 * Picks the language code to use, reading the user.language system property for web-service calls
 * and the default Locale otherwise, and falls back to "en" when neither gives a usable value.
 * isSpanish builds on the default-Locale path.
 */
package app.util2;

import java.util.Locale;

public abstract class LocaleUtils 
{

  public static String getLanguage(boolean isWebServiceRelatedCall)
  {
    String strLang = "en";

    if (isWebServiceRelatedCall) 
    {

      strLang = System.getProperty("user.language", "en");
      // The default argument already covers an absent property; unlike the Locale branch, a blank
      // value is kept here.
      if (strLang == null) 
      {
      	strLang = "en";
      }
      
    } 
    else 
    {

      // Only a non-blank default Locale language replaces the initial "en".
      if (    Locale.getDefault() != null 
              && Locale.getDefault().getLanguage() != null 
              && !"".equals(Locale
              		       .getDefault()
              			   .getLanguage()
              			   .trim()
              	   			)
         ) 
      {

          strLang = Locale.getDefault().getLanguage();
      }

    }
    
    return strLang;
  }
  
/*
 * Checks if Locale language is Spanish or not.
 * @return true if Locale language is Spanish.
 */
  public static boolean isSpanish()
  {
    boolean bSpanishLocale = false;    
    String strLocaleLanguage = getLanguage(false); // null cases handled.    
    
    // Lowercases with a fixed US locale, so the match does not depend on the device's case rules.
    if (
    		strLocaleLanguage != null
    		&& 
    		strLocaleLanguage
    		 .toLowerCase(Locale.US)
    		 .contains("es")  			    
       )
    {
    	bSpanishLocale = true;
    }

    return bSpanishLocale;
  }
  
}
