/*
 * Wraps one fixed fragment as a producer function that returns it each call.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import androidx.fragment.app.Fragment

class FragmentProvider6(
    private val fragment: Fragment,
) : () -> Fragment {

    override operator fun invoke(): Fragment {
        return fragment
    }
}
