/*
 * Orders DetailData items by key or by data, with the mode fixed at construction, so that one
 * class can serve as the Comparator for sorts on either field. Both modes use the same order of
 * checks. Null items come after present ones, then null values, then values that are blank after
 * trimming. Next, a DetailDataHeader with reset enabled comes first. Otherwise the strings are
 * compared ignoring case. Because it is Serializable, it can be stored with the collections that
 * use it.
 */
package com.dranetro.common.services.storage.model;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataHeader;

import java.io.Serializable;
import java.util.Comparator;

/**
 * The Class KeyValueSort.
 */
public class KeyValueSort implements Comparator<DetailData>, Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -1243620457604479474L;

	/**
	 * Compares by key or by data, depending on the sort mode.
	 */
	@Override
	public int compare(DetailData first, DetailData second) {
		// The mode is read on every call, but only the constructor sets it, so one instance always
		// sorts the same way.
		if (sortByKey) {
			return compareByKey(first, second);
		} else {
			return compareByData(first, second);
		}
	}

	/** The sort by key. */
	private boolean sortByKey;

	/**
	 * Instantiates a new key value sort.
	 */
	public KeyValueSort(boolean sortByKey) {
		super();

		// True selects getKey for comparison and false selects getData; no other state affects the
		// result.
		this.sortByKey = sortByKey;
	}

	/**
	 * Compare by data.
	 */
	private int compareByData(DetailData first, DetailData second) {
		// Each check returns at the first difference, so items with data "b", "  " and null sort
		// as "b", "  ", null: blank data follows non-blank data and null data comes last.
		if (first == null && second == null) {
			return 0;
		} else if (first != null && second == null) {
			return -1;
		} else if (first == null) {
			return 1;
		} else if (first.getData() == null && second.getData() == null) {
			return 0;
		} else if (first.getData() != null && second.getData() == null) {
			return -1;
		} else if (first.getData() == null && second.getData() != null) {
			return 1;
		} else if ("".equals(first.getData().trim()) && "".equals(second.getData().trim())) {
			return 0;
		} else if (!"".equals(first.getData().trim()) && "".equals(second.getData().trim())) {
			return -1;
		} else if ("".equals(first.getData().trim()) && !"".equals(second.getData().trim())) {
			return 1;
		} else {
			// A reset-enabled header in first goes first; second is checked only when first is not a
			// DetailDataHeader.
			if (first instanceof DetailDataHeader) {
				if (((DetailDataHeader) first).isResetEnabled()) {
					return -1;
				}
			} else if (second instanceof DetailDataHeader) {
				if (((DetailDataHeader) second).isResetEnabled()) {
					return 1;
				}
			}

			// continue as usual
			return first.getData().compareToIgnoreCase(second.getData());
		}
	}

	/**
	 * Compare by key.
	 */
	private int compareByKey(DetailData first, DetailData second) {
		// These are the same checks as compareByData but on getKey: a null item, then a null key,
		// then a key that is blank after trimming each goes after a present one, and two of a kind
		// compare as 0.
		if (first == null && second == null) {
			return 0;
		} else if (first != null && second == null) {
			return -1;
		} else if (first == null) {
			return 1;
		} else if (first.getKey() == null && second.getKey() == null) {
			return 0;
		} else if (first.getKey() != null && second.getKey() == null) {
			return -1;
		} else if (first.getKey() == null && second.getKey() != null) {
			return 1;
		} else if ("".equals(first.getKey().trim()) && "".equals(second.getKey().trim())) {
			return 0;
		} else if (!"".equals(first.getKey().trim()) && "".equals(second.getKey().trim())) {
			return -1;
		} else if ("".equals(first.getKey().trim()) && !"".equals(second.getKey().trim())) {
			return 1;
		} else {
			// As with data, a first item that is a reset-enabled header returns -1 at once. The
			// second item is checked only when the first is not a DetailDataHeader, so a first
			// header without reset falls through to the plain key comparison.
			if (first instanceof DetailDataHeader) {
				if (((DetailDataHeader) first).isResetEnabled()) {
					return -1;
				}
			} else if (second instanceof DetailDataHeader) {
				if (((DetailDataHeader) second).isResetEnabled()) {
					return 1;
				}
			}

			// continue as usual
			return first.getKey().compareToIgnoreCase(second.getKey());
		}
	}
}
