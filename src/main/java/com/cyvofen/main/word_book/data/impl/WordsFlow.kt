/*
 * Converts a flow of word rows into word items, passing the time given at construction to every
 * conversion.
 */
package com.cyvofen.main.word_book.data.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import nc.WordItem

import pc.WordRow

class WordsFlow(
    private val source: Flow<List<WordRow>>,
    private val time: Long,
) : Flow<List<WordItem>> {
    override suspend fun collect(collector: FlowCollector<List<WordItem>>) {
        // The same time is used for every emission, including later ones.
        source.collect(
            WordsFlowCollector(
                downstream = collector,
                time = time,
            )
        )
    }
}
