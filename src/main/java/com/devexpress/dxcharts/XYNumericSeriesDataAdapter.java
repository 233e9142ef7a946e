/*
 * Connects numeric XY series data to a native adapter. createNativeAdapter wraps the data in a
 * FastXYNumericData and passes both to native code, which returns a handle. Each change callback
 * then forwards its position and count to native code with the base class's native adapter handle.
 */
package com.devexpress.dxcharts;

final class XYNumericSeriesDataAdapter extends XYSeriesDataAdapterBase {

	/**
	 * Replaced each time createNativeAdapter runs, alongside the new native handle.
	 */
	private FastXYNumericData _fastData;

	XYNumericSeriesDataAdapter(XYSeriesData data) {
		super(data);
	}

	@Override long 	createNativeAdapter(long nativeSeries) {
		// The cast expects NumericSeriesData; the factory also builds this adapter for null data,
		// and casting null passes.
		this._fastData = new FastXYNumericData((NumericSeriesData)this.getData());
		return nativeSetData(this.getData(), this._fastData, nativeSeries);
	}

	protected void itemAdded()  {
		nativeOnItemAdded(super.getNativeAdapter());
	}

	protected void itemRemoved(int index)  {
		nativeOnItemRemoved(super.getNativeAdapter(), index);
	}

	protected void itemChanged(int index)  {
		nativeOnItemChanged(super.getNativeAdapter(), index);
	}

	protected void itemInserted(int index)  {
		nativeOnItemInserted(super.getNativeAdapter(), index);
	}

	protected void reloaded() {
		nativeOnReloaded(super.getNativeAdapter());
	}


	/**
	 * The batch callbacks report a whole range, as a start position plus a count, in one native
	 * call.
	 */
	protected void itemsInserted(int index, int count)  {
		nativeOnItemsInserted(super.getNativeAdapter(), index, count);
	}

	protected void itemsRemoved(int index, int count)  {
		nativeOnItemsRemoved(super.getNativeAdapter(), index, count);
	}

	protected void itemsChanged(int index, int count)  {
		nativeOnItemsChanged(super.getNativeAdapter(), index, count);
	}

	protected void itemsAdded(int count)  {
		nativeOnItemsAdded(super.getNativeAdapter(), count);
	}

	/**
	 * The returned long is the native adapter handle, and every other native method takes such a
	 * handle first.
	 */
	native long nativeSetData(Object data, Object fastData, long series);
	native void nativeOnItemAdded(long handle);
	native void nativeOnItemRemoved(long handle, int position);
	native void nativeOnItemInserted(long handle, int position);
	native void nativeOnItemChanged(long handle, int position);
	native void nativeOnReloaded(long handle);
	native void nativeOnItemsInserted(long handle, int position, int count);
	native void nativeOnItemsRemoved(long handle, int position, int count);
	native void nativeOnItemsChanged(long handle, int position, int count);
	native void nativeOnItemsAdded(long handle, int count);
}
