package com.dranetro.common.services.resume.model;

import com.dranetro.common.services.core.detail.DetailData;

/**
 * One CIP (Classification of Instructional Programs) entry: key = CipCode, data = CipTitle.
 */
public class CipData extends DetailData {

    private static final long serialVersionUID = 324534665501L;
}
