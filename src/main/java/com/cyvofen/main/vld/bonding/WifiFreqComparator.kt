package com.cyvofen.main.vld.bonding

import com.cyvofen.main.vld.model.WifiFreqType

import device.WifiNetwork

/**
 * Orders networks by signal strength and places 5G networks after those of any other type.
 */
object WifiFreqComparator : (WifiNetwork, WifiNetwork) -> Int {
    override fun invoke(lhs: WifiNetwork, rhs: WifiNetwork): Int {
        return if (lhs.type == rhs.type) {
            // For example, levels -50 and -70 give -20, so the stronger network comes first.
            rhs.level - lhs.level
        } else {
            if (lhs.type == WifiFreqType.TYPE_5G) 1 else if (rhs.type == WifiFreqType.TYPE_5G) -1 else rhs.level - lhs.level
        }
    }
}
