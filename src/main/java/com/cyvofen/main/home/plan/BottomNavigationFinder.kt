/*
 * Looks up the activity's bottom navigation bar and returns the result of p(4) on it, or null when
 * that view is absent or is not an AHBottomNavigation.
 */
package com.cyvofen.main.home.plan

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.veldetro.andriod.card.R

internal class BottomNavigationFinder(private val activity: FragmentActivity) : Function0<View?> {
  override fun invoke(): View? {
    return (activity.findViewById<View>(R.id.bottom_navigation) as? AHBottomNavigation)?.p(4)
  }
}
