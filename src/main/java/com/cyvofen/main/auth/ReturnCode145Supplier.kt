/*
 * A singleton function object that always returns 145 when invoked.
 */
package com.cyvofen.main.auth

object ReturnCode145Supplier : () -> Int {
    override fun invoke(): Int {
        return 145
    }
}
