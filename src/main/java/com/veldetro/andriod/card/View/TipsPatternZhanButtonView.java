/*
 * Starts the frame animation on one image of the inflated tip layout when it is bound, using no
 * shared state from the base class.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.veldetro.andriod.card.R;

public class TipsPatternZhanButtonView extends TipsPatternView {

	public TipsPatternZhanButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipsPatternZhanButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipsPatternZhanButtonView(Context context) {
		super(context);
	}

	@Override
	public void setLayoutView(View view) {

		ImageView imageView = (ImageView) view.findViewById(R.id.TipsPatternZhanButtonView2);
		if (imageView != null) {
			// The cast needs an AnimationDrawable; a null drawable gets past it and is skipped.
			// Nothing in this class stops the animation, since stopPlayAnim is not overridden.
			AnimationDrawable mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
			if (mAnimationDrawable != null) {
				mAnimationDrawable.start();
			}
		}

	}
}
