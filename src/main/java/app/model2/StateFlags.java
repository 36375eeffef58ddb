/*
 * Adds seven boolean flags to TrackedRecord, each starting false; the getters and setters read or
 * write their field directly, with no checks and no side effects.
 */
package app.model2;

import app.ui6.TrackedRecord;

/**
 * A set of boolean state flags.
 */
public class StateFlags extends TrackedRecord {
	
	/** Active flag. */
	protected boolean active = false;
	
	/** Checked flag. */
	protected boolean checked = false;
	
	/** Enabled flag. */
	protected boolean enabled = false;
	
	/** Editable flag. */
	protected boolean editable = false;
	
	/** Selected flag. */
	protected boolean selected = false;
	
	/** Expanded flag. */
	protected boolean expanded = false;
	
	/** Visible flag. */
	protected boolean visible = false;
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public boolean isEditable() {
		return editable;
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setVisible(final boolean b) {
		visible = b;
	}
	
	public void setEnabled(final boolean b) {
		enabled = b;
	}
	
	public void setSelected(final boolean b) {
		selected = b;
	}
	
	public void setEditable(final boolean b) {
		editable = b;
	}
	
	public void setExpanded(final boolean b) {
		expanded = b;
	}
	
	public void setChecked(final boolean b) {
		checked = b;
	}
}
