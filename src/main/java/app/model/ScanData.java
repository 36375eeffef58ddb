/*
 * Carries scanned contents, a type and scan-card data, plus a numeric code and a scale; getFields
 * exposes the three strings with null replaced by empty.
 */
package app.model;

public class ScanData
{
    private int code;
    private String type;
    private float scale;
    private String contents;
    private String scanCardData;

    public ScanData(String strContents, String strType, String strScanCard)
    {
        this.contents = strContents;
        this.scanCardData = strScanCard;
        this.type = strType;
        // The code starts at -1 and the scale at 1 until their setters change them.
        this.code = -1;
        this.scale = 1f;
    }

    public int getCode() {
        return code;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String[] getFields()
    {
        // Order is fixed as contents, type, scan-card data; each null becomes "", so the array
        // always has three non-null entries.
        return new String[] { this.contents != null ? this.contents : "", this.type != null ? this.type : "", this.scanCardData != null ? this.scanCardData : "" };
    }

    @Override
    public String toString()
    {
        return this.getClass().getName()+"[strContents="+this.contents+", strType="+this.type+", strScanCardData="+this.scanCardData+"]";
    }

}
