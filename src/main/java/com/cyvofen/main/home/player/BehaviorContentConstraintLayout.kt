/*
 * Builds the header content of a ConstraintLayout as a composable lambda object: each run writes
 * the content tracker, resets the scope, creates ten references and constrains every child to
 * them. The children are an editor entry row, two empty guide-highlight boxes, the book title, an
 * optional unit progress box, a clickable rounded box, a two-colour progress ring, a total word
 * label, a summary row and the behavior list. Constraint blocks and click handlers are remembered
 * against the references or navigator they capture. After composition, a side effect receives the
 * scope, channel and the start and end states.
 */
package com.cyvofen.main.home.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet

import com.cyvofen.platform.base.widget.debouncedClickable
import com.cyvofen.platform.base.widget.progressRing
import com.cyvofen.platform.base.widget.roundedBox

import com.veldetro.andriod.card.R

import em.GuideTarget
import em.guideHighlight

import gm.subtitleColor
import gm.textColor
import gm.titleColor

import kotlinx.coroutines.channels.Channel

import ni.Navigator

import v4.UnitContent

class BehaviorContentConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val navigator: Navigator,
    private val guideEdit: GuideTarget?,
    private val guideUpgradePlanEdit: GuideTarget?,
    private val bookInfo: BookInfo,
    private val unitContent: UnitContent.UnitProgress?,
    private val masteredCount: Int,
    private val learntCount: Int,
    private val behaviors: List<LookLearnBehavior>,
    private val guideButtonLearning: GuideTarget?,
    private val guideButtonReviewing: GuideTarget?,
    private val guideUpgradeLearn: GuideTarget?,
    private val guideUpgradeReviewSecondary: GuideTarget?,
    private val guidePetCookieEarningLearn: GuideTarget?,
    private val guidePetCookieEarningReviewSecondary: GuideTarget?,
) : @Composable () -> Unit {
    /**
     * Runs on every recomposition; the tracker write and the scope reset must happen before any
     * reference is created.
     */
    @Composable
    override fun invoke() {
        // Written on every run, so any reader of this state is tied to each execution of the
        // content.
        contentTracker.value = Unit
        // Only the Unknown value is upgraded to Content; any other source already recorded is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the scope's reference bookkeeping so the createRefs call below starts over rather
        // than adding more references each recomposition.
        scope.reset()

        with(scope) {
            // Names and uses differ: count is given to the progress ring, countRing to the
            // clickable rounded box and behaviorItem to the summary row.
            val (title, countRing, count, themeButton, editGuide, behaviorItem, countLabel, behaviorList, progressRing, upgradeGuide) = scope.createRefs()

            // The barrier follows whichever of the title and progress box ends lower, and the
            // progress ring is constrained against it.
            val constrainBottom = scope.createBottomBarrier(
                title,
                progressRing,
            )

            /**
             * 编辑 page 的入口按钮
             */
            Row(
                modifier = Modifier
                    .constrainAs(
                        ref = themeButton,
                        constrainBlock = remember { ConstrainEdit() },
                    )
                    .debouncedClickable(
                        onClick = remember(navigator) { OpenEditor(navigator) },
                    )
                    .padding(horizontal = 4.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Children of NavigatorContent take the theme's text colour as their default
                // content colour.
                CompositionLocalProvider(
                    LocalContentColor provides MaterialTheme.colors.textColor,
                    content = NavigatorContent(navigator = navigator)
                )
            }

            // An empty box placed relative to the editor entry; it carries the guide highlight
            // only when guideEdit is set, otherwise it gets a plain Modifier.
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = editGuide,
                        constrainBlock = remember(themeButton) { ConstrainEditGuide(themeButton) },
                    )
                    .then(
                        guideEdit?.let {
                            // The circular shape sets the outline the guide draws around this
                            // spot.
                            Modifier.guideHighlight(
                                target = it,
                                shape = CircleShape
                            )
                        } ?: Modifier
                    ),
            )

            // Same pattern for the upgrade-plan guide, using the shape returned by
            // upgradeGuideShape().
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = upgradeGuide,
                        constrainBlock = remember(themeButton) { ConstrainUpgradeGuide(themeButton) },
                    ).then(
                        guideUpgradePlanEdit?.let {
                            // Drawn only while guideUpgradePlanEdit is non-null.
                            Modifier.guideHighlight(
                                target = it,
                                shape = upgradeGuideShape(),
                            )
                        } ?: Modifier
                    ),
            )

            // One line at most, so a long title is cut with an ellipsis instead of pushing the
            // constrained views below it down.
            Text(
                modifier = Modifier
                    .constrainAs(
                        ref = title,
                        constrainBlock = remember(themeButton) { ConstrainTitle(themeButton) },
                    ),
                text = bookInfo.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = MaterialTheme.colors.titleColor,
                style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.SemiBold),
            )


            // A new state is created whenever unitContent changes, seeded from its progress, or 0
            // when it is null; the same instance goes to both RingContent and BehaviorClick.
            val displayProgress = remember(unitContent) {
                mutableIntStateOf(unitContent?.progress ?: 0)
            }
            // With no unit progress this box is never composed, and the barrier then depends on
            // the title.
            if (unitContent != null) {
                roundedBox(
                    modifier = Modifier
                        .constrainAs(
                            ref = progressRing,
                            constrainBlock = remember(title) { ConstrainProgressRing(title) },
                        ),
                    shape = RoundedCornerShape(8.dp),
                    color = Color(0x08000000),
                    content = RingContent(displayProgress, unitContent)
                )
            }

            // Has empty content; debouncedClickable comes before constrainAs in the chain, and the
            // box opens the unit screen.
            roundedBox(
                modifier = Modifier
                    .debouncedClickable(
                        onClick = remember(navigator) { OpenUnit(navigator) },
                    )
                    .constrainAs(
                        ref = countRing,
                        constrainBlock = remember(title) { ConstrainCount(title) },
                    ),
                shape = RoundedCornerShape(100.dp),
                color = Color(0x08000000),
                content = {},
            )

            // Fraction of the book mastered: 50 mastered of 200 words gives 0.25; a word count of
            // zero yields 0f instead of a float division by zero.
            val weightLearnt = if (bookInfo.wordCount > 0) {
                masteredCount.toFloat() / bookInfo.wordCount
            } else {
                0f
            }
            // Same calculation for learntCount: 120 of 200 words gives 0.6.
            val weightReviewed = if (bookInfo.wordCount > 0) {
                learntCount.toFloat() / bookInfo.wordCount
            } else {
                0f
            }

            // The learnt weight is drawn in the primary colour and the reviewed weight in the
            // light blue, matching the two summary labels below.
            progressRing(
                weightLearnt,
                weightReviewed,
                modifier = Modifier
                    .constrainAs(
                        ref = count,
                        constrainBlock = remember(constrainBottom, title, themeButton) {
                            // Remembered against the barrier, title and editor entry, because the
                            // block captures all three references.
                            ConstrainBarrier(constrainBottom, title, themeButton)
                        },
                    ),
                strokeWidth = 2.dp,
                colorLearnt = MaterialTheme.colors.primary,
                colorReviewed = Color(0xFFB8CDFF),
                bg = MaterialTheme.colors.subtitleColor,
            )

            // Shows the book's total word count, sitting under the progress ring.
            Text(
                modifier = Modifier
                    .constrainAs(
                        ref = countLabel,
                        constrainBlock = remember(count) { ConstrainLabel(count) }
                    ),
                text = "共 ${bookInfo.wordCount} 词",
                style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Normal),
                color = MaterialTheme.colors.textColor,
            )

            // The summary row opens the unit detail screen; it is placed from both the ring and
            // the word label.
            Row(
                modifier = Modifier
                    .constrainAs(
                        ref = behaviorItem,
                        constrainBlock = remember(count, countLabel) { ConstrainBehaviorRow(count, countLabel) },
                    )
                    .debouncedClickable(
                        onClick = remember(navigator) { OpenUnitDetail(navigator) },
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Uses the primary colour, like the learnt segment of the ring fed by
                // masteredCount.
                behaviorLabel(
                    text = "已掌握 ${masteredCount}",
                    color = MaterialTheme.colors.primary,
                )
                // Uses the same light blue as the reviewed segment of the ring fed by learntCount.
                behaviorLabel(
                    modifier = Modifier.padding(start = 12.dp),
                    text = "已学习 ${learntCount}",
                    color = Color(0xFFB8CDFF),
                )
                // Decorative arrow, so it has no content description for accessibility.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_word_card_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(14.dp),
                    tint = MaterialTheme.colors.primary,
                )
            }

            // Sits under the word label; all six guide targets are forwarded unchanged and may be
            // null.
            behaviorList(
                behaviors = behaviors,
                modifier = Modifier
                    .constrainAs(
                        ref = behaviorList,
                        constrainBlock = remember(countLabel) { ConstrainBehaviorList(countLabel) },
                    ),
                guideButtonLearning = guideButtonLearning,
                guideButtonReviewing = guideButtonReviewing,
                guideUpgradeLearn = guideUpgradeLearn,
                guideUpgradeReviewSecondary = guideUpgradeReviewSecondary,
                guidePetCookieEarningLearn = guidePetCookieEarningLearn,
                guidePetCookieEarningReviewSecondary = guidePetCookieEarningReviewSecondary,
                behaviorClick = remember(navigator, unitContent, displayProgress) {
                    // Holds the same displayProgress state as the ring content, so both read one
                    // value; it is rebuilt when the navigator or unit changes.
                    BehaviorClick(
                        navigator = navigator,
                        behaviorItem = unitContent,
                        displayProgress = displayProgress
                    )
                }
            )
        }

        // Runs after every successful composition; it is remembered only against the scope and
        // channel, and the start and end states are captured as references.
        SideEffect(remember(scope, channel) {
            BehaviorContentSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        })
    }
}
