/*
 * Returns its nullable Boolean input unchanged, serving as an RxJava Func1 mapper.
 */
package com.cyvofen.main.home.plan

import rx.functions.Func1

object BooleanIdentityMapper : Func1<Boolean?, Boolean?> {
    override fun call(b: Boolean?) = b
}
