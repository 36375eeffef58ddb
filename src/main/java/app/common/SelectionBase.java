package app.common;

import java.io.Serializable;
import java.util.Locale;

/**
 * Base of the occupation selections (SelectedOnets, SelectedSocs).
 */
public class SelectionBase implements Serializable {

	private static final long serialVersionUID = 1600L;

	/**
	 * A code that can be sent in a search: non-blank and not the "All" ("Todo" in Spanish) row of a
	 * picker list.
	 */
	protected boolean isValidCode(String code) {
		if (code == null || "".equals(code.trim())) {
			return false;
		}
		String lower = code.trim().toLowerCase(Locale.US);
		return !"all".equals(lower) && !"todo".equals(lower);
	}
}
