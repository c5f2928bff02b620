/*
 * Reduces two nullable flags to one boolean through a shared instance.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

class OrReducer : (Boolean?, Boolean?) -> Boolean {
    override fun invoke(first: Boolean?, second: Boolean?): Boolean {
        // Any null gives false, so (true, null) yields false.
        return first != null && second != null && (first || second)
    }

    companion object {
        @JvmField
        val instance = OrReducer()
    }
}
