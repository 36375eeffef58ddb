/*
 * Holds the military-service block of an eligibility payload: a displayed flag, a required flag
 * and a list of MilitaryServiceItem objects. parseSection reads that block from a JSON object and
 * hands the item array to MilitaryServiceItem.parseItems. toJson writes the block back, building
 * the item array from each item's toJson. copy and clone return new sections that share this
 * section's item list and advance a sequence counter.
 */
package app.eligibility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import app.log.Logger;
import app.text.JsonFields;

public class MilitaryServiceSection implements Cloneable {
	private boolean displayed				= false;
	private boolean required				= false;
	private ArrayList items					= null;
	/**
	 * Incremented on this section each time copy or clone runs, and the new section receives the
	 * value from before the increment. Example: with sequence 3, copy returns a section holding 3
	 * and leaves this one at 4.
	 */
	private int sequence					= 0;

	/**
	 * Uses the same comma rule as MilitaryServiceItem's question array: null items are skipped,
	 * and a null or empty list gives "[]".
	 */
	private final String serializeItems() {
		StringBuilder json = new StringBuilder();
		json.append("[");
		boolean isFirst = false;
		if(this.items != null && this.items.size() > 0) {
			Iterator standardIterator = this.items.iterator();
			MilitaryServiceItem item = null;
			while(standardIterator.hasNext()) {
				item = (MilitaryServiceItem)standardIterator.next();
				if(item != null) {
					if(!isFirst) {
						isFirst = true;
						json.append(item.toJson());
					} else {
						json.append(",");
						json.append(item.toJson());
					}
				}
			}
		}
		json.append("]");
		return json.toString();
	}

	/**
	 * Returns null unless key names a JSON object inside json. A missing or empty MilitaryService
	 * array still yields a section, but its items are null.
	 */
	public static final MilitaryServiceSection parseSection(JSONObject json, String key) {
		if(json != null && key != null && !"".equals(key.trim())) {
			try {
				if(json.has(key) && json.get(key) != null && json.get(key) instanceof JSONObject) {
					JSONObject selectedJSONObject = (JSONObject)json.get(key);
					MilitaryServiceSection section = new MilitaryServiceSection();
					section.setDisplayed(JsonFields.getBoolean(selectedJSONObject, "MilitaryService_IsDisplayed"));
					section.setRequired(JsonFields.getBoolean(selectedJSONObject, "MilitaryService_IsRequired"));
					section.setItems(MilitaryServiceItem.parseItems(selectedJSONObject, "MilitaryService"));
					return section;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Only the list reference is passed, so both sections see the same MilitaryServiceItem
	 * objects, and adding to or removing from one list shows in the other.
	 */
	public MilitaryServiceSection copy() {
		final MilitaryServiceSection section = new MilitaryServiceSection();
		section.setDisplayed(this.displayed);
		section.setRequired(this.required);
		section.setItems(this.items);
		section.setSequence((this.sequence++));
		return section;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * super.clone gives a field-by-field copy, so the clone shares the items list as well. If
	 * super.clone throws, copy() is used instead, which advances sequence the same way.
	 */
	@Override
	public Object clone() {
		try {
			Object object = super.clone();
			if(object instanceof MilitaryServiceSection) {
				MilitaryServiceSection section = (MilitaryServiceSection)object;
				section.setSequence(this.sequence++);
				return section;
			} else {
				return copy();
			}
		} catch(Exception e) {
			e.printStackTrace();
			return copy();
		}
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public boolean isRequired() {
		return required;
	}

	/**
	 * Follows the same rule as MilitaryServiceItem.findNoChoice: a selected item is returned at
	 * once, otherwise the last item described as no. Because parseItems marks an item selected
	 * only when its id is "0", a freshly parsed list returns the item with id "0" when there is
	 * one.
	 */
	public final MilitaryServiceItem findNoItem() {
		MilitaryServiceItem noItem = null;
		if(this.items != null && this.items.size() != 0) {
			Iterator noItems = this.items.iterator();
			MilitaryServiceItem item = null;

			while(noItems.hasNext()) {
				item = (MilitaryServiceItem)noItems.next();
				if(item != null) {
					if(item.isMilitaryServiceSelected()) {
						noItem = item;
						break;
					} else if(item.getMilitaryServiceDesc()!=null && "no".equals(item.getMilitaryServiceDesc().trim().toLowerCase(Locale.US).trim())) {
						noItem = item;
					}
				}
			}
		}
		return noItem;
	}

	public void setSequence(int i) {
		this.sequence = i;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String toJson() {
		StringBuilder json = new StringBuilder();
		json.append("{");
		json.append("\"MilitaryService_IsDisplayed\":").append(this.displayed);
		json.append(",\"MilitaryService_IsRequired\":").append(this.required);
		json.append(",\"MilitaryService\":").append(serializeItems());
		json.append("}");
		// Every call logs the full JSON under the MSI tag before returning it.
		Logger.getInstance().log("MSI", "toJson:"+json.toString());
		return json.toString();
	}

	@Override
	public String toString() {
		// Prints the item count rather than the items themselves, or an empty value when items is
		// null.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getClass().getName()).append("[bMilitaryServiceIsDisplayed=").append(this.displayed).append(",bMilitaryServiceIsRequired=").append(this.required).append(",militaryServiceChildren=").append(this.items != null ? Integer.valueOf(this.items.size()) : "").append("]");
		return stringBuilder.toString();
	}
}
