/*
 * Converts every row in each emitted list with the one-argument WordItems.fromRow, keeping list
 * order and size.
 */
package com.cyvofen.main.word_book.data.impl

import kotlinx.coroutines.flow.FlowCollector

import nc.WordItem
import nc.WordItems

import pc.WordRow

class WordItemsFlowCollector(
    private val downstream: FlowCollector<List<WordItem>>,
) : FlowCollector<List<WordRow>> {
    override suspend fun emit(value: List<WordRow>) {
        downstream.emit(value.map { WordItems.fromRow(it) })
    }
}
