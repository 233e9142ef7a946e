/*
 * Feeds a contact's bestseller product families to a pie chart and supplies the data, legend,
 * style and slice label the chart uses. The constructor first records every family id in order.
 * When there are more than five entries, it then folds everything from the fifth entry on into one
 * "others" slice, so the chart shows at most five slices. getFamiliesAtIndex maps a slice back to
 * the family ids it covers. Slice colors come from each family id, so a family keeps its color
 * wherever it falls. The list passed in is changed in place by the grouping.
 */
package com.example.bbc.adapters;

import android.content.Context;
import android.graphics.Color;

import com.devexpress.dxcharts.Legend;
import com.devexpress.dxcharts.LegendHorizontalPosition;
import com.devexpress.dxcharts.LegendOrientation;
import com.devexpress.dxcharts.LegendStyle;
import com.devexpress.dxcharts.LegendVerticalPosition;
import com.devexpress.dxcharts.PieChartStyle;
import com.devexpress.dxcharts.PieSeries;
import com.devexpress.dxcharts.PieSeriesData;
import com.devexpress.dxcharts.PieSeriesLabel;
import com.devexpress.dxcharts.PieSeriesLabelPosition;
import com.devexpress.dxcharts.PieSeriesLabelStyle;
import com.devexpress.dxcharts.TextStyle;
import com.example.bbc.dataModels.ContactBestseller;
import com.example.bbc.ipos.R;

import java.util.ArrayList;
import java.util.List;

public class ContactPieChartAdapter implements PieSeriesData {
    /**
     * This is the caller's list, not a copy; grouping removes and adds entries on it.
     */
    private List<ContactBestseller> bestsellers = new ArrayList<>();
    /**
     * Family ids of all entries before grouping, so ids folded into "others" can still be found.
     */
    private final List<Integer> families = new ArrayList<>();
    /**
     * Slice limit. With more entries than this, four original slices are kept plus the "others"
     * slice.
     */
    private final int totalNumberOfFamilies = 5;
    private final Context context;

    public ContactPieChartAdapter(Context context, List<ContactBestseller> bestSellers) {
        this.context = context;
        this.bestsellers = bestSellers;

        // This must run before groupBestsellers, or families would hold only the grouped ids with
        // -1 in place of the folded ones.
        this.fillFamiliesList();
        this.groupBestsellers();
    }

    /**
     * getLabel, getValue and getDataCount form the data source the chart reads, indexed over the
     * grouped list.
     */
    public String getLabel(int i) {
        return this.bestsellers.get(i).ProductFamilyName;
    }

    public double getValue(int i) {
        return this.bestsellers.get(i).SalesNetValue;
    }

    public int getDataCount() {
        return this.bestsellers.size();
    }

    /**
     * Example with 7 entries: indices 6, 5 and 4 are removed, going from the end back. Their
     * quantity and net value are summed into one entry with id -1, which is appended at index 4,
     * leaving 5 slices. With 5 or fewer entries nothing changes.
     */
    private void groupBestsellers() {
        if (this.bestsellers.size() > this.totalNumberOfFamilies) {
            ContactBestseller others  = new ContactBestseller();
            others.ProductFamilyName = context.getString(R.string.GeneralOthers);
            others.ProductFamilyId = -1;
            others.Quantity = 0d;
            others.SalesNetValue = 0d;
            // Walking down from the end means remove(i) never shifts an index still to be visited.
            for (int i = this.bestsellers.size() - 1; i >= this.totalNumberOfFamilies -1; i--) {
                others.Quantity += this.bestsellers.get(i).Quantity;
                others.SalesNetValue += this.bestsellers.get(i).SalesNetValue;
                this.bestsellers.remove(i);
            }
            this.bestsellers.add(others);
        }
    }

    private void fillFamiliesList() {
        for (ContactBestseller contactBestseller : bestsellers) {
            this.families.add(contactBestseller.ProductFamilyId);
        }
    }

