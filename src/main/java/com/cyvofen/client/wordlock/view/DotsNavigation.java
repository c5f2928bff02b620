/*
 * Shows a horizontal row of small dot views, where the one at currentIndex uses the selected
 * drawable to mark the current page. Dots are added as children in the same order as the dots
 * list; next and previous wrap around, setCur jumps to an index, and updateCount grows or shrinks
 * the row. Dots come either from the XML count attribute in the two-argument constructor or from
 * updateCount, and while dotCount is 0 the moving methods return at once.
 */
package com.cyvofen.client.wordlock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.wordlock.R;

import java.util.ArrayList;

public class DotsNavigation extends LinearLayout {

	private ArrayList<View> dots;
	private int dotCount;

	private int currentIndex;

	private int dotSize;

	private int dotMargin;

	public DotsNavigation(Context context) {
		// dots starts null until updateCount creates it.
		super(context);
		initDefaults(context);
	}

	public DotsNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);

		initDefaults(context);


		// Only attributes set in XML appear in this loop, so unset ones keep the 4 dp defaults
		// from initDefaults.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotsNavigation);
		int n = ta.getIndexCount();
		for (int i = 0; i < n; ++i) {
			int attr = ta.getIndex(i);
			if (R.styleable.DotsNavigation_wordlock_dotCount == attr) {
				dotCount = ta.getInteger(attr, 0);
			} else if (R.styleable.DotsNavigation_wordlock_dotSize == attr) {
				dotSize = ta.getDimensionPixelSize(attr, DensityUtil.dpToPx(context, 4.0f));
			} else if (R.styleable.DotsNavigation_wordlock_dotMargine == attr) {
				dotMargin = ta.getDimensionPixelSize(attr, DensityUtil.dpToPx(context, 4.0f));
			}
		}
		ta.recycle();

		if (dotCount > 0) {
			setOrientation(HORIZONTAL);

			dots = new ArrayList<View>(dotCount);

			for (int i = 0; i < dotCount; ++i) {
				View childView = new View(context);
				LayoutParams ll = new LayoutParams(dotSize, dotSize);
				ll.leftMargin = dotMargin;
				ll.rightMargin = dotMargin;
				childView.setLayoutParams(ll);

				// The first dot starts selected, matching currentIndex 0.
				childView.setBackgroundResource(i == 0 ? R.drawable.wordlock_pointer_selected : R.drawable.wordlock_pointer);
				addView(childView);
				dots.add(childView);
			}
		}
	}

	private void initDefaults(Context context) {
		dotCount = 0;
		dotSize= DensityUtil.dpToPx(context, 4.0f);
		dotMargin = DensityUtil.dpToPx(context, 4.0f);
	}


	/**
	 * Wraps to the start: with three dots, index 2 moves to 0.
	 */
	public void next() {
		// protect
		if (dotCount <= 0) {
			return;
		}

		// change pointer
		dots.get(currentIndex).setBackgroundResource(R.drawable.wordlock_pointer);

		// update currentIndex
		currentIndex = (currentIndex + 1) % dotCount;

		// change pointer
		dots.get(currentIndex).setBackgroundResource(R.drawable.wordlock_pointer_selected);
	}

	/**
	 * A newCount of 0 is always rejected because cur must be below it, so this method never
	 * empties the row.
	 */
	public void updateCount(int newCount, int cur) {
		// protect
		if (newCount < 0 || cur < 0 || cur >= newCount){
			return;
		}

		if (dots == null){
			dots = new ArrayList<>(newCount);
		}

		// change pointer
		if (currentIndex < newCount && !dots.isEmpty()) {
			// The old dot is unmarked only if it survives the resize; otherwise it is removed
			// below.
			dots.get(currentIndex).setBackgroundResource(R.drawable.wordlock_pointer);
		}

		// Example: growing from 3 to 5 appends unselected dots at 3 and 4; shrinking from 5 to 2
		// removes indices 4, 3 and 2 from the end, keeping list and child positions matched.
		int diff = newCount - dotCount;
		if (diff < 0){
			for (int i = dotCount - 1; i >= dotCount + diff; --i){
				dots.remove(i);
				removeViewAt(i);
			}
		} else {
			for (int i = dotCount; i < (dotCount + diff); ++i){
				View childView = new View(getContext());
				LayoutParams ll = new LayoutParams(dotSize, dotSize);
				ll.leftMargin = dotMargin;
				ll.rightMargin = dotMargin;
				childView.setLayoutParams(ll);

				childView.setBackgroundResource(R.drawable.wordlock_pointer);
				addView(childView);
				dots.add(childView);
			}
		}

		// change pointer
		dots.get(cur).setBackgroundResource(R.drawable.wordlock_pointer_selected);

		// Count and index are stored only after the views change, since the loops above read the
		// old dotCount.
		dotCount = newCount;
		currentIndex = cur;
	}


	/**
	 * Adding dotCount before the modulo keeps the index non-negative: from 0 with three dots it
	 * moves to 2.
	 */
	public void previous() {
		// protect
		if (dotCount <= 0) {
			return;
		}

		// change pointer
		dots.get(currentIndex).setBackgroundResource(R.drawable.wordlock_pointer);

		// update currentIndex
		currentIndex = (currentIndex - 1 + dotCount) % dotCount;

		// change pointer
		dots.get(currentIndex).setBackgroundResource(R.drawable.wordlock_pointer_selected);
	}

	/**
	 * Out-of-range indexes are ignored, leaving the selection unchanged.
	 */
	public void setCur(int index) {
		// protect
		if (dotCount <= 0 || index < 0 || index >= dotCount) {
			return;
		}

		// change pointer
		dots.get(currentIndex).setBackgroundResource(R.drawable.wordlock_pointer);
		dots.get(index).setBackgroundResource(R.drawable.wordlock_pointer_selected);

		currentIndex = index;
	}
}
