/*
 * Keeps the state of one session: a mode, task and item counters, a selected DocumentPart, a
 * Resume template and an item list. TreeNode commands are routed by their type, from 1 to 10, to
 * the matching title or value setter on the template, and they do nothing while no template is
 * set. createRequestInfo snapshots six flags of the selected part into a StateFlags. isComplete
 * and hasSelectedResume derive status from the counters and from the selected part's name.
 */
package app.scan;

import java.util.ArrayList;
import java.util.Locale;

import app.model2.DocumentPart;
import app.model2.Resume;
import app.model2.StateFlags;
import app.model2.TreeNode;

public class ScanSession {

    private int sessionMode = 0;
    private boolean finished = false;
    private int updatesCount = 0;
    private int generatedCount = 0;
    private DocumentPart selectedResume = null;
    private Resume template = null;
    private int pendingCount = 0;
    private int taskCount = 0;
    private int taskLimit = 0;
    private int extraCount = 0;
    /**
     * Starts as an empty list, so getItems returns non-null until setItems is given null.
     */
    private ArrayList items = new ArrayList();
    private int count = 0;
    private boolean editable = false;

    /**
     * Only the mode is taken here. The template stays null, so commands are ignored until
     * setTemplate is called.
     */
    public ScanSession(int sessionType) {
        this.sessionMode = sessionType;
        this.selectedResume = null;
        this.template = null;
    }

    /**
     * Apply uicomponent command.
     */
    public void applyCommand(TreeNode uiComponent) {
        // A null template or component makes the call do nothing, and types outside 1 to 10 are
        // ignored as well.
        if (this.template != null && uiComponent != null) {
            switch (uiComponent.getType()) {
                case 1: {
                    // A null title is stored as an empty string rather than passed on.
                    this.template.setFirstTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 2: {
                    this.template.setSecondTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 3: {
                    this.template.setThirdTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 4: {
                    this.template.setFourthTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 5: {
                    this.template.setFifthTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 6: {
                    this.template.setSixthTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 7: {
                    this.template.setSeventhTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 8: {
                    this.template.setEighthTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 9: {
                    this.template.setNinthTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
                case 10: {
                    this.template.setTenthTitle(uiComponent.getTitle() != null ? uiComponent.getTitle() : "");
                    break;
                }
            }
        }
    }

    public void setUpdatesCount(int updatesCount) {
        this.updatesCount = updatesCount;
    }

    public ArrayList getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    /**
     * Create request state data.
     */
    public StateFlags createRequestInfo() {
        // Without a selected part, a StateFlags with its own defaults is returned, never null.
        if (this.selectedResume == null) {
            return new StateFlags();
        }
        StateFlags info = new StateFlags();
        // Copies expanded, visible, selected, checked, enabled and editable from the selected
        // part; the session's own editable field is not used here.
        info.setExpanded(this.selectedResume.getExpanded());
        info.setVisible(this.selectedResume.getVisible());
        info.setSelected(this.selectedResume.getSelected());
        info.setChecked(this.selectedResume.getChecked());
        info.setEnabled(this.selectedResume.getEnabled());
        info.setEditable(this.selectedResume.getEditable());
        return info;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getSessionMode() {
        return sessionMode;
    }

    public DocumentPart getSelectedResume() {
        return selectedResume;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public int getTaskLimit() {
        return taskLimit;
    }

    public Resume getTemplate() {
        return template;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    /**
     * Is complete.
     */
    public boolean isComplete() {
        // Both counts start at 0, so a new session reports complete. With 3 tasks and a limit of 5
        // the result is false; at 5 of 5 it is true.
        return this.getTaskCount() >= this.getTaskLimit();
    }

    /**
     * Determines if a selected resume other than the preview exists.
     */
    public boolean hasSelectedResume() {
        // Rejects a missing or blank name and the name preview resume. The name is trimmed and
        // lowercased with Locale.US, so the default locale cannot change the comparison, and "
        // Preview Resume " is rejected.
        return selectedResume != null && selectedResume.getName() != null && !"".equals(selectedResume.getName().trim()) && !"preview resume".equals(selectedResume.getName().trim().toLowerCase(Locale.US));
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGeneratedCount(int generatedCount) {
        this.generatedCount = generatedCount;
    }

    /**
     * Apply uicomponent value.
     */
    public void applyCommandValue(TreeNode uiComponent, int value) {
        // The component's type selects the slot, so a type-3 node writes setThirdValue.
        if (this.template != null && uiComponent != null) {
            this.applyValue(uiComponent.getType(), value);
        }
    }

    /**
     * Apply value.
     */
    public void applyValue(int commandId, int value) {
        // There is no template check here. Called with an id from 1 to 10 while template is null,
        // it throws NullPointerException; other ids are ignored.
        switch (commandId) {
            case 1: {
                this.template.setFirstValue(value);
                break;
            }
            case 2: {
                this.template.setSecondValue(value);
                break;
            }
            case 3: {
                this.template.setThirdValue(value);
                break;
            }
            case 4: {
                this.template.setFourthValue(value);
                break;
            }
            case 5: {
                this.template.setFifthValue(value);
                break;
            }
            case 6: {
                this.template.setSixthValue(value);
                break;
            }
            case 7: {
                this.template.setSeventhValue(value);
                break;
            }
            case 8: {
                this.template.setEighthValue(value);
                break;
            }
            case 9: {
                this.template.setNinthValue(value);
                break;
            }
            case 10: {
                this.template.setTenthValue(value);
                break;
            }
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setSessionMode(int sessionMode) {
        this.sessionMode = sessionMode;
    }

    public void setSelectedResume(DocumentPart selectedResume) {
        this.selectedResume = selectedResume;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setTaskLimit(int taskLimit) {
        this.taskLimit = taskLimit;
    }

    public void setTemplate(Resume template) {
        this.template = template;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    /**
     * Get string representation object.
     */
    @Override
    public String toString() {
        // Reports the mode, the update, generated and task counts, the selected part and the
        // template; the other counters and flags are left out.
        return this.getClass().getName() + "[sessionMode=" + this.sessionMode + ", updatesCount=" + this.updatesCount + ", generatedCount=" + this.generatedCount + ", tasks=" + this.taskCount + ", selectedResume=" + this.selectedResume + ", template=" + this.template + "]";
    }
}
