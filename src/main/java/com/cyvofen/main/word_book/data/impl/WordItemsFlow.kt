/*
 * Flow that turns each emitted list of word rows into a list of word items through a
 * WordItemsFlowCollector created per collection.
 */
package com.cyvofen.main.word_book.data.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import nc.WordItem

import pc.WordRow

class WordItemsFlow(
    private val source: Flow<List<WordRow>>,
) : Flow<List<WordItem>> {
    override suspend fun collect(collector: FlowCollector<List<WordItem>>) {
        source.collect(
            WordItemsFlowCollector(
                downstream = collector,
            )
        )
    }

}
