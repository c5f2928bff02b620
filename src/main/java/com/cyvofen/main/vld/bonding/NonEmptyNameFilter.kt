/*
 * Keeps only networks whose display name has at least one non-whitespace character.
 */
package com.cyvofen.main.vld.bonding

import device.WifiNetwork

object NonEmptyNameFilter : (WifiNetwork) -> Boolean {
    override fun invoke(item: WifiNetwork): Boolean = displayName(item).isNotBlank()
}
