/*
 * Exposes an array to a WheelView as the toString of each element; getMaximumLength is the longest
 * such string, or 0 for an empty array.
 */
package com.dorrerix.golf.time.view;

/**
 * Wheel adapter over an array, in array order.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return items[index].toString();
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
