/*
 * Drives the work orders list under Robolectric against stub services started and stopped around
 * each test. It covers the drawer fragment, which pages through the stub data, searches through
 * the host's search intent and reloads on close, and the single-contact activity, which has no
 * search view. The rows helper only polls the adapter count, so it also serves to wait for each
 * page and reload to arrive.
 */
package com.example.bbc.ipos.optical;

import static com.example.bbc.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bbc.Host;
import com.example.bbc.Services;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.WorkOrdersActivity;
import com.example.bbc.ipos.fragments.WorkOrdersFragment;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubservices.Main;

/** Work orders of the store (paged, searched) and of one contact. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrdersTest {
    /**
     * Stub services for the running test; the paging test adds orders straight into its data
     * store.
     */
    Main services;

    @Before
    public void start() throws Exception {
        services = Services.start();
    }

    @After
    public void stop() {
        services.stop();
    }

    /**
     * Polls until the adapter reports exactly the given count; unlike the other list helpers, it
     * does not idle the main looper afterwards.
     */
    static ListView rows(Activity activity, int count) {
        ListView list = activity.findViewById(R.id.lvWorkOrders);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Returns the controller, not the activity, so tests can pause, resume and send new intents.
     */
    static ActivityController<Host> host() {
        return Host.start(WorkOrdersFragment.class);
    }

    @Test
    public void pagesOfHundredThenTwenty() {
        // The orders are added before the screen opens, so the first load sees them: 3 seeded plus
        // 125 gives 128.
        JsonArray orders = services.data.db.getAsJsonArray("workOrders");
        for (int i = 0; i < 125; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("OrderNumber", 1000 + i);
            o.addProperty("CreateStoreId", 1);
            // i % 60 keeps the minute at two digits, from 00 to 59.
            o.addProperty("CreateTime", String.format("2023-01-01T10:%02d:00", i % 60));
            orders.add(o);
        }
        Host host = host().get();
        ListView list = rows(host, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, list.getAdapter().getCount());
        // A recycled row of an order with a contact keeps no name for one without.
        View recycled = list.getAdapter().getView(0, null, list);
        assertEquals("Mario", ((TextView) recycled.findViewById(R.id.tvFirstName)).getText().toString());
        // Position 99 is an added order that has no contact.
        list.getAdapter().getView(99, recycled, list);
        assertEquals("", ((TextView) recycled.findViewById(R.id.tvFirstName)).getText().toString());
        // Selecting the last loaded row fetches the next page: row 99 brings 100 + 20 = 120, and
        // row 119 brings the last 8, for 128.
        list.setSelection(99);
        rows(host, 120);
        list.setSelection(119);
        rows(host, 128);
    }

    @Test
    public void searchAndClose() throws Exception {
        ActivityController<Host> controller = host();
        rows(controller.get(), 3);
        // Host exposes the fragment it shows; its searchView exists only after the menu is built,
        // hence the idle before the check.
        WorkOrdersFragment fragment = (WorkOrdersFragment) controller.get().fragment;
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.searchView);
        fragment.searchView.setQuery("frame", true);
        // Here SearchView has no searchable info to send its ACTION_SEARCH with, so the intent is
        // delivered as Android delivers it to the resumed host: pause, onNewIntent, resume.
        controller.pause().newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "frame")).resume();
        // Only order 703 matches "frame"; onClose brings back all three.
        rows(controller.get(), 1);
        assertEquals(703, State.Instance.workOrders.get(0).OrderNumber.intValue());
        fragment.onClose();
        rows(controller.get(), 3);

        // A reload that fails after the page was left.
        try (ServerSocket closed = new ServerSocket(0)) {
            Settings.Instance.dataServiceURL = "127.0.0.1:" + closed.getLocalPort();
        }
        fragment.onClose();
        // The fragment is removed before the failed reply arrives, and the test waits for the
        // generic error toast to be shown anyway.
        controller.get().getFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersOfOneContact() {
        // For one contact, the activity lists that contact's two orders, shows the name as
        // subtitle and the add button, and builds no search view.
        WorkOrdersActivity activity = Robolectric.buildActivity(WorkOrdersActivity.class,
                new Intent().putExtra("Contact", PrescriptionsTest.rossi())).setup().get();
        rows(activity, 2);
        assertEquals("Mario Rossi", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabAddWorkOrder).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((WorkOrdersFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame)).searchView);
    }
}
