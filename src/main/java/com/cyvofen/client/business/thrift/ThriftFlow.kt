package com.cyvofen.client.business.thrift

import kotlinx.coroutines.flow.Flow

/**
 * Service clients as flows: each collect makes the client of the service at the path for the
 * signed-in user.
 */
object ThriftFlow {
    fun <C> createClient(path: String): Flow<C> = ThriftClientFactory.getClientFlow(path)
}
