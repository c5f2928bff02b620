package com.cyvofen.app.biz.game.uc.sentence

import com.cyvofen.app.biz.game.model.SentenceLanguageType
import dispatchers.AppDispatchers
import journey.LanguageMapper
import journey.SentenceJourney
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.AppLogger
import repository.SentenceRepo
import repository.SentenceRoadMapRepo
import repository.SentenceUnitRepo
import sentencedata.SchemeConstructorMarker
import sentencedata.SentenceInfo

class ObserverSentenceJourneyUC(
    private val sentenceRepo: SentenceRepo,
    private val sentenceRoadMapRepo: SentenceRoadMapRepo,
    private val sentenceUnitRepo: SentenceUnitRepo,
    private val extractUnitInfoUC: ExtractUnitInfoUC,
) {

    private suspend fun assembleJourney(curUnitId: Int, curSentence: SentenceInfo, roadMap: SchemeConstructorMarker): SentenceJourney {
        val extractedInfo = extractUnitInfoUC.extract(roadMap, curSentence)
        // A current unit id of -1 means none is stored yet. The extracted id is saved so later
        // assemblies take the other branch.
        val unitInfo = if (curUnitId == -1) {
            // extract from current sentence and update current unit id
            sentenceUnitRepo.setCurrentUnitId(curSentence.id, extractedInfo.currentUnitId)
            AppLogger.log(TAG, "Current unit not set, extracted and set to ${extractedInfo.currentUnitId}")

            extractedInfo
        } else {
            // check current with new info
            extractUnitInfoUC.unitInfoFor(curUnitId, roadMap, curSentence)
        }

        val languageType: SentenceLanguageType = LanguageMapper.toSentenceLanguageType(roadMap.languageId)
        // The current unit is the first one not yet finished, or the last unit once all are
        // finished. last() throws if the unit list is empty.
        val curUnit = extractedInfo.units.firstOrNull { !extractedInfo.finishedUnitIds.contains(it.id) } ?: extractedInfo.units.last()

        return SentenceJourney(curSentence.id, languageType, curUnit, unitInfo).also {
            AppLogger.log(TAG, "Assembled journey: $it")
        }
    }

    /**
     * One shot fetch current journey of given [skuId].
     * It only triggers one time, and will not update even sentence data / unit basics has changed
     */
    suspend fun getTargetSentenceJourney(skuId: Int, unitId: Int): SentenceJourney {
        val sentenceInfo = sentenceRepo.getSentence(skuId)
        val roadMap = sentenceRoadMapRepo.getRoadMap(skuId)
        return assembleJourney(unitId, sentenceInfo, roadMap).also {
            AppLogger.log(TAG, "Fetched one-time journey: $it ")
        }
    }

    /**
     * Observe changes of sentence journey of given [skuId]
     * Flowed object will be auto updated when journey changed, that is sentence info changed or unit status changed
     */
    suspend operator fun invoke(skuId: Int): Flow<SentenceJourney> {
        AppLogger.log(TAG, "Starting sentence journey observation")
        // Consecutive equal sentences are dropped, so re-fetches that change nothing do not
        // re-assemble.
        val sentenceFlow = sentenceRepo.observeSentenceChanges()
            .map { sentenceRepo.getSentence(skuId) }
            .distinctUntilChanged()

        val roadMapFlow = sentenceRoadMapRepo.observeRoadMap()
            .map { sentenceRoadMapRepo.getRoadMap(skuId) }
            .distinctUntilChanged()

        // unit changes only trigger a re-assembly
        val unitFlow = sentenceUnitRepo.observeSentenceUnitChanges()

        // combine emits only after all three flows have emitted once. Unit events only trigger a
        // re-run; their value is ignored.
        return combine(sentenceFlow, roadMapFlow, unitFlow) { sentenceInfo, roadMap, _ ->
                val prevSentenceInfo = sentenceUnitRepo.findSentence(skuId)
                val curUnitId = sentenceUnitRepo.getCurrentUnitId(sentenceInfo.id)
                // The sentence stored in the unit repo wins over the freshly fetched one. The unit
                // id is still looked up by the fetched sentence's id.
                assembleJourney(curUnitId, prevSentenceInfo ?: sentenceInfo, roadMap).also {
                    AppLogger.log(TAG, "Journey updated: $it , previous info: $prevSentenceInfo")
                }
            }.flowOn(AppDispatchers.background())
    }

    companion object {
        private const val TAG = "ObserverSentenceJourneyUC"
    }
}
