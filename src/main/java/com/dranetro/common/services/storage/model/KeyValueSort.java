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
	public int compare(DetailData arg0, DetailData arg1) {
		// Both modes order alike: null entries, then null values, then blank values sort last; the
		// rest compare case-insensitively.
		if (sortByKey) {
			return compareByKey(arg0, arg1);
		} else {
			return compareByData(arg0, arg1);
		}
	}

	/** The sort by key. */
	private boolean sortByKey;

	/**
	 * Instantiates a new key value sort.
	 */
	public KeyValueSort(boolean sortByKey) {
		super();

		this.sortByKey = sortByKey;
	}

	/**
	 * Compare by data.
	 */
	private int compareByData(DetailData arg0, DetailData arg1) {
		// Example: data "  " sorts after "apple", and "Apple" against "apple" returns 0.
		if (arg0 == null && arg1 == null) {
			return 0;
		} else if (arg0 != null && arg1 == null) {
			return -1;
		} else if (arg0 == null) {
			return 1;
		} else if (arg0.getData() == null && arg1.getData() == null) {
			return 0;
		} else if (arg0.getData() != null && arg1.getData() == null) {
			return -1;
		} else if (arg0.getData() == null && arg1.getData() != null) {
			return 1;
		} else if ("".equals(arg0.getData().trim()) && "".equals(arg1.getData().trim())) {
			return 0;
		} else if (!"".equals(arg0.getData().trim()) && "".equals(arg1.getData().trim())) {
			return -1;
		} else if ("".equals(arg0.getData().trim()) && !"".equals(arg1.getData().trim())) {
			return 1;
		} else {
			// A reset-enabled header in arg0 goes first; arg1 is checked only when arg0 is not a
			// DetailDataHeader.
			if (arg0 instanceof DetailDataHeader) {
				if (((DetailDataHeader) arg0).isResetEnabled()) {
					return -1;
				}
			} else if (arg1 instanceof DetailDataHeader) {
				if (((DetailDataHeader) arg1).isResetEnabled()) {
					return 1;
				}
			}

			// continue as usual
			return arg0.getData().compareToIgnoreCase(arg1.getData());
		}
	}

	/**
	 * Compare by key.
	 */
	private int compareByKey(DetailData arg0, DetailData arg1) {
		// Same rules as compareByData, applied to getKey() instead of getData().
		if (arg0 == null && arg1 == null) {
			return 0;
		} else if (arg0 != null && arg1 == null) {
			return -1;
		} else if (arg0 == null) {
			return 1;
		} else if (arg0.getKey() == null && arg1.getKey() == null) {
			return 0;
		} else if (arg0.getKey() != null && arg1.getKey() == null) {
			return -1;
		} else if (arg0.getKey() == null && arg1.getKey() != null) {
			return 1;
		} else if ("".equals(arg0.getKey().trim()) && "".equals(arg1.getKey().trim())) {
			return 0;
		} else if (!"".equals(arg0.getKey().trim()) && "".equals(arg1.getKey().trim())) {
			return -1;
		} else if ("".equals(arg0.getKey().trim()) && !"".equals(arg1.getKey().trim())) {
			return 1;
		} else {
			if (arg0 instanceof DetailDataHeader) {
				if (((DetailDataHeader) arg0).isResetEnabled()) {
					return -1;
				}
			} else if (arg1 instanceof DetailDataHeader) {
				if (((DetailDataHeader) arg1).isResetEnabled()) {
					return 1;
				}
			}

			// continue as usual
			return arg0.getKey().compareToIgnoreCase(arg1.getKey());
		}
	}
}
