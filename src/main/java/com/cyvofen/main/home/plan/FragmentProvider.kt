/*
 * Returns the fragment it was built with each time it is invoked.
 */
package com.cyvofen.main.home.plan

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
  override fun invoke(): Fragment {
    return fragment
  }
}
