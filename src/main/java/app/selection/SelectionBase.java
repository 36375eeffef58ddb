package app.selection;

/**
 * An occupation group of the results list and map: its code, name and the four icons for the
 * plain, selected, preferred and selected preferred states (getIconId 0 to 3).
 */
public class SelectionBase {

	private final int[] iconIds;

	public SelectionBase(Integer code, String name, int icon, int iconSelected, int iconPreferred, int iconSelectedPreferred) {
		this.iconIds = new int[]{icon, iconSelected, iconPreferred, iconSelectedPreferred};
	}

	public int getIconId(int index) {
		return iconIds[index];
	}
}
