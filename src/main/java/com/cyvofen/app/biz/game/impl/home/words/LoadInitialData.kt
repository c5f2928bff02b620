/*
 * Logs once, then returns the given objects unchanged as a Triple ordered words, review, new.
 */
package com.cyvofen.app.biz.game.impl.home.words

import logging.Logger
import model.HomeNewData
import model.HomeReviewData
import model.HomeWordsData

// Combines the three initial data sources into one result.
private suspend fun WordsHomeViewModelImpl.loadInitialData(
    wordsData: HomeWordsData,
    reviewData: HomeReviewData,
    newData: HomeNewData
): Triple<HomeWordsData, HomeReviewData, HomeNewData> {
    // Message is fixed text, not the argument values.
    Logger.d("WordsHomeViewModel", "loadInitialData: w r n")
    return Triple(wordsData, reviewData, newData)
}
