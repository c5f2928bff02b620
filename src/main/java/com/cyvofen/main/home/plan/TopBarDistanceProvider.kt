/*
 * Supplies the top bar transformation distance in pixels. It is read from resources on each call,
 * so the fragment must be attached.
 */
package com.cyvofen.main.home.plan

import com.veldetro.andriod.card.R

internal class TopBarDistanceProvider(private val fragment: WordPlanFragment) : Function0<Int> {
  override fun invoke(): Int =
    fragment.resources.getDimensionPixelSize(R.dimen.word_plan_top_bar_transformation_distance)

}