    /**
     * An index below 4 returns the one family id of that slice. An index of 4 or more returns
     * every id from that index to the end, which for the "others" slice covers all folded
     * families. With 7 families, index 4 gives the ids at 4, 5 and 6.
     */
    public ArrayList<Integer>  getFamiliesAtIndex(int index) {
        ArrayList<Integer> families = new ArrayList<>();
        if (index < this.totalNumberOfFamilies -1) {
            families.add(this.families.get(index));
        }   else {
            while (index < this.families.size()) {
                families.add(this.families.get(index));
                index++;
            }
        }

        return families;
    }

    public PieSeries getPieSeries() {
        PieSeries pieSeries = new PieSeries();
        // The series reads its slice data from this adapter, so it sees the grouped list.
        pieSeries.setData(this);
        pieSeries.setLabel(this.getLabel());
        return pieSeries;
    }

    public Legend getLegend() {
        Legend legend = new Legend();
        legend.setHorizontalPosition(LegendHorizontalPosition.LEFT);
        legend.setVerticalPosition(LegendVerticalPosition.BOTTOM_OUTSIDE);
        legend.setOrientation(LegendOrientation.LEFT_TO_RIGHT);
        LegendStyle legendStyle = new LegendStyle();
        // The legend and the chart share the dashboard background color.
        legendStyle.setBackgroundColor(this.context.getResources().getColor(R.color.dashboardBackground));
        legend.setStyle(legendStyle);
        return legend;
    }

    public PieChartStyle getStyle() {
        PieChartStyle pieChartStyle = new PieChartStyle();
        // One palette entry per slice, in slice order, so each entry lines up with the data index.
        pieChartStyle.setPalette(this.getColors());
        pieChartStyle.setBackgroundColor(this.context.getResources().getColor(R.color.dashboardBackground));
        return pieChartStyle;
    }

    private PieSeriesLabel getLabel() {
        PieSeriesLabel label = new PieSeriesLabel();
        TextStyle textStyle = new TextStyle();
        textStyle.setColor(Color.BLACK);
        textStyle.setSize(40f);
        label.setStyle(new PieSeriesLabelStyle());
        label.getStyle().setTextStyle(textStyle);
        label.setTextPattern("{VP}%");
        // Labels use black text of size 40, set out in two columns beside the pie.
        label.setPosition(PieSeriesLabelPosition.TWO_COLUMNS);
        return label;
    }

    private int[] getColors() {
        int[] colors = new int[this.bestsellers.size()];
        for (int i = 0; i < this.bestsellers.size(); i++) {
            colors[i] = this.getColor(this.bestsellers.get(i).ProductFamilyId);
        }

        return colors;
    }

    /**
     * Picks a color by family id modulo 20, so ids 3 and 23 share family3. Java's remainder keeps
     * the sign, so the "others" id -1 stays -1 and gets family20, which no positive id reaches.
     */
    private int getColor(int id) {
        switch (id % 20) {
            case -1: return this.context.getResources().getColor(R.color.family20);
            case 0: return this.context.getResources().getColor(R.color.family0);
            case 1: return this.context.getResources().getColor(R.color.family1);
            case 2: return this.context.getResources().getColor(R.color.family2);
            case 3: return this.context.getResources().getColor(R.color.family3);
            case 4: return this.context.getResources().getColor(R.color.family4);
            case 5: return this.context.getResources().getColor(R.color.family5);
            case 6: return this.context.getResources().getColor(R.color.family6);
            case 7: return this.context.getResources().getColor(R.color.family7);
            case 8: return this.context.getResources().getColor(R.color.family8);
            case 9: return this.context.getResources().getColor(R.color.family9);
            case 10: return this.context.getResources().getColor(R.color.family10);
            case 11: return this.context.getResources().getColor(R.color.family11);
            case 12: return this.context.getResources().getColor(R.color.family12);
            case 13: return this.context.getResources().getColor(R.color.family13);
            case 14: return this.context.getResources().getColor(R.color.family14);
            case 15: return this.context.getResources().getColor(R.color.family15);
            case 16: return this.context.getResources().getColor(R.color.family16);
            case 17: return this.context.getResources().getColor(R.color.family17);
            case 18: return this.context.getResources().getColor(R.color.family18);
            case 19: return this.context.getResources().getColor(R.color.family19);
            default: return android.R.color.darker_gray;
        }
    }
}
