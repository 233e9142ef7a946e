/*
 * Checks how ContactPieChartAdapter groups a contact's bestsellers into pie slices. It uses
 * generated lists where family i has id 10+i, quantity 1+i and net value 100·(i+1). Each test
 * builds the adapter over such a list and reads back each slice's label, value and family ids. The
 * seven-family case also checks that the adapter changes the caller's list at index 4.
 */
package com.example.bbc.adapters;

import static org.junit.Assert.assertEquals;

import com.example.bbc.dataModels.ContactBestseller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A contact's bestsellers become at most five slices: the first four families and "Others". */
@RunWith(RobolectricTestRunner.class)
public class ContactPieChartAdapterTest {

    private static List<ContactBestseller> bestsellers(int count) {
        List<ContactBestseller> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ContactBestseller b = new ContactBestseller();
            b.ProductFamilyId = 10 + i;
            b.ProductFamilyName = "Family " + i;
            b.Quantity = 1.0 + i;
            // Values rise with the index (index 4 is 500, index 6 is 700), so a slice's sum shows
            // which families were merged.
            b.SalesNetValue = 100.0 * (i + 1);
            list.add(b);
        }
        return list;
    }

    private static ContactPieChartAdapter adapter(List<ContactBestseller> list) {
        // RuntimeEnvironment's application supplies the Context the adapter needs, without a
        // device.
        return new ContactPieChartAdapter(RuntimeEnvironment.getApplication(), list);
    }

    @Test
    public void upToFiveFamiliesKeepTheirOwnSlices() {
        ContactPieChartAdapter adapter = adapter(bestsellers(5));
        assertEquals(5, adapter.getDataCount());
        assertEquals("Family 4", adapter.getLabel(4));
        // Five families fit, so the fifth keeps its own slice instead of becoming Others.
        assertEquals(500.0, adapter.getValue(4), 0);
        assertEquals(Arrays.asList(14), adapter.getFamiliesAtIndex(4));
    }

    @Test
    public void familiesFromTheFifthOnAreMergedIntoOthers() {
        List<ContactBestseller> list = bestsellers(7);
        ContactPieChartAdapter adapter = adapter(list);

        assertEquals(5, adapter.getDataCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("Family " + i, adapter.getLabel(i));
            assertEquals(100.0 * (i + 1), adapter.getValue(i), 0);
            assertEquals(Arrays.asList(10 + i), adapter.getFamiliesAtIndex(i));
        }
        // Families 4, 5 and 6: 500 + 600 + 700 and quantities 5 + 6 + 7.
        assertEquals("Others", adapter.getLabel(4));
        assertEquals(1800.0, adapter.getValue(4), 0);
        ContactBestseller others = list.get(4);
        // The list's fifth entry now holds the merged values: id -1 and quantities summed, 5 + 6 +
        // 7 = 18.
        assertEquals(-1, (int) others.ProductFamilyId);
        assertEquals(18.0, others.Quantity, 0);
        assertEquals(Arrays.asList(14, 15, 16), adapter.getFamiliesAtIndex(4));
    }

    @Test
    public void sixFamiliesGiveFourSlicesAndOthersOfTwo() {
        ContactPieChartAdapter adapter = adapter(bestsellers(6));
        assertEquals(5, adapter.getDataCount());
        // Families 4 and 5 merge, 500 + 600 = 1100, so even one family past the fifth turns slice
        // 4 into Others.
        assertEquals(1100.0, adapter.getValue(4), 0);
        assertEquals(Arrays.asList(14, 15), adapter.getFamiliesAtIndex(4));
    }
}
