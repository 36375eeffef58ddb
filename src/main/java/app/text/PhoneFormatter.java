/*
 * Formats ten-digit phone numbers as (ddd)ddd-dddd. Values already in that shape are kept, bare
 * digit runs are formatted directly, and partly punctuated values have their parentheses and
 * dashes removed first.
 */
package app.text;

public class PhoneFormatter
{
	public String formatPhone( String strPhone)
	{
		if( isPhone( strPhone)) return strPhone;
		else if(( null == strPhone) || "".equals( strPhone.trim())) return "";
		else if( !( strPhone.contains( "(")) && !( strPhone.contains( ")")) && !( strPhone.contains( "-"))) return formatPhoneDigits( strPhone, false);
		else if(( strPhone.contains( "(")) && ( strPhone.contains( ")") && ( strPhone.contains( "-")))) return "";
		else return formatPhoneDigits( strPhone, true);
	}
	
	public boolean isPhone( String strPhone)
	{
		// Requiring (, ) and - on top of the regex means only the 13-character form such as
		// (123)456-7890 passes, and the whole untrimmed string must match.
		if(( null != strPhone) && !"".equals( strPhone.trim()) && (( strPhone.trim().length() >= 10) && ( strPhone.trim().length() <= 13)))
		{
			final boolean couldBePhone = (strPhone.contains( "(") && ( strPhone.contains( ")")) && ( strPhone.contains( "-")));
			return ( couldBePhone && ( strPhone.matches( "[\\(]?\\d\\d\\d[\\)]?\\d\\d\\d([-\\s])?\\d\\d\\d\\d")));
		}
		return false;
	}
	
	public String formatPhoneDigits( String strPhone, boolean purgeNonDigits)
	{
		String local = strPhone;
		final StringBuilder strNewPhone = new StringBuilder();
		if( purgeNonDigits)
		{
			if( local.contains( "(")) local = local.replace( "(", "");
			if( local.contains( ")")) local = local.replace( ")", "");
			if( local.contains( "-")) local = local.replace( "-", "");
		}
		if( TextChecks.isNumeric( local))
		{
			// Up to three digits yield "", four to six give "(123)45", and seven or more give
			// "(123)456-7890" with digits past the tenth dropped, so "12345678901" becomes
			// "(123)456-7890".
			if( local.length() > 3)
			{
				strNewPhone.append( "(");
				strNewPhone.append( local.substring( 0, 3));
				strNewPhone.append( ")");
			}
			if(( local.length() > 3) && ( local.length() <= 6)) strNewPhone.append( local.substring( 3, local.length()));
			if( local.length() > 6) strNewPhone.append( local.substring( 3, 6));
			if( local.length() > 6)
			{
				strNewPhone.append( "-");
				strNewPhone.append( local.substring( 6, Math.min( local.length(), 10)));
			}
		}
		else return "";
		return strNewPhone.toString();
	}
}
