package app.model2;

import app.ui6.LabeledItem;

public abstract class DisplayItem extends LabeledItem {

	/**
	 * Defaults to false, so a new item reports isDisplay() false until setDisplay(true) is called.
	 */
	protected boolean bDisplay = false;
	
	public boolean isDisplay() {
		return bDisplay;
	}
	public void setDisplay(boolean b) {
		bDisplay = b;
	}

	/** A stored entry (id 1 or more) with local edits not yet sent. */
	public boolean isModified() {
		return edited;
	}
	public boolean isChanged() {
		return edited;
	}
	public void setChanged(boolean b) {
		edited = b;
	}
	/** Not a new entry still being filled in. */
	public boolean isFinished() {
		return !created;
	}
}
