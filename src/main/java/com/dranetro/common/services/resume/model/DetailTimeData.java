/*
 * Builds a DetailData from two keys and a data string, then stores the given index in the
 * inherited field i.
 */
package com.dranetro.common.services.resume.model;

import com.dranetro.common.services.core.detail.DetailData;

public class DetailTimeData extends DetailData {

    private static final long serialVersionUID = 324534645601L;

    /**
     * Instantiates a new detail time data.
     */
    public DetailTimeData(String key, String data, String key2, int index) {
        super(key, data, key2);

        i = index;
    }
}
