/*
 * Copies retry settings from a RetryConfig into a RandomRetry.Builder. The class is itself a
 * builder lambda, so invoke just delegates to applyRetryOptions.
 */
package com.cyvofen.app.biz.auth

import kotlin.reflect.KClass
import retry.RandomRetry
import thrift.RetryArgsFactory
import thrift.RetryConfig

class AuthRetryConfigGamma(
    val config: RetryConfig,
    val argsFactory: RetryArgsFactory,
    val key: KClass<*>,
) : (RandomRetry.Builder) -> Unit {

    fun applyRetryOptions(randomRetry: RandomRetry.Builder) {
        // When the count or interval is null, the builder keeps its own setting. The interval
        // becomes a one-element intervals array.
        config.retryTimes()?.let {
            randomRetry.times(it.toInt())
        }
        config.retryInterval()?.let {
            randomRetry.intervals(arrayOf(it.toLong()))
        }
        randomRetry.args(argsFactory.create(key))
    }

    override fun invoke(p1: RandomRetry.Builder) {
        applyRetryOptions(p1)
    }
}
