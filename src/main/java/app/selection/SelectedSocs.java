package app.selection;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.occ.model.SocData;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.SelectionBase;

public class SelectedSocs extends SelectionBase {

	//region fields
	private ArrayList selectedSocs;
	//endregion

	public SelectedSocs(ArrayList selectedSocs) {
		super();

		// Keeps the caller's list reference, not a copy.
		this.selectedSocs = selectedSocs;
	}

	/**
	 * Get the first SOC resource that is marked as filtered but is not marked
	 * as not valid.
	 */
	public SocData getFirstFilterSoc() {

		if (!hasSelections()) {
			return null;
		}

		// List order decides the result: the first entry that is non-null, not marked not valid
		// and a filter resource is returned.
		for (SocData s : (ArrayList<SocData>) selectedSocs) {

			if (s == null || s.isNotValid()) {
				continue;
			}

			if (s.isFilterResource()) {

				return s;
			}
		}

		return null;
	}

	/**
	 * Get the occupations the user selected for their account.
	 */
	public ArrayList<SocData> getSelectedSocs() {
		return selectedSocs;
	}

	/**
	 * Get the list of user-selected occupations that are not null and are valid.
	 */
	public ArrayList<SocData> getValidSocs() {

		// Always a new list, empty when nothing is selected.
		ArrayList validSocs = new ArrayList();

		if (hasSelections()) {

			for (DetailData soc : (ArrayList<SocData>) selectedSocs) {

				if (soc != null && soc.isValid()) {

					validSocs.add(soc);
				}
			}
		}

		return validSocs;
	}

	/**
	 * Count the occupations the user selected for their account that are valid.
	 */
	public int countValidSocs() {

		int count = 0;

		if (!hasSelections()) {
			return count;
		}

		for (DetailData d : (ArrayList<SocData>) selectedSocs) {

			if (d != null && d.isValid()) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Create a single comma-separated String of the accepted codes of the
	 * selected SOCs that are not marked as not valid.
	 */
	public String joinSocCodes() {

		final StringBuilder sb = new StringBuilder();

		if (hasSelections()) {

			for (DetailData d : (ArrayList<SocData>) selectedSocs) {

				// Filters on !isNotValid, not the isValid test used by getValidSocs and
				// countValidSocs, so the joined codes and the valid list match only where those
				// two flags agree.
				if (d != null && !d.isNotValid() && isValidCode(d.getData().trim())) {

					sb.append(d.getData().trim()).append(",");
				}
			}
		}

		final String result = sb.toString();

		// The trailing comma is removed only when the result is longer than 2 characters, e.g.
		// "a,b," becomes "a,b".
		if (result.length() > 2 && result.contains(",") && result.lastIndexOf(",") == (result.length() - 1)) {

			return result.substring(0, result.length() - 1).trim();
		}

		return result.trim();
	}

	/**
	 * Locate the first valid SOC that was selected by the user.
	 */
	public SocData getFirstValidSoc() {

		if (!hasSelections()) {
			return null;
		}

		for (SocData soc : (ArrayList<SocData>) selectedSocs) {

			if (soc != null && soc.isValid()) {
				return soc;
			}
		}

		return null;
	}

	/**
	 * Determine whether there are any selections in this object.
	 */
	public boolean hasSelections() {
		return (selectedSocs != null && selectedSocs.size() > 0);
	}

	/**
	 * Set the occupations the user selected for their account.
	 * @param newSocs New value for the selected soc occupations.
	 */
	public void setSelectedSocs(ArrayList newSocs) {
		// Replaces the list reference. Null is accepted and reads as no selections.
		selectedSocs = newSocs;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[")
				.append("selectedSocs=")
				.append(selectedSocs != null ? Arrays.toString(selectedSocs.toArray()) : "")
				.append("]");
		return builder.toString();
	}
}
