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

	/** Not a new entry still being filled in. */
	public boolean isFinished() {
		return !created;
	}
}
