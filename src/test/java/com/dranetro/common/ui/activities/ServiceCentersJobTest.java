/*
 * A Robolectric test drives the launcher as a guest, with location permission granted and a
 * simulated GPS fix, and waits for the menu's service center card. The card's footer opens the
 * offices dialog. The test checks that the dialog's seven rows run by ascending distance, clicks
 * the third row and checks that the stored selected center matches it. Finally, the card's first
 * link must start a directions intent whose destination holds that office's first address line.
 */
package com.dranetro.common.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.R;
import app.dialog3.ServiceCenterDialog;
import app.location.ServiceCenter;
import app.menu.MenuSection;
import app.res3.ResourceIds;
import app.util2.ResourceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's service center card lists the offices nearest first; the office chosen there
 * is kept and its address opens directions.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCentersJobTest {

    @Test
    public void anOfficeIsChosenKeptAndGivesDirections() throws Exception {
        // The permissions are granted before launch so that the app may read the simulated
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.enterAsGuest(sa);
        // the device's position: Austin
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2672);
        here.setLongitude(-97.7431);
        shadowOf((LocationManager) sa.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Runs the main looper for about a second so the app's tasks can take up the position
        // before the menu opens.
        ShellTestSupport.settle();
        sa.findViewById(R.id.imgMenu).performClick();
        assertTrue("menu card", ShellTestSupport.waitFor(() -> card(sa) != null));

        card(sa).findViewById(ResourceIds.serviceFooter).performClick();
        assertTrue("offices", ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ServiceCenterDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView offices = dialog.findViewById(ResourceIds.LLSEARCHRESULTLIST);
        // the offices of the bundled list (workforce.json), nearest first
        assertEquals(7, offices.getAdapter().getCount());
        // Each adjacent pair must be non-decreasing: distances 1.2, 3.4, 3.4 pass, while 3.4
        // followed by 1.2 fails.
        for (int i = 1; i < offices.getAdapter().getCount(); i++) {
            assertTrue(miles(offices, i - 1) <= miles(offices, i));
        }

        ServiceCenter chosen = (ServiceCenter) offices.getAdapter().getItem(2);
        // getView builds a fresh row for position 2, and clicking that row is what stores the
        // choice.
        offices.getAdapter().getView(2, null, offices).performClick();
        assertEquals(chosen.getId(), ResourceHelper.PrefsStore.getSelectedCenter(sa).getId());

        ShellTestSupport.settle();
        // card(sa) builds the card's view anew after settling, so its link reflects the stored
        // center.
        card(sa).findViewById(ResourceIds.serviceLinkOne).performClick();
        // getNextStartedActivity consumes the started intent, which carries the directions intent
        // under EXTRA_INTENT.
        Intent directions = shadowOf(sa).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("https://maps.google.com/maps?daddr=")
                && directions.getData().getQueryParameter("daddr").contains(chosen.getAddressLine1()));
    }

    private static double miles(ListView offices, int i) {
        // getDistance returns text, and parseDouble throws on non-numeric text, which fails the
        // test.
        return Double.parseDouble(((ServiceCenter) offices.getAdapter().getItem(i)).getDistance());
    }

    /** The menu's service center card, once it holds an office. */
    private static View card(StartActivity sa) {
        // Returns null until the menu fragment exists, so waitFor keeps polling.
        if (!sa.hasModule("AppMenuFG")) return null;
        ListView menu = sa.getSupportFragmentManager().findFragmentByTag("AppMenuFG").getView().findViewById(ResourceIds.menuList);
        // The null-adapter check stops the loop until the list is bound.
        for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getCount(); i++) {
            Object o = menu.getAdapter().getItem(i);
            // Only a MenuSection with a service center qualifies; other rows, and sections without
            // one, are skipped.
            if (o instanceof MenuSection && ((MenuSection) o).getServiceCenter() != null) {
                return menu.getAdapter().getView(i, null, menu);
            }
        }
        return null;
    }
}
