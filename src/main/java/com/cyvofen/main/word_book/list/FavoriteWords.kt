package com.cyvofen.main.word_book.list

import android.content.Context
import android.widget.Toast
import com.cyvofen.client.business.dataset.models.CollectWordRecord
import com.cyvofen.client.business.dataset.models.UniverseTopicId
import com.cyvofen.client.business.managers.CollectWordsManager
import com.cyvofen.main.collect.CollectManager
import com.cyvofen.platform.base.widget.FavoriteAddCallback
import com.veldetro.andriod.card.R
import favorite.FavoriteWord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds the word to the user's collected words (on the study server, then the device); once it is
 * in, the screen hears of it through [callback]'s run.
 */
fun addWordToFavorites(word: FavoriteWord, scope: CoroutineScope, callback: FavoriteAddCallback, context: Context) {
    val record = CollectWordRecord()
    record.universeTopicId = UniverseTopicId.make(word.bookId, word.topicId)
    record.word = word.word
    record.meanCn = word.mean
    scope.launch {
        runCatching {
            withContext(Dispatchers.IO) {
                // the collected words are synced first, as a collect toggle does, so that a word
                // already collected is not added again
                if (!CollectWordsManager.getInstance().isSynced()) {
                    CollectManager.initCollectWords(context).toBlocking().first()
                }
                CollectWordsManager.getInstance().addCollectWordAsync(record).toBlocking().first()
            }
        }.onSuccess {
            Toast.makeText(context, context.getString(R.string.word_favorites_added, word.word), Toast.LENGTH_SHORT).show()
            callback.run()
        }.onFailure {
            Toast.makeText(context, R.string.word_favorites_add_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
