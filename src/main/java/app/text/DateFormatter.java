/*
 * Validates slash-separated dates of the form two digits, two digits, four digits, and inserts the
 * slashes into plain digit runs.
 */
package app.text;

public class DateFormatter
{
	public static boolean isDate( String strDate)
	{
		// The regex must match the whole untrimmed string, so only exactly ten characters with no
		// surrounding spaces pass.
		return (( null != strDate) && !"".equals( strDate.trim()) && ( strDate.trim().length() > 7) && ( strDate.trim().length() <= 10) && strDate.matches( "[0-9]{2}[/]{1}[0-9]{2}[/]{1}\\d{4}"));
	}
	
	public String formatDate( String strDate)
	{
		if(!(( null != strDate) && !"".equals( strDate.trim())))
		{
			return "";
		}

		if( isDate( strDate))
		{
			return strDate;
		}

		// A slashed value that failed isDate is discarded, not reformatted.
		if( strDate.contains( "/"))
		{
			return "";
		}

		final StringBuilder dateBuilder = new StringBuilder();
		if(!( TextChecks.isNumeric( strDate)))
		{
			return "";
		}

		// Slashes go in after the second and fourth digits: "12" gives "12/", "1234" gives
		// "12/34", "123456" gives "12/34/56" and "12345678" gives "12/34/5678". Digits past the
		// eighth are dropped, and odd lengths below eight come back unchanged.
		switch( strDate.length())
		{
			case 2:
			{
				dateBuilder.append( strDate.substring( 0, 2));
				dateBuilder.append( "/");
			}
			break;
			case 4:
			{
				dateBuilder.append( strDate.substring( 0, 2));
				dateBuilder.append( "/");
				dateBuilder.append( strDate.substring( 2, 4));
			}
			break;
			case 6:
			{
				dateBuilder.append( strDate.substring( 0, 2));
				dateBuilder.append( "/");
				dateBuilder.append( strDate.substring( 2, 4));
				dateBuilder.append( "/");
				dateBuilder.append( strDate.substring( 4, 6));
			}
			break;
			default:
			{
				if( strDate.length() >= 8)
				{
					dateBuilder.append( strDate.substring( 0, 2));
					dateBuilder.append( "/");
					dateBuilder.append( strDate.substring( 2, 4));
					dateBuilder.append( "/");
					dateBuilder.append( strDate.substring( 4, 8));
				}
				else
				{
					dateBuilder.append( strDate);
				}
			}
			break;
		}

		return dateBuilder.toString();
	}
}
