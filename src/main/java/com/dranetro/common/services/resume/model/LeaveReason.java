package com.dranetro.common.services.resume.model;

import com.dranetro.common.services.core.detail.DetailData;

/**
 * The Class LeaveReason.
 */
public class LeaveReason extends DetailData {

    private static final long serialVersionUID = 324534665401L;

    /**
     * Instantiates a new leave reason.
     */
    public LeaveReason(int index) {
        // Starts with empty key and data, so only the index tells instances apart.
        super("", "", false);
        i = index;
    }
}
