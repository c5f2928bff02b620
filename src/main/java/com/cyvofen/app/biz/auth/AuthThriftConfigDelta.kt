/*
 * Configures a ThriftBuilder for AuthServiceClient with three things: a random-retry policy, the
 * client factory that ThriftRegistry holds under key, and the registry's default handler. The
 * class is a builder lambda whose invoke just delegates to configureBuilder.
 */
package com.cyvofen.app.biz.auth

import api.AuthServiceClient
import builder.ThriftBuilder
import com.microsoft.thrifty.protocol.Protocol
import com.microsoft.thrifty.service.AsyncClientBase
import kotlin.reflect.KClass
import retry.randomRetry
import thrift.RetryArgsFactory
import thrift.RetryConfig
import thrift.ThriftRegistry

class AuthThriftConfigDelta(
    val key: KClass<*>,
    val retryConfig: RetryConfig,
    val argsFactory: RetryArgsFactory,
) : (ThriftBuilder<AuthServiceClient>) -> Unit {

    fun configureBuilder(thriftBuilder: ThriftBuilder<AuthServiceClient>) {
        // AuthRetryConfigDelta gets the same key that is used below to look up the client factory.
        // So the retry args and the client are both tied to one service class.
        thriftBuilder.randomRetry(AuthRetryConfigDelta(retryConfig, argsFactory, key))
        // Client factory registered for this service class
        thriftBuilder.clientFactory(ThriftRegistry.clientFactories()[key] as (Protocol, AsyncClientBase.Listener) -> AuthServiceClient)
        thriftBuilder.handler(ThriftRegistry.Defaults.Handler.INSTANCE)
    }

    override fun invoke(p1: ThriftBuilder<AuthServiceClient>) {
        configureBuilder(p1)
    }
}
