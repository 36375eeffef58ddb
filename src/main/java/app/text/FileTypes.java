/*
 * Maps between file extensions, MIME types and a small numeric category, and decides whether a
 * file is an accepted attachment. isAcceptedFile takes the extension after the last dot of a
 * file's path, converts it with extensionToMimeType and checks the result against the private
 * ALL_MIME_TYPES list. categoryOfFileName takes the same kind of extension straight to a category.
 * MIME lookups lowercase their input; the category lookup does not.
 */
package app.text;

import app.log.Logger;

import java.io.File;
import java.util.Locale;

public abstract class FileTypes
{
	public final static String[] ACCEPTED_MIME_TYPES =
	{
		"application/pdf",
		"application/msword",
		"text/html",
		"application/rtf",
		"text/rtf",
		"text/plain",
		"application/xml",
		"text/xml",
		"application/excel",
		"application/vnd.ms-excel",
		"application/vnd.oasis.opendocument.text",
		"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
		"application/vnd.oasis.opendocument.spreadsheet",
		"application/vnd.oasis.opendocument.presentation",
		"application/vnd.openxmlformats-officedocument.presentationml.presentation",
		"application/vnd.ms-powerpoint",
		"application/epub+zip",
		"image/*"
	};
	
	/**
	 * The xlsx spreadsheet type and application/octet-stream are not listed, so files whose
	 * extension maps to them (xlsx, bin, arc) are not accepted even though extensionToMimeType
	 * knows them.
	 */
	private final static String[] ALL_MIME_TYPES =
	{
		"application/pdf",
		"application/msword",
		"text/html",
		"application/rtf",
		"text/rtf",
		"text/plain",
		"application/xml",
		"text/xml",
		"application/excel",
		"application/vnd.ms-excel",
		"application/vnd.oasis.opendocument.text",
		"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
		"application/vnd.oasis.opendocument.spreadsheet",
		"application/vnd.oasis.opendocument.presentation",
		"application/vnd.openxmlformats-officedocument.presentationml.presentation",
		"application/vnd.ms-powerpoint",
		"application/epub+zip",
		"image/bmp",
		"image/jpeg",
		"image/jpg",
		"image/tiff",
		"image/gif",
		"image/png"
	};
	
	/**
	 * Returns 0 for image extensions, 1 for xml and html, 2 for text, office and pdf documents,
	 * and -1 for anything else, including null, blank and epub.
	 */
	private static int extensionToCategory( String extension)
	{
		String LOG_TAG = "CTP";
		Logger.getInstance().log( LOG_TAG, "convertFileExt2DataCategory --- START, strFileExtension:"+ (( extension != null) ? extension : ""));
		if(( extension == null) || "".equals( extension.toLowerCase( Locale.US).trim())) return -1;
		// The switch uses the trimmed value without lowercasing, so "PDF" gives -1 while " pdf "
		// gives 2.
		switch( extension.trim())
		{
			case "txt": return 2;
			case "xml": case "html": return 1;
			case "doc": case "docx": case "rtf": return 2;
			case "odt": case "ods": case "odp": return 2;
            case "ppt": case "pptx": return 2;
            case "pdf": case "xls": case "xlsx": return 2;
			case "jpg": case "jpeg": case "gif": case "bmp": case "png": case "tiff": return 0;
			default: return -1;
		}
	}
	
	public static int categoryOfFileName( String strFileName)
	{
		// Example: "cv.final.docx" yields ".docx", then "docx", then 2; a name with no dot, or one
		// ending in a dot, reduces to "" and gives -1.
		return extensionToCategory( getExtension( strFileName).replace( ".", ""));
	}
	
	private static String getExtension( String strFileName)
	{
		// The result keeps the dot and runs from the last dot to the end; a null name throws
		// NullPointerException on contains.
		return (( strFileName).contains( ".")) ? strFileName.substring( strFileName.lastIndexOf( "."), strFileName.length()) : "";
	}
	
	private static boolean isAcceptedMimeType( String strMimeType)
	{
		Logger.getInstance().log( "CTP", "isInAcceptedList, strMimeType:"+ strMimeType);
		// Blank input is never accepted; a null argument would throw here, but the only caller
		// passes extensionToMimeType results, which are never null.
		if( !"".equals( strMimeType.trim()))
		{
			for( String anAccepted_filetypes_array : ALL_MIME_TYPES)
			{
                if( strMimeType.toLowerCase().trim().equals( anAccepted_filetypes_array.toLowerCase().trim()))
                {
                    return true;
                }
            }
		}
		return false;
	}
	
