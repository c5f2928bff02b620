/*
 * Starts the add-favourites screen from its intent extras and builds it in Compose from two
 * content builders that share the same text, count and launcher state. The activity itself serves
 * as their FavoriteAddCallback. The result launcher given to both builders closes this screen when
 * the activity it started answers RESULT_OK.
 */
package com.cyvofen.main.word_book.list

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.cyvofen.base.BaseAppCompatActivity
import com.cyvofen.platform.base.widget.FavoriteAddCallback
import com.veldetro.andriod.card.R

/**
 * Adding words to the favourites: typed in (and, by mode, from a photo or a page to read), then
 * matched on [WordFavoriteMatchActivity]; the screen closes once words were added there. Leaving
 * with text typed asks first.
 */
class WordFavoriteAddActivity : BaseAppCompatActivity(), FavoriteAddCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or mistyped mode falls back to typed words only. A missing language or book id
        // reads as 0.
        @Suppress("DEPRECATION")
        val mode = intent.getSerializableExtra(EXTRA_MODE) as? FavoriteAddingMode ?: FavoriteAddingMode.DESCRIPTION
        val lang = intent.getLongExtra(EXTRA_SELECT_LANG, 0)
        val bookId = intent.getLongExtra(EXTRA_BOOK_ID, 0)
        setContent {
            MaterialTheme {
                // These are held in one place and passed to both builders, so the builders see the
                // same count and the same typed text.
                val count = remember { mutableStateOf(0) }
                val textState = remember { mutableStateOf(TextFieldValue("")) }
                val scope = rememberCoroutineScope()
                // Closes this screen only on RESULT_OK, which WordFavoriteMatchActivity sets in
                // its run once a word is added. Any other result leaves the screen open.
                val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    if (it.resultCode == RESULT_OK) finish()
                }
                Column {
                    // Each builder returns a composable that is called at once. This one is told
                    // whether non-blank text is typed, and it is told again as the text state
                    // changes.
                    FavoriteAddingContent(
                        mode, count, textState.value.text.isNotBlank(), this@WordFavoriteAddActivity, ::finish,
                        launcher, textState, lang, bookId
                    )()
                    FavoriteEditModeContent(
                        mode, count, this@WordFavoriteAddActivity, ::finish, textState, 0, LocalFocusManager.current,
                        scope, launcher, this@WordFavoriteAddActivity, lang, bookId
                    )(PaddingValues())
                }
            }
        }
    }

    /** The CameraX stand-in drives no camera: the preview has nothing to start. */
    override suspend fun run() {
    }

    /**
     * The title and message are not used. The storage read permission is asked for with request
     * code 1.
     */
    override suspend fun requestPermission(title: String, message: String) {
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
    }

    companion object {
        const val EXTRA_MODE = "adding_mode"
        const val EXTRA_SELECT_LANG = "select_lang"
        const val EXTRA_BOOK_ID = "book_id"

        /**
         * Static for Java callers. The mode goes in as a Serializable extra, which onCreate reads
         * back.
         */
        @JvmStatic
        fun start(context: Context, mode: FavoriteAddingMode, selectLang: Long, bookId: Long) {
            context.startActivity(
                Intent(context, WordFavoriteAddActivity::class.java).putExtra(EXTRA_MODE, mode)
                    .putExtra(EXTRA_SELECT_LANG, selectLang).putExtra(EXTRA_BOOK_ID, bookId)
            )
        }
    }
}
