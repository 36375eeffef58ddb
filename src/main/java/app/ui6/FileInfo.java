/*
 * Describes one file through separately set fields: existence flag, size in bytes, path, absolute
 * path, MIME type and Uri, all starting empty and filled through setters. getViewType turns the
 * Uri and MIME type into a view-name string, preferring a non-blank MIME type and otherwise
 * matching extensions in the Uri text. equals and hashCode both use all six fields, so two
 * instances filled with the same values compare equal and hash alike.
 */
package app.ui6;

import android.net.Uri;

public class FileInfo
{
    private boolean bExists;
    private long byteLength;
    private String path;
    private String absolutePath;
    private String strMimeType;
    private Uri uri;

    /**
     * Every field starts false, zero or null, so getViewType returns "" until a Uri is set.
     */
    public FileInfo()
    {
        this.bExists = false;
        this.byteLength = 0;
        this.path = null;
        this.absolutePath = null;
        this.strMimeType = null;
        this.uri = null;
    }

    public long getByteLength()
    {
        return this.byteLength;
    }

    public String getMimeType()
    {
        return this.strMimeType;
    }

    public boolean isExists()
    {
        return this.bExists;
    }
    
    public Uri getUri()
    {
        return this.uri;
    }
    
    public String getViewType()
    {
        String strViewType = "";
        
        // Without a Uri the result is "" even when a MIME type was set.
        if (this.uri == null)
        {
            strViewType = "";
        }
        else if (this.strMimeType == null || "".equals(this.strMimeType.trim()))
        {
            // A null, empty or whitespace-only MIME type falls back to the Uri text, and these
            // tests are substring matches anywhere in it, not suffix checks.
            String strUri = this.uri.toString();
            
            // The .docx test must stay ahead of .doc because any text containing ".docx" also
            // contains ".doc", so "a.docx" would otherwise give viewApplicationDoc.
            if (strUri.contains(".pdf"))
            {
                strViewType = "viewApplicationPdf";
            }
            else if (strUri.contains(".docx"))
            {
                strViewType = "viewApplicationDocX";
            }
            else if (strUri.contains(".doc"))
            {
                strViewType = "viewApplicationDoc";
            }
            else if (strUri.contains(".rtf"))
            {
                strViewType = "viewApplicationRtf";
            }
            else
            {
                // Differs from viewUnrecognizedMimeType, so a caller can tell which of the two
                // sources failed to match.
                strViewType = "viewUnrecognizedDataType";
            }
        }
        else
        {
            // The MIME type string is matched against the standard types for the same formats, in
            // the same order.
            if (this.strMimeType.contains("pdf"))
            {
                strViewType = "viewApplicationPdf";
            }
            else if (this.strMimeType.contains(".docx") || this.strMimeType.contains("wordprocessingml"))
            {
                // Covers the Office Open XML type
                // "application/vnd.openxmlformats-officedocument.wordprocessingml.document".
                strViewType = "viewApplicationDocX";
            }
            else if (this.strMimeType.contains(".doc") || this.strMimeType.contains("msword"))
            {
                // Covers "application/msword"; the .docx and wordprocessingml test above runs
                // first for the same overlap reason as in the Uri branch.
                strViewType = "viewApplicationDoc";
            }
            else if (this.strMimeType.contains("rtf"))
            {
                strViewType = "viewApplicationRtf";
            }
            else
            {
                strViewType = "viewUnrecognizedMimeType";
            }
        }

        return strViewType;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj == null)
        {
            return false;
        }
        else if (getClass() != obj.getClass())
        {
            return false;
        }
        // The exact-class check above means a subclass instance never equals a plain FileInfo,
        // even with identical fields.
        final FileInfo other = (FileInfo) obj;
        if (bExists)
        {
            if (!other.bExists)
            {
                return false;
            }
        }
        else if (other.bExists)
        {
            return false;
        }
        if (path == null)
        {
            if (other.path != null)
            {
                return false;
            }
        }
        else if (!path.equals(other.path))
        {
            return false;
        }
        if (absolutePath == null)
        {
            if (other.absolutePath != null)
            {
                return false;
            }
        }
        else if (!absolutePath.equals(other.absolutePath))
        {
            return false;
        }
        if (byteLength != other.byteLength)
        {
            return false;
        }
        if (strMimeType == null)
        {
            if (other.strMimeType != null)
            {
                return false;
            }
        }
        else if (!strMimeType.equals(other.strMimeType))
        {
            return false;
        }
        // Reduces to: exactly one Uri is null, or both are non-null and Uri.equals reports them
        // different.
        if ((uri != null && other.uri == null) || (uri == null && other.uri != null) || (uri != null && !(uri == null || other.uri == null) && !uri.equals(other.uri)))
        {
            return false;
        }
        
        return true;
    }

    public void setAbsolutePath(String strAbsPath)
    {
        this.absolutePath = strAbsPath;
    }

    public void setByteLength(long byteLength)
    {
        this.byteLength = byteLength;
    }

    public void setMimeType(String strMimeType)
    {
        this.strMimeType = strMimeType;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same six fields that equals compares, so equal objects get equal hashes; the
        // field order differs from equals, which does not matter here.
        final int prime = 31;
        int result = 1;
        result = prime * result + (bExists ? 1 : 0);
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((absolutePath == null) ? 0 : absolutePath.hashCode());
        // Folds the 64-bit size into an int by XORing its high and low halves, e.g. 4294967301
        // (2^32 + 5) gives 1 XOR 5 = 4.
        result = prime * result + (int) (byteLength ^ (byteLength >>> 32));
        result = prime * result + ((uri == null) ? 0 : uri.hashCode());
        result = prime * result + ((strMimeType == null) ? 0 : strMimeType.hashCode());
        return result;
    }
    public void setPath(String path)
    {
        this.path = path;
    }

    public void setExists(boolean bExists)
    {
        this.bExists = bExists;
    }

    public void setUri(Uri uri)
    {
        this.uri = uri;
    }

    @Override
    public String toString()
    {
        // The Uri is left out of this text.
        return (getClass().getName() 
                + "[bExists=" + bExists 
                + ", path=" + this.path 
                + ", absPath=" + this.absolutePath 
                + ", strMimeType=" + this.strMimeType 
                + ", byteLength=" + byteLength 
                + "]");
    }

}
