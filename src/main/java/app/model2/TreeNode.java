package app.model2;

/**
 * Node of a tree.
 */
public class TreeNode {
	
	/** The title of the node. */
	private transient String title;
	
	/** The type of the node. */
	private final transient int nodeType;
	
	/** The display order. */
	private transient int displayOrder;
	
	/** Is this node currently selected? */
	private transient boolean selected;
	
	/** Is this node editable? */
	private final transient boolean editable;
	
	/** Create an empty node.  Marked as editable and not selected. */
	public TreeNode() {
		// Defaults: an empty title, type 0, display order -1, not selected, editable.
		this("", 0, -1, false, true);
	}

	/** Create an instance of the node with type 0.  Marked as editable and selected. */
	public TreeNode(
			final String _strTitle,
			final int _displayOrder) {
		// Differs from the no-argument form in being selected and taking a title and order.
		this(_strTitle, 0, _displayOrder, true, true);
	}
	
	/** Create an instance of the node. */
	public TreeNode(
			final String _strTitle,
			final int _nodeType,
			final int _displayOrder,
			final boolean _selected,
			final boolean _editable) {
		// Every field is transient, so serialization that honors transient skips them all. The
		// type and editable flag are final and have no setters, so they are fixed at construction.
		title = _strTitle;
		nodeType = _nodeType;
		displayOrder = _displayOrder;

		selected = _selected;

		editable = _editable;
	}
	
	public int getDisplayOrder() {
		return displayOrder;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getType() {
		return nodeType;
	}
	
	public boolean isEditable() {
		return editable;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setDisplayOrder(final int i) {
		displayOrder = i;
	}
	
	public void setTitle(final String s) {
		title = s;
	}
	
	public void setSelected(final boolean b) {
		selected = b;
	}
	
	/** Produce a string representation of an instance for troubleshooting. */
	@Override
	public String toString() {
		final StringBuilder buf = new StringBuilder();

		buf.append(getClass().getName());
		buf.append("[");
		buf.append("strNodeTitle=");
		buf.append(title);
		buf.append(", ");
		buf.append("nodeType=");
		buf.append(nodeType);
		buf.append(", ");
		buf.append("displayOrder=");
		buf.append(displayOrder);
		buf.append(", ");
		buf.append("bSelected=");
		buf.append(selected);
		buf.append(", ");
		buf.append("bEditable=");
		buf.append(editable);
		buf.append("]");

		return buf.toString();
	}
}
