/*
 * Turns a flow of book lists into BooksInfo values by wrapping each downstream collector.
 */
package com.cyvofen.main.word_book.data.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import nc.BooksInfo

import pc.Book

class BooksInfoFlow(
    private val source: Flow<List<Book>>,
    private val manager: WordBookManagerImpl,
) : Flow<BooksInfo> {
    override suspend fun collect(collector: FlowCollector<BooksInfo>) {
        // Each collection subscribes to the source again, and the flag is looked up once per
        // emitted list.
        source.collect(
            BooksInfoFlowCollector(
                downstream = collector,
                manager = manager,
            )
        )
    }
}
