/*
 * Reads the mode sent by the add screen and turns it into text: typed text as is, or photo bytes
 * sent to the server's OCR path. The words of that text are then matched against the device
 * dictionary on an IO thread. Rows are built on the main thread once the lookup returns, and a
 * failure shows its message in the label instead. Each row's click handler gets this activity as
 * its callback, and its run sets RESULT_OK for the add screen.
 */
package com.cyvofen.main.word_book.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cyvofen.base.BaseAppCompatActivity
import com.cyvofen.client.business.dataset.provider.DatabaseContract
import com.cyvofen.platform.base.widget.FavoriteAddCallback
import com.veldetro.andriod.card.R
import favorite.FavoriteWord
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ServerApi

/**
 * The words found in what the add-favourites screen sent: the typed text, or the text the app's
 * server reads in a photo. Each word the device's dictionary knows is a row; a tap on a row adds it
 * to the collected words, and the screen then answers RESULT_OK.
 */
class WordFavoriteMatchActivity : BaseAppCompatActivity(), FavoriteAddCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_favorite_match)
        val label = findViewById<TextView>(R.id.word_favorites_match_label)!!
        val rows = findViewById<LinearLayout>(R.id.word_favorites_match_words)!!
        @Suppress("DEPRECATION")
        val mode = intent.getSerializableExtra(EXTRA_MODE) as FavoriteMatchingMode
        // The id extra is a Long, cut to Int here for the rows' book id.
        val bookId = intent.getLongExtra(EXTRA_ID, 0).toInt()
        lifecycleScope.launch {
            val words = try {
                withContext(Dispatchers.IO) { lookUp(textOf(mode), bookId) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                label.text = e.localizedMessage ?: e.toString()
                return@launch
            }
            label.text = getString(R.string.word_favorites_match_label, words.size)
            words.forEach { word ->
                rows.addView(TextView(this@WordFavoriteMatchActivity).apply {
                    text = word.word + "  " + word.mean
                    setPadding(32, 24, 32, 24)
                    setOnClickListener(AddWordOnClick(word, lifecycleScope, this@WordFavoriteMatchActivity, context))
                })
            }
        }
    }

    private fun textOf(mode: FavoriteMatchingMode): String = when (mode) {
        is FavoriteMatchingMode.Description -> mode.mSearchName
        is FavoriteMatchingMode.Bytes -> ocr(mode.bytes)
        is FavoriteMatchingMode.BytesByOcr -> ocr(mode.bytes)
    }

    private fun ocr(bytes: ByteArray): String = runCatching {
        // The image goes as Base64 without line breaks. A reply with no "text" entry yields empty
        // text, and so no words.
        ServerApi.call<Map<String, String>>("/word_favorites/ocr", mapOf("image" to Base64.encodeToString(bytes, Base64.NO_WRAP)))["text"]
    }.getOrThrow().orEmpty()

    /** The dictionary's words among the text's words, in the text's order, each once. */
    private fun lookUp(text: String, bookId: Int): List<FavoriteWord> {
        // Splits on anything but ASCII letters, apostrophes and hyphens, lowercases, then drops
        // repeats. For example, "Don't stop-over, DON'T!" gives don't and stop-over.
        val names = text.split(Regex("[^A-Za-z'-]+")).filter { it.isNotEmpty() }.map { it.lowercase() }.distinct()
        // Returning early also keeps the query from getting an empty IN list.
        if (names.isEmpty()) return emptyList()
        val found = mutableMapOf<String, FavoriteWord>()
        // There is one ? placeholder per name, so the words go in as arguments and are never
        // pasted into the SQL.
        contentResolver.query(
            DatabaseContract.Dictionary.CONTENT_URI, null,
            "word IN (" + names.joinToString(",") { "?" } + ")", names.toTypedArray(), null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val word = cursor.getString(cursor.getColumnIndexOrThrow("word"))
                // Keyed by the lowercased word so it meets the lowercased names. A later row for
                // the same word replaces an earlier one, and a null meaning becomes empty.
                found[word.lowercase()] = FavoriteWord(
                    bookId, cursor.getInt(cursor.getColumnIndexOrThrow("topic_id")), word,
                    cursor.getString(cursor.getColumnIndexOrThrow("mean_cn")).orEmpty()
                )
            }
        }
        return names.mapNotNull { found[it] }
    }

    /** A word was added. */
    override suspend fun run() {
        setResult(RESULT_OK)
    }

    override suspend fun requestPermission(title: String, message: String) {
    }

    companion object MatchIntentFactory {
        const val EXTRA_MODE = "matching_mode"
        const val EXTRA_ID = "id"

        fun createIntent(context: Context, mode: FavoriteMatchingMode, id: Long): Intent =
            Intent(context, WordFavoriteMatchActivity::class.java).putExtra(EXTRA_MODE, mode).putExtra(EXTRA_ID, id)
    }
}
