/*
 * Maps each emitted row list to word items with WordItems.fromRow(row, time), one item per row in
 * order; an empty list emits an empty list.
 */
package com.cyvofen.main.word_book.data.impl

import kotlinx.coroutines.flow.FlowCollector

import nc.WordItem
import nc.WordItems

import pc.WordRow

class WordsFlowCollector(
    private val downstream: FlowCollector<List<WordItem>>,
    private val time: Long,
) : FlowCollector<List<WordRow>> {
    override suspend fun emit(value: List<WordRow>) {
        downstream.emit(
            value.map { wordRow ->
                WordItems.fromRow(wordRow, time)
            }
        )
    }
}
