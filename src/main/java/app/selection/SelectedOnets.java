package app.selection;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.occ.model.OnetData;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.SelectionBase;

/**
 * Wraps the caller's list of selected occupations. Elements are cast to OnetData when iterated,
 * and null elements are skipped by every query.
 */
public class SelectedOnets extends SelectionBase {

	//region fields
	private ArrayList selectedOnets;
	//endregion

	public SelectedOnets(ArrayList selectedOnets) {
		super();

		// Keeps the caller's list itself, not a copy, so later changes to it show through every
		// method here.
		this.selectedOnets = selectedOnets;
	}

	/**
	 * Get the occupations the user selected for their account.
	 */
	public ArrayList<OnetData> getSelectedOnets() {
		return selectedOnets;
	}

	/**
	 * Get the list of user-selected occupations that are not null and are valid.
	 */
	public ArrayList<OnetData> getValidOnets() {

		// Always a new list, empty when nothing is selected, so callers never receive null.
		ArrayList validOnets = new ArrayList();

		if (hasSelections()) {

			for (OnetData onet : (ArrayList<OnetData>) selectedOnets) {

				if (onet != null && onet.isValid()) {
					validOnets.add(onet);
				}
			}
		}

		return validOnets;
	}

	/**
	 * Count the occupations the user selected for their account that are valid.
	 */
	public int countValidOnets() {

		int count = 0;

		if (!hasSelections()) {
			return count;
		}

		for (OnetData d : (ArrayList<OnetData>) selectedOnets) {

			if (d != null && d.isValid()) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Create a single comma-separated String of the accepted, non-empty Onet
	 * codes in the selected Onet List.
     */
	public String joinOnetData() {
		final StringBuilder sb = new StringBuilder();

		if (selectedOnets != null && selectedOnets.size() > 0) {
			for (DetailData d : (ArrayList<OnetData>) selectedOnets) {
				// Codes are trimmed before the check and before joining. Blank codes and codes
				// rejected by isValidCode are dropped.
				if (d != null && d.getData() != null && !"".equals(d.getData().trim()) && isValidCode(d.getData().trim())) {
					sb.append(d.getData().trim()).append(",");
				}
			}
		}
		String result = sb.toString().trim();

		// Drops the single trailing comma: accepted codes "a" and "b" build "a,b," and return
		// "a,b". With no accepted code the result is "".
		if (result.contains(",") && result.lastIndexOf(",") == (result.length() - 1)) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * Locate the first valid Onet that was selected by the user.
	 */
	public OnetData getFirstValidOnet() {

		if (!hasSelections()) {
			return null;
		}

		for (OnetData d : (ArrayList<OnetData>) selectedOnets) {

			if (d != null && d.isValid()) {
				return d;
			}
		}

		return null;
	}

	/**
	 * Determine whether there are any selections in this object.
	 */
	public boolean hasSelections() {
		// False for both a null list and an empty one.
		return (selectedOnets != null && selectedOnets.size() > 0);
	}

	/**
	 * Set the occupations the user selected for their account.
	 * @param selectedOnets New value for the selected onet occupations.
	 */
	public void setSelectedOnets(ArrayList selectedOnets) {
		this.selectedOnets = selectedOnets;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("[").append("selectedOnets=")
				.append(selectedOnets != null ? Arrays.toString(selectedOnets.toArray()) : "")
                .append("]");

		return sb.toString();
	}
}
