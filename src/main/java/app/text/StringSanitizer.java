/*
 * Static helpers that escape or strip characters in text bound for JSON or JavaScript strings.
 * Each returns "" for null or blank input, except quoteJsonContent, which defers to
 * JSONObject.quote, and replaceDoubleQuotes, which rejects only null and empty text.
 */
package app.text;

import java.util.Locale;

import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class StringSanitizer extends HtmlFormatter
{
	public static String escapeJson( String jsonString, boolean singleQuoted)
	{
		if(( null != jsonString) && !"".equals( jsonString.trim()))
		{
			// Backslashes are doubled first so that those added for / and " are not doubled again:
			// a"b\ becomes a\"b\\, or a'b\\ when singleQuoted.
			return jsonString.replace( "\\", "\\\\").replace( "/", "\\/").replace( "\"", ( singleQuoted) ? "'" : "\\\"");
		}
		return "";
	}

	/**
	 * The value as the content of a JSON string: JSONObject.quote's escaping without its surrounding
	 * quotes. Unlike escapeJson, a blank value is kept and control characters are escaped; null gives "".
	 */
	public static String quoteJsonContent( String value)
	{
		String quoted = JSONObject.quote( value);
		return quoted.substring( 1, quoted.length() - 1);
	}

	public static String escapeJavaScript( String jsString)
	{
		if(( null != jsString) && !"".equals( jsString.trim()))
		{
			StringBuilder output = new StringBuilder();
			for( char ch : (jsString.toCharArray()))
			{
				switch( ch)
				{
					case '\"': output.append( "\\\""); break;
					case '\\': output.append( "\\\\"); break;
					case '/': output.append( "\\/"); break;
					default:
					{
						output.append( ch);
					}
					break;
				}
			}
			// Trimming comes after escaping, so leading and trailing whitespace, newlines
			// included, is dropped while inner control characters stay raw.
			return output.toString().trim();
		}
		return "";
	}

	public static String stripUnsafeChars( String textString, boolean allowSingleQuotes)
	{
		if(( null != textString) && !"".equals( textString.trim()))
		{
			StringBuilder output = new StringBuilder();
            for( char ch : (textString.toCharArray()))
            {
					switch( ch)
					{
                        case '\'': if( allowSingleQuotes ) { output.append( "'"); } break;
						case '\"': case '\\': case '<': case '>': case '/': case '=': case '`': case '[': case ']': case '{': case '}': case '+': case ':': case ';': break;
						default: output.append( ch);
					}
            }
			// Example: " a=<b> " gives "ab"; a single quote is kept only when allowSingleQuotes is
			// true.
			return output.toString().trim();
		}
		return "";
	}

	@SuppressWarnings("all")
	public static String replaceDoubleQuotes( String textString)
	{
		// The check lowercases instead of trimming, so whitespace-only text counts as non-empty
		// and comes back unchanged.
		return (( null != textString) && !"".equals( textString.toLowerCase( Locale.US))) ? textString.replace( "\"", "\'") : "";
	}
}
