/*
 * A serializable report record with the same fields as MonitorPosts: an id, a title, a source, a
 * numeric status with its description, and one boolean flag per posting attribute. It has plain
 * accessors and JSON and debug-string renderings. Unlike MonitorPosts it has no getType or obtain.
 * A report and a posting with equal field values give byte-identical toJson output, so the text
 * alone does not show which class produced it.
 */
package com.dranetro.gsimobilewslib.communications.model;

import app.text.StringSanitizer;

import java.io.Serializable;

public class PostMonitorReport implements Serializable {

    private static final long serialVersionUID = 89L;

    private String id = null;
    private String jobTitle = null;
    private String source = null;
    /**
     * Starts at -1 and keeps that value until setPostStatus is called. toJson writes it unquoted,
     * e.g. "postStatus":-1.
     */
    private int postStatus = -1;
    /**
     * Like the other strings it starts as null. toJson writes it as "" until it is set.
     */
    private String postStatusDescription = null;
    private boolean modJobTitle = false;
    private boolean modEmployer = false;
    private boolean modCity = false;
    private boolean modState = false;
    private boolean modZip = false;
    private boolean modMinSalary = false;
    private boolean modMaxSalary = false;
    private boolean modNoOfPositions = false;
    private boolean modStatus = false;

    public String getId()
    {
        return this.id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public String getJobTitle()
    {
        return this.jobTitle;
    }

    public void setJobTitle(final String jobTitle)
    {
        this.jobTitle = jobTitle;
    }

    public String getSource()
    {
        return this.source;
    }

    public void setSource(final String source)
    {
        this.source = source;
    }

    public int getPostStatus()
    {
        return this.postStatus;
    }

    /**
     * Any int is accepted, negatives included; no range check is done.
     */
    public void setPostStatus(final int status)
    {
        this.postStatus = status;
    }

    public String getPostStatusDescription()
    {
        return this.postStatusDescription;
    }

    /**
     * A null description is stored as given and is written by toJson as an empty string.
     */
    public void setPostStatusDescription(final String statusDesc)
    {
        this.postStatusDescription = statusDesc;
    }

    public boolean getModJobTitle()
    {
        return this.modJobTitle;
    }

    public void setModJobTitle(final boolean val)
    {
        this.modJobTitle = val;
    }

    public boolean getModEmployer()
    {
        return this.modEmployer;
    }

    public void setModEmployer(final boolean val)
    {
        this.modEmployer = val;
    }

    public boolean getModCity()
    {
        return this.modCity;
    }

    public void setModCity(final boolean val)
    {
        this.modCity = val;
    }

    public boolean getModState()
    {
        return this.modState;
    }

    public void setModState(final boolean val)
    {
        this.modState = val;
    }

    public boolean getModZip()
    {
        return this.modZip;
    }

    public void setModZip(final boolean val)
    {
        this.modZip = val;
    }

    public boolean getModMinSalary()
    {
        return this.modMinSalary;
    }

    public void setModMinSalary(final boolean val)
    {
        this.modMinSalary = val;
    }

    public boolean getModMaxSalary()
    {
        return this.modMaxSalary;
    }

    public void setModMaxSalary(final boolean val)
    {
        this.modMaxSalary = val;
    }

    public boolean getModNoOfPositions()
    {
        return this.modNoOfPositions;
    }

    public void setModNoOfPositions(final boolean val)
    {
        this.modNoOfPositions = val;
    }

    public boolean getModStatus()
    {
        return this.modStatus;
    }

    public void setModStatus(final boolean val)
    {
        this.modStatus = val;
    }

    /**
     * Null strings are written as "", so every key is always present. String values are escaped
     * and placed between quotes. The key order and names match MonitorPosts.toJson.
     */
    public String toJson() {

        StringBuilder sb = new StringBuilder();

        sb.append("{");
        sb.append("\"strId\":\"").append(StringSanitizer.quoteJsonContent(id == null ? "" : id)).append("\"");
        sb.append(",\"strJobTitle\":\"").append(StringSanitizer.quoteJsonContent(jobTitle == null ? "" : jobTitle)).append("\"");
        sb.append(",\"strSource\":\"").append(StringSanitizer.quoteJsonContent(source == null ? "" : source)).append("\"");
        // The status is written as a bare number. All other values are either escaped quoted
        // strings or boolean literals.
        sb.append(",\"postStatus\":").append(postStatus);
        sb.append(",\"strPostStatusDesc\":\"").append(StringSanitizer.quoteJsonContent(postStatusDescription == null ? "" : postStatusDescription)).append("\"");
        // The key is spelled "bModJobtitle" with a lowercase t, unlike the field and accessor
        // names, because MonitorPosts.toJson uses the same spelling.
        sb.append(",\"bModJobtitle\":").append(modJobTitle);
        sb.append(",\"bModEmployer\":").append(modEmployer);
        sb.append(",\"bModCity\":").append(modCity);
        sb.append(",\"bModState\":").append(modState);
        sb.append(",\"bModZip\":").append(modZip);
        sb.append(",\"bModMinSalary\":").append(modMinSalary);
        sb.append(",\"bModMaxSalary\":").append(modMaxSalary);
        sb.append(",\"bModNoOfPositions\":").append(modNoOfPositions);
        sb.append(",\"bModStatus\":").append(modStatus);
        sb.append("}");

        return sb.toString();

    }

    @Override
    public String toString() {

        // Unlike toJson, null strings are printed here as "null". The key names match toJson's
        // keys, without the quotes.
        return getClass().getName() +
                "[" +
                "strId=" + id +
                ",strJobTitle=" + jobTitle +
                ",strSource=" + source +
                ",postStatus=" + postStatus +
                ",strPostStatusDesc=" + postStatusDescription +
                ",bModJobtitle=" + modJobTitle +
                ",bModEmployer=" + modEmployer +
                ",bModCity=" + modCity +
                ",bModState=" + modState +
                ",bModZip=" + modZip +
                ",bModMinSalary=" + modMinSalary +
                ",bModMaxSalary=" + modMaxSalary +
                ",bModNoOfPositions=" + modNoOfPositions +
                ",bModStatus=" + modStatus +
                "]";

    }

}
