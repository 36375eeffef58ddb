/*
 * The constructor fixes whether key or label is compared; each value is trimmed and compared
 * ignoring case, and a null option counts as blank.
 */
package sorting;

import app.option.AnswerItem;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders picker options by key (code) or by label, ignoring case; blank or missing ones go last.
 */
public class OptionComparator implements Comparator<AnswerItem>, Serializable {

	private static final long serialVersionUID = 1800L;

	private final boolean sortByKey;

	public OptionComparator(boolean sortByKey) {
		this.sortByKey = sortByKey;
	}

	@Override
	public int compare(AnswerItem first, AnswerItem second) {
		String a = first == null ? null : (sortByKey ? first.getKey() : first.getLabel());
		String b = second == null ? null : (sortByKey ? second.getKey() : second.getLabel());
		boolean aBlank = a == null || "".equals(a.trim());
		boolean bBlank = b == null || "".equals(b.trim());
		if (aBlank || bBlank) {
			// Two blanks tie at 0; a lone blank gives 1 when first and -1 when second, so
			// compare(null, "Apple") is 1 and blanks sort last.
			return aBlank == bBlank ? 0 : (aBlank ? 1 : -1);
		}
		return a.trim().compareToIgnoreCase(b.trim());
	}
}
