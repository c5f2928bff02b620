/*
 * Turns each emission of a Boolean flow into game info fetched through the use case's repository.
 */
package com.cyvofen.app.biz.game.uc.incentive

import com.cyvofen.online.playground_api.LavaquestGameInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class LavaQuestGameInfoFlow(
    private val source: Flow<Boolean>,
    private val uc: ObserveLavaQuestUC,
) : Flow<LavaquestGameInfo> {

    //每次上游发射时重新获取游戏信息并下发
    override suspend fun collect(collector: FlowCollector<LavaquestGameInfo>) {
        return source.map {
            // The Boolean itself is ignored, and map awaits each fetch before taking the next
            // upstream value.
            uc.repository.awaitGameInfo()
        }.collect(collector)
    }
}
