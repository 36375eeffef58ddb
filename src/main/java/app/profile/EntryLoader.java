/*
 * Declares one callback that receives an answer item along with a target tag and a view id.
 */
package app.profile;

import app.option.AnswerItem;

/**
 * Accepts answer entries.
 */
public interface EntryLoader {
    void addEntry(String targetTag, int viewId, AnswerItem entry);
}
