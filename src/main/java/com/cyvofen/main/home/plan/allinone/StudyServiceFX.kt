/*
 * Wraps user-study Thrift RPCs, each taking a client flow for the same service path and mapping
 * every emitted client to one call.
 */
package com.cyvofen.main.home.plan.allinone

import com.cyvofen.client.business.thrift.ThriftClientFactory
import com.cyvofen.online.user_study_api.StudyHomeV2
import com.cyvofen.online.user_study_api.UserStudyApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

suspend fun addCount(count: Int, type: Int) {
    val clients: Flow<UserStudyApiService.Client> = ThriftClientFactory.getClientFlow("/rpc/user_study")
    // The trailing collect() runs the call for each emitted client before addCount returns, and
    // the mapped true is thrown away.
    clients.map {
        it.study_addition(count, type)
        true
    }.collect()
}

fun refreshHomeState(): Flow<StudyHomeV2> {
    val clients: Flow<UserStudyApiService.Client> = ThriftClientFactory.getClientFlow("/rpc/user_study")
    // The returned flow is cold, so nothing is requested until the caller collects it.
    return clients.map {
        it.get_study_home_v2(0)
    }
}

fun upgrade4in1(): Flow<Boolean> {
    val clients: Flow<UserStudyApiService.Client> = ThriftClientFactory.getClientFlow("/rpc/user_study")
    return clients.map {
        it.upgrade_4in1(0)
        true
    }
}
