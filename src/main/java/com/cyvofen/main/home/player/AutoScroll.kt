/*
 * Waits 1.1 seconds, marks the transformation as unlocking the next page, then animates the pager
 * to that page.
 */
package com.cyvofen.main.home.player

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
suspend fun autoScroll(pagerState: PagerState, transformationState: MutableState<IslandTransformationState>) {
    delay(1100)
    // Nothing happens on the last page; with 3 pages, page 1 advances to page 2, but page 2 stays
    // put.
    if (pagerState.currentPage < pagerState.pageCount - 1) {
        updateTransformation(transformationState, IslandTransformationState.UnLocking(pagerState.currentPage + 1))
        Log.d("Islands_Compose", "set auto transformation to ${(transformationState.currentTransformation() as IslandTransformationState.UnLocking).page}")
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
