/*
 * Normalizes price text to a dollar form: values matching isCurrency pass unchanged, and other
 * values gain a leading $, plus a .00 suffix when they hold digits only.
 */
package app.text;

public class PriceFormatter
{
	public String formatCurrency( String currency)
	{
		if(( currency != null) && !"".equals( currency.trim()))
		{
			if( isCurrency( currency)) return currency;
			else if( !currency.contains( "$") && currency.contains( ".")) return "$"+ currency;
			else if( !currency.contains( "$") && !currency.contains( ".") && TextChecks.isNumeric( currency)) return "$"+ currency +".00";
		}
		return "";
	}
	
	public boolean isCurrency( String strPrice)
	{
		if(( strPrice != null) && !"".equals( strPrice.trim()) && ( strPrice.trim().length() >= 1))
		{
			// A single decimal digit fails the pattern, so "12.5" is not a currency and
			// formatCurrency returns "$12.5".
			return strPrice.matches( "(\\$)?([0-9]{0,})(\\.)?([0-9]{2,7})?");
		}
		return false;
	}
}
