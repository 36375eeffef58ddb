/*
 * Cleans HTML fragments with string and regex edits, and converts HTML to plain text through
 * Android's Html. Most methods share one convention: null or whitespace-only input gives "", and
 * any other text comes back with only the requested edit applied. applyCleanup and transformText
 * pick one edit by option number; applyCleanup hands attribute removal to stripAttribute and
 * character swaps to replaceChar.
 */
package app.text;

import android.text.Html;

import java.util.Locale;

public class HtmlFormatter extends TextFormatter
{
	private String stripClassAttributes( String htmlText)
	{
		return (( null != htmlText) && !"".equals( htmlText.trim())) ? stripAttribute( "class=\"", "class=\"[^<>\"]*\"", htmlText) : "";
	}
	
	private String stripForAttributes( String htmlText)
	{
		return (( null != htmlText) && !"".equals( htmlText.trim())) ? stripAttribute( "for=\"", "for=\"[^<>\"]*\"", htmlText) : "";
	}

	private String stripIdAttributes( String htmlText)
	{
		// Example: <p id="a" class="b"> becomes <p  class="b">, because the space before the
		// attribute stays.
		return (( null != htmlText) && !"".equals( htmlText.trim())) ? stripAttribute( "id=\"", "id=\"[^<>\"]*\"", htmlText) : "";
	}
	
	private String stripImgTags( String htmlText)
	{
		if(( null != htmlText) && !"".equals( htmlText.trim()))
		{
			// Only tags written <img with no space are removed; option 3 of transformText rewrites
			// "< img" into this form.
			if(( htmlText.contains( "<img"))) htmlText = htmlText.replaceAll( "<img[^<>]+>", "");
			return htmlText;
		}
		return "";
	}
	
	/**
	 * strAttribute is a literal pre-check, and strPattern is a regex applied with replaceAll only
	 * when that literal occurs; a blank pattern or attribute leaves the text as is. The patterns
	 * passed in here also match the end of longer names, so id="x" inside data-id="x" leaves
	 * "data-".
	 */
	private String stripAttribute( String strAttribute, String strPattern, String htmlText)
	{
		if(( null != htmlText) && !"".equals( htmlText.trim()))
		{
			if(( null != strPattern) && !"".equals( strPattern.trim()) && ( null != strAttribute) && !"".equals( strAttribute.trim()))
			{
				if( htmlText.contains( strAttribute)) htmlText = htmlText.replaceAll( strPattern, "");
				return htmlText;
			}
			return htmlText;
		}
		return "";
	}
	
	private String stripStyleAttributes( String htmlText)
	{
		return (( null != htmlText) && !"".equals( htmlText.trim())) ? stripAttribute( "style=\"", "style=\"[^<>\"]*\"", htmlText) : "";
	}

	private String stripTitleAttributes( String htmlText)
	{
		return (( null != htmlText) && !"".equals( htmlText.trim())) ? stripAttribute( "title=\"", "title=\"[^<>\"]*\"", htmlText) : "";
	}
	
	@SuppressWarnings("all")
	public String transformText( String strSearch, String htmlText, int option)
	{
		if(( null != htmlText) && !"".equals( htmlText.trim()))
		{
			// Every option needs strSearch to be non-blank and present in the text, or the text
			// comes back unchanged; this holds even for option 3, which otherwise ignores
			// strSearch.
			if(( null != strSearch) && !"".equals( strSearch.trim()) && htmlText.contains( strSearch))
			{
				switch( option)
				{
					case 0: htmlText = htmlText.contains( strSearch) ? htmlText.replace( strSearch, strSearch.toLowerCase( Locale.US)) : htmlText; break;
					case 1: htmlText = htmlText.replace( strSearch, "\n"); break;
					// Option 2 replaces strSearch with itself minus whitespace, so "< br >"
					// becomes "<br>"; option 4 uses two breaks when strSearch contains a slash.
					case 2: StringBuilder input1 = new StringBuilder(); for( char c : ( strSearch.toCharArray())) { if( !( Character.isWhitespace( c))) { input1.append( c); } } ; htmlText = htmlText.replace( strSearch, input1.toString()); break;
					case 3: if(( htmlText.contains( "< img"))) htmlText = htmlText.replace( "< img", "<img"); break;
					case 4: htmlText = (strSearch.contains( "/")) ? htmlText.replace( strSearch, "<br><br>") : htmlText.replace( strSearch, "<br>"); break;
					case 5: case 6: case 7: case 8: case 9: case 10: break;
				}
			}
			return htmlText;
		}
		return "";
	}
	
	public String toPlainText( String htmlText) { return htmlToText( htmlText, false); }
	
	public String htmlToText( String htmlText, boolean stripTags)
	{
		try	{
			if( htmlText == null) return null;
			// If fromHtml throws, the catch path returns this tag-stripped text.
			if( stripTags) htmlText = htmlText.replaceAll( "<[^<>]+>", "");
			// Turning "&amp;" into "&" first makes doubly escaped entities decode fully:
			// "&amp;lt;" becomes "&lt;" and then "<".
			return Html.fromHtml( htmlText.replace( "&amp;", "&")).toString();
		} catch( Exception e) { e.printStackTrace(); }
		return htmlText;
	}
	
	public String applyCleanup( int option, String htmlText)
	{
		String htmlTextCleansed = "";
		if(( null != htmlText) && !"".equals( htmlText.trim()))
		{
			// options 0-7 work on the trimmed text, option 8 and unknown options on the text as given
			String htmlTextTrimmed = htmlText.trim();
			htmlTextCleansed = htmlText;
			
			switch( option)
			{
				case 0: htmlTextCleansed = stripStyleAttributes( htmlTextTrimmed); break;
				case 1: htmlTextCleansed = stripClassAttributes( htmlTextTrimmed); break;
				case 2: htmlTextCleansed = stripIdAttributes( htmlTextTrimmed); break;
				case 3: htmlTextCleansed = stripForAttributes( htmlTextTrimmed); break;
				case 4: htmlTextCleansed = stripTitleAttributes( htmlTextTrimmed); break;
				case 5: htmlTextCleansed = stripImgTags( htmlTextTrimmed); break;
				case 6: htmlTextCleansed = replaceChar( htmlTextTrimmed, '\r', '\n'); break;
				case 7: htmlTextCleansed = replaceChar( htmlTextTrimmed, '\t', '\n'); break;
				case 8: htmlTextCleansed = htmlText.replace( "\n", "<br>"); break;
			}
		}
		return htmlTextCleansed;
	}
	
	public String replaceChar( String htmlText, char search, char replace)
	{
		if(( null != htmlText) && !"".equals( htmlText.trim()))
		{
			// A swap involving a space is refused and the text is returned unchanged. Example:
			// "a\r\nb" with '\r' and '\n' gives "a\n\nb".
			if(( ' ' != search) && ( ' ' != replace))
			{
				StringBuilder input1 = new StringBuilder();
				for( char c : ( htmlText.toCharArray()))
				{
					if( c == search) { input1.append( replace); } else { input1.append( c); }
				}
				htmlText = input1.toString();
			}
			return htmlText;
		}
		return "";
	}
}
