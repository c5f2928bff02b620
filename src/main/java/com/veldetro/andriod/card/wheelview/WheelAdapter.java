package com.veldetro.andriod.card.wheelview;

/**
 * The items a wheel shows.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
