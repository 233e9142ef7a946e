/*
 * Checks how a Job keeps its containers (UDCs) and walks its picking route, using fresh State and
 * Settings singletons. Adding or duplicating a container makes it the working one.
 * goToNextPickingItem both advances the route and drops the finished item's quantity into that
 * working container, so a container has to be added before the route is walked. Scanned totals and
 * per-barcode quantities are counted across the job's containers, as the duplicate test shows with
 * two of them.
 */
package com.example.bbc.dataModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/** Job's containers (UDCs) and its picking route. */
@RunWith(RobolectricTestRunner.class)
public class JobTest {
    Job job;

    /**
     * The singletons are replaced before each test so nothing left by an earlier test leaks in.
     * Store id 3 and the single loaded type (id 7, code PAL) are the values the first container is
     * expected to carry.
     */
    @Before
    public void setUp() {
        State.Instance = new State();
        Settings.Instance = new Settings();
        Settings.Instance.storeId = 3;
        ProductContainerType type = new ProductContainerType();
        type.ProductContainerTypeId = 7;
        type.Code = "PAL";
        State.Instance.productContainerTypes = new ArrayList<>(Arrays.asList(type));
        job = new Job();
        job.JobId = 42;
        job.Type = "PCK";
    }

    @Test
    public void addUDCMakesTheScannedContainerTheWorkingOne() {
        assertEquals("", job.getDocumentInfo()); // a picking job with no container yet
        // The new Packing container is stamped with type id 7, JobId 42 and store id 3, all set in
        // setUp.
        job.addUDC("UDC1", ProductContainer.Types.Packing);
        ProductContainer first = job.getWorkingProductContainer();
        assertEquals("UDC1", first.Barcode);
        assertEquals(42, (int) job.JobContainers.get(0).JobId);
        assertEquals(7, (int) first.ProductContainerTypeId);
        assertEquals(3, (int) first.StoreId);

        job.addUDC("UDC2", ProductContainer.Types.Default); // no "DC" type loaded: id 1
        assertEquals(2, job.getUDCsCount());
        assertEquals("UDC2", job.getWorkingProductContainer().Barcode);
        assertEquals(1, (int) job.getWorkingProductContainer().ProductContainerTypeId);
        assertFalse(first.IsWorkingContainer);

        // Scanning a known container again only selects it.
        job.addUDC("UDC1", ProductContainer.Types.Packing);
        assertEquals(2, job.getUDCsCount());
        assertSame(first, job.getWorkingProductContainer());
        assertTrue(job.containsUDC("UDC2"));
        assertFalse(job.containsUDC("UDC3"));
    }

    @Test
    public void duplicateUDCCopiesTheProductsIntoANewWorkingContainer() throws Exception {
        job.addUDC("UDC1", ProductContainer.Types.Packing);
        ProductContainer original = job.getWorkingProductContainer();
        original.addProduct("8001");
        original.addProduct("8001");
        original.addProduct("8002");

        // The original holds 8001 twice and 8002 once. So the copy reports 3 products, the job
        // counts 3 + 3 = 6 scanned items, and 8001 totals 2 + 2 = 4 across both containers.
        job.duplicateUDC("UDC9");

        ProductContainer copy = job.getWorkingProductContainer();
        assertEquals(2, job.getUDCsCount());
        assertEquals("UDC9", copy.Barcode);
        assertFalse(original.IsWorkingContainer);
        assertNotEquals(original.ProductContainerId, copy.ProductContainerId);
        assertEquals(3, copy.getProductsCount());
        assertEquals(6, job.getTotalScannedItemsCount());
        assertEquals(4, job.getScannedProductQuantity("8001"));

        // The details are copies: changing the new container leaves the old one alone.
        copy.setProductQuantity("8001", 5);
        assertEquals(2, original.getProductQuantity("8001"));
    }

    /**
     * Builds a route item whose current quantity equals its pick quantity. The random ids let a
     * test check that a picked detail keeps its own item's StorageDetailId.
     */
    private static PickingItem item(String barcode, int quantity) {
        PickingItem item = new PickingItem();
        item.ProductBarcode = barcode;
        item.PickQuantity = quantity;
        item.CurrentQuantity = quantity;
        item.PickingDetailId = UUID.randomUUID();
        item.StorageDetailId = UUID.randomUUID();
        return item;
    }

    @Test
    public void pickingFollowsTheRouteOrderIntoTheWorkingContainer() {
        assertTrue(job.isPickingFinished()); // no route
        PickingItem a = item("A", 2), b = item("B", 1), c = item("C", 3);
        job.PickingItems = new ArrayList<>(Arrays.asList(a, b, c));
        // Expected items are 2 + 1 + 3 = 6.
        assertEquals(6, job.getTotalExpectedItemsCount());
        // The working container must exist before the route is walked, because goToNextPickingItem
        // puts each finished item into it.
        job.addUDC("UDC1", ProductContainer.Types.Picking);

        assertSame(a, job.getLastPickingItem());
        assertTrue(a.IsLastPickingItem);
        assertNull(job.getPreviousLastPickingItem(a));
        assertFalse(job.isPickingFinished());

        // Advancing marks a as processed and moves the last-item flag to b. It also adds a detail
        // to the working container with a's barcode, quantity 2 and storage id.
        assertSame(b, job.goToNextPickingItem(a));
        assertTrue(a.IsProcessed);
        assertFalse(a.IsLastPickingItem);
        assertSame(b, job.getLastPickingItem());
        assertSame(a, job.getPreviousLastPickingItem(b));
        ProductContainerDetail picked = job.getWorkingProductContainer().ProductContainerDetails.get(0);
        assertEquals("A", picked.Barcode);
        assertEquals(2, (int) picked.Quantity);
        assertEquals(a.StorageDetailId, picked.StorageDetailId);
        assertEquals(2, job.getScannedProductQuantity("A", a.StorageDetailId));

        assertSame(c, job.goToNextPickingItem(b));
        // Past the final item there is no next one. With all three processed the route is
        // finished, with 2 + 1 + 3 = 6 items scanned.
        assertNull(job.goToNextPickingItem(c));
        assertTrue(job.isPickingFinished());
        assertEquals(6, job.getTotalScannedItemsCount());
    }

    @Test
    public void aResumedRouteStartsAtTheFirstUnprocessedItem() {
        // The first item starts out already processed, as on a resumed job, so the route's current
        // item is the second one. Processing that one too ends the route.
        PickingItem a = item("A", 1), b = item("B", 1);
        a.IsProcessed = true;
        job.PickingItems = new ArrayList<>(Arrays.asList(a, b));
        assertSame(b, job.getLastPickingItem());
        assertFalse(job.isPickingFinished());
        b.IsProcessed = true;
        assertTrue(job.isPickingFinished());
    }
}
