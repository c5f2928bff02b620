package com.cyvofen.main.home.plan

import rx.c.p

object BooleanIdentityMapper : p<Boolean?, Boolean?> {
    /**
     * Returns the input unchanged, so a null stays null.
     */
    override fun call(b: Boolean?) = b
}
