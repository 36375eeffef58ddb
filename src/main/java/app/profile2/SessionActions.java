/*
 * Declares the callbacks a session screen exposes: checking editability, choosing sections and
 * pages, navigating with a DataItem, setting status and tabs, showing an answer dialog, updating
 * and saving field data, adding and removing entries, and redrawing the screen.
 */
package app.profile2;

import app.fields.DataItem;
import app.option.AnswerItem;

/**
 * Common interface for classes with event reaction handling methods.
 * 
 */
public interface SessionActions {

    public abstract boolean isEditable();
    
    public abstract void selectSection(int action);
    
    public abstract void loadPage(int action, String key);
    
    public abstract void showPage(int action);
    
    public abstract void navigateTo(int action, DataItem data);

    public abstract void setStatus(String message, String tag);
    
	public abstract void setSelectedTab(int tab);
	
	public abstract void showDialog(int activityId, AnswerItem answer, boolean remove);

    /**
     * Takes the field name before the field id, while updateField2 takes the id first, so
     * arguments passed in the wrong order are easy to miss.
     */
    public abstract void setFieldValue(String fieldName, int fieldId, int iteration, int activityId);
    
    public abstract void updateField2(int fieldId, String fieldName, int iteration);
    
    public abstract void saveRecord(String activity, int recordClassId, int activityId, int keyValue, int level, String status);
    
	public abstract void addEntry(String message, int layoutId, int iterations);
	
	public abstract void removeEntry(String message, int layoutId, int iterations);
	
	public abstract void refreshScreen();
}
