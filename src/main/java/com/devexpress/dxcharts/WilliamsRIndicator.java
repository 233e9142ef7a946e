/*
 * Gives a calculated indicator series its data adapter, built from calculated data and a points
 * count, which starts at 14. Changing the count rebuilds the adapter.
 */
package com.devexpress.dxcharts;

public class WilliamsRIndicator extends CalculatedSeries {
	int _pointsCount = 14;

	@Override
	protected SeriesDataAdapterBase createDataAdapter(XYSeriesData data) {
		// Any data that is not CalculatedSeriesData gets no adapter.
		return data instanceof CalculatedSeriesData ? WilliamsRDataAdapter.create(new CalculatedSeriesDataWrapper((CalculatedSeriesData)data), getNativeSeries(), getSyncObject(), this._pointsCount) : null;
	}

	public int getPointsCount() {
		return this._pointsCount;
	}

	public void setPointsCount(int value) {
		if (this._pointsCount != value) {
			this._pointsCount = value;
			// Without data nothing is rebuilt, and the new count takes effect when an adapter is
			// next created.
			if (getData() != null)
				setAdapterInternal(createDataAdapter(getData()));
		}
	}

	public void setStyle(LineIndicatorStyle style) {
		trySetStyle(style);
	}

	public LineIndicatorStyle getStyle() {
		return getUserStyleFromContainer(LineIndicatorStyle.class);
	}
}