	public static boolean isAcceptedFile( File attachment)
	{
		// Example: "/docs/cv.PDF" gives "PDF", which extensionToMimeType lowercases to
		// application/pdf, so it is accepted; a dot only in a folder name, as in "/a.b/cv", yields
		// "b/cv", maps to "" and is rejected.
		if(( null != attachment) && attachment.getPath().contains( "."))
		{
			Logger.getInstance().log( "CTP", "isThisAnAcceptedType --- use path");
			return isAcceptedMimeType( extensionToMimeType( getExtension( attachment.getPath()).replace( ".", "")));
		}
		else if(( null != attachment) && attachment.getName().contains( "."))
		{
			Logger.getInstance().log( "CTP", "isThisAnAcceptedType --- use name");
			return isAcceptedMimeType( extensionToMimeType( getExtension( attachment.getName()).replace( ".", "")));
		}
		else return false;
	}
	
	public static String mimeToExtension( String strMimeType)
	{
		return mimeToExtensionWithDot( strMimeType, false);
	}
	
	public static String mimeToExtensionWithDot( String strMimeType, boolean includeDot)
	{
		String strExtension = "";
		// Null or blank input returns "" even when includeDot is true; any other unknown type gets
		// the placeholder extension "file".
		if(( null == strMimeType) || "".equals( strMimeType.toLowerCase( Locale.US).trim())) { strExtension = ""; }
		else
		{
			strExtension = ( includeDot ? "." : "");
			// Example: ("Image/PNG ", true) is lowercased and trimmed to image/png and returns
			// ".png"; image/jpeg and image/jpg keep their own spellings, "jpeg" and "jpg".
			switch( strMimeType.toLowerCase().trim())
			{
				case "text/plain": strExtension += "txt"; break;
				case "application/vnd.oasis.opendocument.text": strExtension += "odt"; break;
				case "application/vnd.oasis.opendocument.spreadsheet": strExtension += "ods"; break;
				case "application/vnd.oasis.opendocument.presentation": strExtension += "odp"; break;
				case "application/vnd.ms-powerpoint": strExtension += "ppt"; break;
				case "application/epub+zip": strExtension += "epub"; break;
				case "image/bmp": strExtension += "bmp"; break;
				case "image/jpeg": strExtension += "jpeg"; break;
				case "image/jpg": strExtension += "jpg"; break;
				case "image/gif": strExtension += "gif"; break;
				case "image/png": strExtension += "png"; break;
				case "image/tiff": strExtension += "tiff"; break;
				case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": strExtension += "docx"; break;
				case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet": strExtension += "xlsx"; break;
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation": strExtension += "pptx"; break;
				case "application/pdf": strExtension += "pdf"; break;
				case "application/msword": strExtension += "doc"; break;
				case "application/xml": case "text/xml": strExtension += "xml"; break;
				case "text/html": strExtension += "html"; break;
				case "application/rtf": case "text/rtf": strExtension += "rtf"; break;
				case "application/excel": case "application/vnd.ms-excel": strExtension += "xls"; break;
				case "application/octet-stream": strExtension += "bin"; break;
				default: strExtension += "file"; break;
			}
		}
		return strExtension;
	}
	
	public static String extensionToMimeType( String strExtension)
	{
		String strMimeType = "";
		// Null, blank and unknown extensions all return "", so a caller cannot tell an unknown
		// extension from a missing one.
		if(( null == strExtension) || "".equals( strExtension.toLowerCase( Locale.US).trim()))
		{
			strMimeType = "";
		}
		else
		{
			// The lookup ignores case and surrounding spaces. Some entries pick one of several
			// types: "xml" maps to text/xml, "rtf" to application/rtf and "xls" to
			// application/vnd.ms-excel, while mimeToExtensionWithDot accepts both spellings of
			// each.
			switch( strExtension.toLowerCase().trim())
			{
				case "txt": strMimeType = "text/plain"; break;
				case "odt": strMimeType = "application/vnd.oasis.opendocument.text"; break;
				case "ods": strMimeType = "application/vnd.oasis.opendocument.spreadsheet"; break;
				case "odp": strMimeType = "application/vnd.oasis.opendocument.presentation"; break;
				case "ppt": strMimeType = "application/vnd.ms-powerpoint"; break;
				case "epub": strMimeType = "application/epub+zip"; break;
				case "bmp": strMimeType = "image/bmp"; break;
				case "jpeg": strMimeType = "image/jpeg"; break;
                case "jpg": strMimeType = "image/jpg"; break;
				case "gif": strMimeType = "image/gif"; break;
				case "png": strMimeType = "image/png"; break;
				case "tiff": strMimeType = "image/tiff"; break;
				case "docx": strMimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"; break;
				case "xlsx": strMimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"; break;
                case "pptx": strMimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation"; break;
				case "pdf": strMimeType = "application/pdf"; break;
				case "doc": strMimeType = "application/msword"; break;
				case "xml": strMimeType = "text/xml"; break;
				case "html": strMimeType = "text/html"; break;
				case "rtf": strMimeType = "application/rtf"; break;
				case "xls": strMimeType = "application/vnd.ms-excel"; break;
				case "octet-stream":
				case "arc":
				case "bin": strMimeType = "application/octet-stream"; break;
				default: strMimeType = ""; break;
			}
		}
		return strMimeType;
	}
}
