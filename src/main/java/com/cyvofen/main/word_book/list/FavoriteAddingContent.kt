/*
 * Draws the top bar of the favorites-adding screen in Compose from a mode, a shared tab index and
 * several callbacks. Invoking the object picks a title for the mode and builds one or two tabs
 * whose actions write 0 or 1 into count. count is also the selected index, so the tabs and the
 * right button follow the same state. Back either exits at once or asks for confirmation first.
 * The right button opens a help page in OCR mode and otherwise launches a matching activity with
 * the typed text and the two ids.
 */
package com.cyvofen.main.word_book.list

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentActivity

import com.cyvofen.client.business.webview.startNormalWeb
import com.cyvofen.platform.base.widget.FavoriteAddItem
import com.cyvofen.platform.base.widget.FavoriteAddTopAction
import com.cyvofen.platform.base.widget.FavoriteAddTopBar

import com.veldetro.andriod.card.R

import dialog.ConfirmDialog
import popup.DialogHelper
import theme.AppColors

class FavoriteAddingContent(
        private val mode: FavoriteAddingMode,
        private val count: MutableState<Int>,
        private val confirmExit: Boolean,
        private val context: Context,
        private val onExit: () -> Unit,
        private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        private val textState: MutableState<TextFieldValue>,
        private val firstId: Long,
        private val secondId: Long
) {

    @Composable
    operator fun invoke() {
        // DESCRIPTION_AND_CAM and CAM_OCR each have their own title; every other mode falls back
        // to the single-entry title.
        val addWordsTitleId = when (mode) {
            FavoriteAddingMode.DESCRIPTION_AND_CAM -> {
                R.string.word_favorites_add_title
            }
            FavoriteAddingMode.CAM_OCR -> {
                R.string.word_favorites_add_title_ocr
            }
            else -> {
                R.string.word_favorites_add_title_single
            }
        }

        val addWordsTitle = stringResource(id = addWordsTitleId)

        // The first tab is always present, selects index 0, and is the only item built with index
        // = true.
        val items = mutableListOf(
                FavoriteAddItem(title = addWordsTitle, index = true, action = { count.value = 0 })
        )

        // Only DESCRIPTION_AND_CAM gets a second tab, which sets count to 1; in every other mode
        // count can only be set to 0 from here.
        if (mode == FavoriteAddingMode.DESCRIPTION_AND_CAM) {
            val picTitle = stringResource(id = R.string.word_favorites_add_title_pic)
            items.add(FavoriteAddItem(title = picTitle, action = { count.value = 1 }))
        }

        val addingColor = Pair(MaterialTheme.colors.primary, contentColorFor(MaterialTheme.colors.background))

        // Back calls onExit directly without confirmExit or when the context is not a
        // FragmentActivity; otherwise onExit runs only from the dialog's positive button.
        FavoriteAddTopBar(
                onBack = {
                    if (confirmExit && context is FragmentActivity) {
                        DialogHelper.showDialog(
                                context,
                                ConfirmDialog.Builder(context)
                                        .setTitle("确认退出吗？")
                                        .setMessage("退出后添加内容将不会保存")
                                        .setPositiveButton {
                                            onExit()
                                        }
                                        .build()
                        )
                    } else {
                        onExit()
                    }
                },
                items = items.toTypedArray(),
                colors = addingColor,
                selectIndex = count,
                rightButton = if (count.value == 0) {
                    // This branch is reached only while count is 0, and any other value gives no
                    // right button. CAM_OCR shows an icon, and every other mode shows a submit
                    // text button.
                    if (mode == FavoriteAddingMode.CAM_OCR) {
                        FavoriteAddTopAction.Icon(R.drawable.ic_top_bar_qa)
                    } else {
                        // The submit button is enabled exactly when confirmExit is true.
                        FavoriteAddTopAction.Text(
                                text = stringResource(id = R.string.word_favorites_add_submit),
                                colors = Pair(AppColors.buttonColor(), AppColors.buttonContentColor()),
                                enable = confirmExit
                        )
                    }
                } else null,
                onRightClick = {
                    if (mode == FavoriteAddingMode.CAM_OCR) {
                        // In CAM_OCR mode a right click opens a web page and does not submit
                        // anything.
                        context.startNormalWeb("https://learn.example/activities/ocr_pdf_qna")
                    } else {
                        // The result returns through launcher. The request carries the current
                        // text field contents, with firstId as selectLang and secondId as id.
                        launcher.launch(WordFavoriteMatchActivity.MatchIntentFactory.createIntent(
                                context = context,
                                mode = FavoriteMatchingMode.Description(
                                        mSearchName = textState.value.text,
                                        selectLang = firstId
                                ),
                                id = secondId
                        ))
                    }
                }
        )
    }
}
