/*
 * Returns its Int argument unchanged, as a Function1 object.
 */
package com.cyvofen.main.examassistant

object IntegerBoxerCopy : Function1<Int, Int> {
    override fun invoke(value: Int) = value
}
