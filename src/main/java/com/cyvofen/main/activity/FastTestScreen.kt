/*
 * Renders a horizontal pager of topics whose swiping is disabled, so only the caller can move
 * pages, through onScroll or its handling of onAnswer. Each page looks up its answer by topic id.
 * With no entry, the page shows the answer buttons; with an entry, it shows the meaning, a label
 * chosen by the boolean, and the wiki and next buttons. Both the know and next buttons call
 * onAnswer with the page index.
 */
package com.cyvofen.main.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cyvofen.main.selftest.Topic
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.veldetro.andriod.card.R

/**
 * The self test's pages, one word each: the word with its phonetic; a tap on it reveals its
 * meaning. Before an answer: "know" or "don't know" (which opens the wiki); once answered, its
 * meaning, the wiki, and "next". The pages move only through the buttons.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun FastTestScreen(
    topics: List<Topic>,
    results: Map<Int, Boolean>,
    pagerState: PagerState,
    onUnknown: (Topic) -> Unit,
    onReveal: (Topic) -> Unit,
    onWiki: (Topic) -> Unit,
    onAnswer: (Int, Topic) -> Unit,
    onScroll: (Int) -> Unit
) {
    HorizontalPager(count = topics.size, state = pagerState, userScrollEnabled = false) { page ->
        val topic = topics[page]
        // The record may be null; any missing word, phonetic or meaning then shows as empty text.
        val record = topic.record
        // Results are keyed by topic id rather than page, so reordering topics keeps each answer
        // with its word.
        val result = results[topic.id]
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                record?.word.orEmpty(),
                Modifier.clickable { onReveal(topic) },
                style = MaterialTheme.typography.headlineMedium
            )
            Text(record?.phonetic.orEmpty())
            if (result == null) {
                Button({ onAnswer(page, topic) }) { Text(stringResource(R.string.selftest_know)) }
                TextButton({ onUnknown(topic) }) { Text(stringResource(R.string.selftest_unknown)) }
            } else {
                Text(record?.wordMean.orEmpty())
                // True picks the selftest_known string and false the selftest_shown one.
                Text(stringResource(if (result) R.string.selftest_known else R.string.selftest_shown))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    TextButton({ onWiki(topic) }) { Text(stringResource(R.string.selftest_wiki)) }
                    Button({ onAnswer(page, topic) }) { Text(stringResource(R.string.selftest_next)) }
                }
            }
            // The first page has no previous button; others pass the index of the page before, so
            // page 3 passes 2.
            if (page > 0) {
                TextButton({ onScroll(page - 1) }) { Text(stringResource(R.string.selftest_previous)) }
            }
        }
    }
}
