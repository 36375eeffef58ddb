/*
 * A mutable holder for one saved application's id, title and preview URL, plus a selection flag.
 * The defaults are 0, "" and false until the setters fill them.
 */
package app.employment;

/**
 * One saved state (SOSA) application of the user, as the SOSA header list gives it:
 * StateApplicationId, ApplicationTitle, PreviewUrl.
 */
public class ApplicationSummary {
    private int stateApplicationId = 0;
    private String applicationTitle = "";
    private String previewUrl = "";
    private boolean selected = false;

    public ApplicationSummary() {
    }

    /**
     * The getters use short names, getId and getTitle, while the setters keep the full field
     * names.
     */
    public int getId() { return stateApplicationId; }
    public void setStateApplicationId(int stateApplicationId) { this.stateApplicationId = stateApplicationId; }
    public String getTitle() { return applicationTitle; }
    public void setApplicationTitle(String applicationTitle) { this.applicationTitle = applicationTitle; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    @Override
    public String toString() {
        return "ApplicationSummary[stateApplicationId=" + stateApplicationId + ",applicationTitle=" + applicationTitle
                + ",previewUrl=" + previewUrl + ",selected=" + selected + "]";
    }
}
