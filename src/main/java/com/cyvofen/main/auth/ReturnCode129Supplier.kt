/*
 * A singleton function object that always returns 129 when invoked.
 */
package com.cyvofen.main.auth

object ReturnCode129Supplier : () -> Int {
    override fun invoke(): Int {
        return 129
    }
}
