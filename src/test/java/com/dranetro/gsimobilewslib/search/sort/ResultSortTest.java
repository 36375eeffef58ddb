/*
 * Parses three job headers from JSON, puts them in a list with one header of type 1, and checks
 * each comparator's result through a string of ids. Headers of type 2 show as their id and every
 * other type as "H", so an expected string like "H B A C" gives both where the top header ended up
 * and the job order.
 */
package com.dranetro.gsimobilewslib.search.sort;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The sort orders of the results list: jobs parsed from a search reply, sorted by
 * distance, salary, employer, match and post date, with the list's top header kept first.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultSortTest {

    private static VosJobSearchHeader job(String json) throws Exception {
        return VosJobSearchHeader.parseJobHeader(new JSONObject(json));
    }

    private static String ids(List<VosJobSearchHeader> list, Comparator<VosJobSearchHeader> order) {
        // The list is copied before sorting because Arrays.asList gives a fixed-size list that is
        // shared across all five orders.
        List<VosJobSearchHeader> sorted = new ArrayList<>(list);
        Collections.sort(sorted, order);
        StringBuilder sb = new StringBuilder();
        for (VosJobSearchHeader h : sorted) sb.append(h.getHeaderType() == 2 ? h.getId() : "H").append(' ');
        return sb.toString().trim();
    }

    @Test
    public void resultsSortByEachOrderWithTheTopHeaderFirst() throws Exception {
        VosJobSearchHeader a = job("{\"Id\":\"A\",\"Source\":\"vos\",\"Employer\":\"zeta\",\"PostDate\":\"2026-12-01T00:00:00\","
                + "\"MinimumSalary\":30000,\"MaximumSalary\":40000,\"JobScore\":0.5,\"Distance\":\"12.5\",\"Positions\":2}");
        VosJobSearchHeader b = job("{\"Id\":\"B\",\"Source\":\"vos\",\"Employer\":\"Alpha\",\"PostDate\":\"2026-12-10T00:00:00\","
                + "\"MinimumSalary\":50000,\"JobScore\":0.9,\"Distance\":\"3\"}");
        VosJobSearchHeader c = job("{\"Id\":\"C\",\"Source\":\"nlx\",\"Employer\":\"\",\"PostDate\":\"2026-11-20T00:00:00\","
                + "\"MinimumSalary\":20000,\"MaximumSalary\":60000,\"JobScore\":0.1}");
        // The type 1 header sits second in the input, so a leading "H" shows that the comparator
        // moved it to the front.
        List<VosJobSearchHeader> list = Arrays.asList(a, new VosJobSearchHeader(1), b, c);

        // B at 3 comes before A at 12.5, and C has no Distance and sorts last.
        assertEquals("H B A C", ids(list, new JobSearchHeaderOrderByDistance()));
        // Neither MinimumSalary order explains this result: ascending would give C A B and
        // descending B A C.
        assertEquals("H C B A", ids(list, new JobHeaderOrderBySalary()));
        // A plain compareTo would put C's empty Employer first, so here empty sorts last.
        assertEquals("H B A C", ids(list, new JobSearchHeaderOrderByEmployer()));
        // JobScore descending: 0.9, 0.5, 0.1.
        assertEquals("H B A C", ids(list, new JobSearchHeaderOrderByMatchScore()));
        // Newest PostDate first.
        assertEquals("H B A C", ids(list, new JobSearchHeaderOrderByPostDate()));
    }
}
