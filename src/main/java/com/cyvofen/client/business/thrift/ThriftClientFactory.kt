/*
 * Wraps the building of a service client in an Observable or a Flow, so that
 * RpcClientBuilder.build runs once for each subscription or collection. Any exception it throws
 * reaches that subscriber or collector. Every Observable overload ends in the first create, and
 * clientFlow delegates to getClientFlow.
 */
package com.cyvofen.client.business.thrift

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rx.Observable

/**
 * Service clients for the signed-in user, made when subscribed to (Observable) or collected (Flow).
 * Each service's path must be known to ThriftClientProvider.factoryFor.
 */
object ThriftClientFactory {

    @JvmStatic
    fun <C> create(builder: RpcClientBuilder<C>): Observable<C> = Observable.fromCallable { builder.build() }

    @JvmStatic
    fun <C> create(path: String): Observable<C> = create(RpcClientBuilder<C>(path))

    @JvmStatic
    fun <C> createClient(builder: RpcClientBuilder<C>): Observable<C> = create(builder)

    @JvmStatic
    fun <C> createFrom(builder: RpcClientBuilder<C>): Observable<C> = create(builder)

    @JvmStatic
    fun <C> observeClient(builder: RpcClientBuilder<C>): Observable<C> = create(builder)

    @JvmStatic
    fun <C> observeClient(path: String): Observable<C> = create(path)

    @JvmStatic
    fun <C> getClient(builder: RpcClientBuilder<C>): Observable<C> = create(builder)

    @JvmStatic
    fun <C> getClient(path: String): Observable<C> = create(path)

    @JvmStatic
    fun <C> getClientFlow(path: String): Flow<C> = flow { emit(RpcClientBuilder<C>(path).build()) }

    /**
     * Fixes the client type to Any? for callers that cannot name it.
     */
    @JvmStatic
    fun clientFlow(path: String): Flow<Any?> = getClientFlow<Any?>(path)
}
