/*
 * Holds a weekly certification status report as plain strings plus a radius, all set through
 * setters and defaulting to null or 0. Two methods read the four text fields: getHelp joins
 * whichever of instructions, stats, period stats and today's stats are non-blank, and hasFullPlan
 * reports whether the first three are all non-blank. toJson and toString render every field, with
 * toJson turning nulls into empty strings and toString printing them as "null".
 */
package com.dranetro.gsimobilewslib.services.model;

import java.io.Serializable;

public class WeeklyCertStatusReport 
implements Serializable{
    private static final long serialVersionUID = 58L;
    
    private String instructions = null;
    private String stats = null;
    private String periodStats = null;
    private String statsToday = null;
    private String userZip = null;
    private String userState = null;
    private String userOnet = null;
    /**
     * The only non-string field; it stays 0 until setRadius is called.
     */
    private int radius = 0;
    
    /**
     * Joins the non-empty report texts, one per line
     * @return the joined text
     */
    public String getHelp(){
        // Each kept text is followed by a newline, so with instructions "A" and stats "B" only,
        // the result is "A\nB\n", and with all four null or blank it is the empty string.
        StringBuilder help = new StringBuilder();
        // A field is skipped when null or when trim leaves nothing, but a kept field is appended
        // untrimmed, so its leading and trailing spaces survive.
        if(instructions != null && !"".equals(instructions.trim())){
            help.append(instructions).append("\n");
        }
        if(stats != null && !"".equals(stats.trim())){
            help.append(stats).append("\n");
        }
        if(periodStats != null && !"".equals(periodStats.trim())){
            help.append(periodStats).append("\n");
        }
        if(statsToday != null && !"".equals(statsToday.trim())){
            help.append(statsToday).append("\n");
        }
        return help.toString();
    }

    public String getInstructions() {
        return instructions;
    }

    public String getPeriodStats() {
        return periodStats;
    }

    public int getRadius() {
        return radius;
    }

    public String getStats() {
        return stats;
    }

    public String getStatsToday() {
        return statsToday;
    }

    public String getUserOnet() {
        return userOnet;
    }

    public String getUserState() {
        return userState;
    }

    public String getUserZip() {
        return userZip;
    }
    
    /**
     * Checks that instructions, statistics and period statistics are set
     * @return <code>true</code> if all three are present and not blank
     */
    public boolean hasFullPlan(){
        // statsToday is not consulted here, so a report without today's stats still counts as a
        // full plan when the other three are set.
        if(instructions != null){
            if(!"".equals(instructions.trim())){
                if(stats != null){
                    if(!"".equals(stats.trim())){
                        if(periodStats != null){
                            if(!"".equals(periodStats.trim())){
                                return(true);
                            }
                        }
                    }
                }
            }
        }
        return(false);
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setPeriodStats(String periodStats) {
        this.periodStats = periodStats;
    }
    
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public void setStatsToday(String statsToday) {
        this.statsToday = statsToday;
    }

    public void setUserOnet(String userOnet) {
        this.userOnet = userOnet;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setUserZip(String userZip) {
        this.userZip = userZip;
    }
    
    public String toJson(){
        StringBuilder json = new StringBuilder();
        // The output starts with the class's fully qualified name before the brace, so the whole
        // string is not plain JSON, and values are inserted without escaping quotes or
        // backslashes.
        json.append(this.getClass().getName()).append('{');
        json.append("\"strInstructions\":\"");
        json.append((instructions == null) ? "" : instructions);
        json.append("\",");
        json.append("\"strStatistics\":\"");
        json.append((stats == null) ? "" : stats);
        json.append("\",");
        json.append("\"strLastPeriodStats\":\"");
        json.append((periodStats == null) ? "" : periodStats);
        json.append("\",");
        json.append("\"strStatsToday\":\"");
        json.append((statsToday == null) ? "" : statsToday);
        json.append("\",");
        json.append("\"strUserZip\":\"");
        json.append((userZip == null) ? "" : userZip);
        json.append("\",");
        json.append("\"strUserOnet\":\"");
        json.append((userOnet == null) ? "" : userOnet);
        json.append("\",");
        json.append("\"strUserState\":\"");
        json.append((userState == null) ? "" : userState);
        json.append("\",");
        // radius is the only value written without quotes, as a JSON number.
        json.append("\"radius\":").append(radius);
        json.append('}');
        return(json.toString());
    }
    
    /**
     * Nulls appear here as the text "null", and the labels match the keys used in toJson.
     */
    public String toString(){
        StringBuilder buff = new StringBuilder();
        buff.append(this.getClass().getName()).append('[');
        buff.append("strInstructions=").append(instructions).append(',');
        buff.append("strStatistics=").append(stats).append(',');
        buff.append("strLastPeriodStats=").append(periodStats).append(',');
        buff.append("strStatsToday=").append(statsToday).append(',');
        buff.append("strUserZip=").append(userZip).append(',');
        buff.append("strUserOnet=").append(userOnet).append(',');
        buff.append("strUserState=").append(userState).append(',');
        buff.append("radius=").append(radius);
        buff.append(']');
        return(buff.toString());
    }
}
