/*
 * Lays out a word-plan card inside a ConstraintLayout scope supplied by the caller. The card has a
 * caption with an edit link, the plan name with an arrow, the word count, mastered and learned
 * counts, a progress bar and an optional tip popup. Some positions come from inline constrainAs
 * lambdas and some from the constraint classes beside this file. One remembered Boolean,
 * tipVisibleState, is shared by the popup's action and WordCardNavigateAction, so tapping the
 * name, the arrow or the popup hides the tip.
 */
package com.cyvofen.main.home.experiment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.cyvofen.platform.base.widget.protectedClickable
import com.cyvofen.platform.base.widget.progressBar
import com.veldetro.andriod.card.R

@Composable
internal fun WordCardConstraintContent(
    scope: ConstraintLayoutScope,
    status: WordCardState.Loaded,
    navigator: ExperimentNavigator,
) {
    with(scope) {
        // Each child is bound to exactly one of these nine references; popupRef is laid out only
        // while the tip is shown.
        val (currentPlanHintRef, planNameRef, arrowRef, progressBarRef, modifyBtnRef, masteredTextRef, learnedTextRef, wordCountRef, popupRef) = createRefs()
        // Keyed on sections by equality: a user's dismissal lasts until a different sections list
        // arrives, which then resets the flag to whether it holds a Tip.
        val tipVisibleState = remember(status.sections) { // 每次从未展示状态更新到有引导时，tipVisibleState设为true
            mutableStateOf(status.sections.any { it is WordCardSection.Tip })
        }

        Text(
            text = "当前在学",
            fontSize = 12.sp,
            color = Color(0xFFA8AABC),
            modifier = Modifier.constrainAs(currentPlanHintRef) { top.linkTo(parent.top); start.linkTo(parent.start) },
        )

        // Sits top-aligned just right of the caption. The padding lies before constrainAs, so the
        // padded box is 20dp taller than the caption and can reach into the plan-name row, and
        // zIndex 1 keeps the link drawn above it.
        Text(
            text = "修改",
            fontSize = 12.sp,
            color = MaterialTheme.colors.primary,
            modifier = Modifier
                .protectedClickable { navigator.navigate(SimpleNavigation.PLAN_EDIT) }
                .padding(start = 10.dp, top = 10.dp, bottom = 10.dp) // 触摸范围要大一些
                .constrainAs(modifyBtnRef) {
                    top.linkTo(parent.top)
                    start.linkTo(currentPlanHintRef.end)
                }
                .zIndex(1f),
        )

        // 计划名称与箭头都跳转到单词列表，并隐藏引导
        Text(
            text = status.word.text,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colors.onSurface,
            modifier = Modifier
                .protectedClickable(onClick = WordCardNavigateAction(navigator, tipVisibleState, status))
                .constrainAs(planNameRef) {
                    top.linkTo(currentPlanHintRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(modifyBtnRef.end)
                    // Wraps the name but may shrink to fit between the parent start and the edit
                    // link's end, where Ellipsis with one line cuts a long name.
                    width = Dimension.preferredWrapContent
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The arrow gets its own WordCardNavigateAction over the same state and status as the
        // name, and the constraint object is remembered per planNameRef rather than rebuilt on
        // each recomposition.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_word_card_arrow_right),
            contentDescription = "arrow",
            modifier = Modifier
                .protectedClickable(onClick = WordCardNavigateAction(navigator, tipVisibleState, status))
                .size(16.dp)
                .constrainAs(arrowRef, remember(planNameRef) { WordCardStartToReferenceConstraint(planNameRef) }),
        )

        // The word count is pinned to the parent's bottom-end and anchors the stats row and the
        // progress bar.
        Text(
            text = status.word.count.toString() + " 词",
            fontSize = 12.sp,
            color = Color(0xFFA8AABC),
            modifier = Modifier.constrainAs(wordCountRef, WordCardParentEndConstraint),
        )

        // The mastered label is centered on the word-count row and is Gone when mastered is 0; the
        // constraint is rebuilt whenever status changes, so visibility follows it.
        statText(
            Modifier.constrainAs(
                masteredTextRef,
                remember(wordCountRef, status) { WordCardStartVisibilityConstraint(wordCountRef, status) }
            ),
            text = "已掌握 " + status.progress.mastered,
            color = MaterialTheme.colors.primary,
        )

        statText(
            Modifier.constrainAs(learnedTextRef) {
                // If the mastered label is Gone, ConstraintLayout collapses it to zero size at the
                // parent start, so this label moves left to about 8dp from that edge.
                start.linkTo(masteredTextRef.end, 8.dp)
                linkTo(wordCountRef.top, wordCountRef.bottom)
            },
            text = "已学 " + status.progress.learned,
            color = Color(0xFFDCE1FF),
        )

        // Guards against division by zero: mastered 30 of 120 words gives 0.25, and a count of 0
        // gives 0f.
        val masteredRatio = if (status.word.count > 0) {
            status.progress.mastered.toFloat() / status.word.count
        } else 0f

        // Same rule for learned words: 60 of 120 gives 0.5.
        val havePlayRatio = if (status.word.count > 0) {
            status.progress.learned.toFloat() / status.word.count
        } else 0f

        progressBar(
            mastered = masteredRatio,
            havePlay = havePlayRatio,
            modifier = Modifier.constrainAs(progressBarRef) {
                start.linkTo(parent.start)
                end.linkTo(wordCountRef.start, 4.dp)
                top.linkTo(masteredTextRef.bottom, 5.dp)
                // The bar fills the gap from the parent start to 4dp before the word count and
                // sits 5dp under the stats row.
                width = Dimension.fillToConstraints
            },
            masteredColor = MaterialTheme.colors.primary,
            solveColor = Color(0xFFDCE1FF),
            perfectColor = Color(0xFFF3F2FF),
        )

        if (tipVisibleState.value) {
            // Only the first Tip in sections is shown.
            val first = status.sections.filterIsInstance<WordCardSection.Tip>().firstOrNull()
            if (first != null) {
                tipPopup(
                    text = first.text,
                    pointerPosition = PointerPosition.TOP_LEFT,
                    modifier = Modifier.constrainAs(popupRef) {
                        // The popup is anchored 8dp below the plan name and aligned to its start,
                        // matching the TOP_LEFT pointer.
                        top.linkTo(planNameRef.bottom, 8.dp)
                        start.linkTo(planNameRef.start)
                    },
                    action = {
                        tipVisibleState.value = false
                        first.action?.invoke()
                    },
                )
            }
        }
    }
}
