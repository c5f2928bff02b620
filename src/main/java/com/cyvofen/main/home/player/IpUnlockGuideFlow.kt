/*
 * Runs a full-screen guide inside a dialog: an unlock screen first, then three guide cards that
 * the user steps through by tapping, and finally a callback. One integer, phase, held in
 * IpUnlockGuideFlow, picks the screen: 0 shows UnlockPhase, and 1 to 3 show GuidePhase with card
 * index phase - 1. On the third card, which is marked as highlighted, a travel image is also
 * drawn; it and the card write their bounds into shared state. Once both bounds are known, a
 * biscuit icon is flown once between the card's center and a point near the bottom of the travel
 * image.
 */
package com.cyvofen.main.home.player

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.cyvofen.platform.base.widget.LayoutBounds
import com.cyvofen.platform.base.widget.debounceClickable
import com.cyvofen.platform.base.widget.trackBounds
import com.veldetro.andriod.card.R
import dialog.DialogMaskColor
import dialog.FullScreenDialog
import theme.textPrimary
import unnamed.flyLayer

const val guideFlowTag = "IpUnlockGuide"
/**
 * Fallback title, used when ipCn is blank.
 */
const val defaultIpName = "小肚"
const val penguinFirstMeetingAnim = "NewPenguin_FirstMeeting"
const val triggerAnimation = "ani_trigger"
const val idleAnimation = "ani_idle2"
/**
 * Inline content ids; each must match a key in inlineContentMap, or Text has no icon to put in the
 * placeholder.
 */
const val biscuitId = "biscuit"
const val giftId = "gift"

/**
 * Used for the bracketed keywords in the card text and for the background of the name tag.
 */
val highlightColor = Color(0xFFA6805E)


/**
 * IP解锁引导流程：先展示解锁页，再依次展示3页引导卡片。
 *
 * @param ipCn IP中文名，为空白时使用默认名
 * @param ipName IP名
 * @param onFinish 全部结束后回调
 * @param onNext 最后一页点击出行图时回调（可选）
 * @param onSpineTriggerStart 解锁页动画触发时回调（可选）
 */
@Composable
fun IpUnlockGuideFlow(
    ipCn: String,
    ipName: String,
    onFinish: () -> Unit,
    onNext: () -> Unit = {},
    onSpineTriggerStart: () -> Unit = {},
) {
    // 0 is the unlock screen, and 1..3 are guide cards 0..2; remember keeps the value across
    // recompositions.
    var phase by remember { mutableIntStateOf(0) }
    FullScreenDialog(false, {}) {
        if (phase == 0) {
            // A blank ipCn such as "  " falls back to defaultIpName; the unlock button's callback
            // moves the flow to the first card.
            UnlockPhase(if (ipCn.isBlank()) defaultIpName else ipCn, ipName, { phase = 1 }, onSpineTriggerStart)
        } else {
            // Maps phase 1..3 to card index 0..2, which stays inside the three-entry chains list.
            GuidePhase(
                phase - 1,
                ipName,
                {
                    // 最后一页之后结束引导
                    if (phase < 3) {
                        // Tapping the card at phase 1 gives 2, and at 2 gives 3; at 3, onFinish is
                        // called and phase stays 3.
                        phase += 1
                    } else {
                        onFinish()
                    }
                },
                { onNext() }
            )
        }
    }
}

/**
 * Draws one guide card, picked by index phase (0..2), with text in the name tag; taps on the card
 * go to onCardClick. On the highlighted page it also draws TravelHighlight, which calls
 * onTravelDone.
 */
@Composable
private fun GuidePhase(phase: Int, text: String, onCardClick: () -> Unit, onTravelDone: () -> Unit = {}) {
    val c = MaterialTheme.colors
    val primaryColor = c.textPrimary
    // Filled by the card's trackBounds only on the highlighted page; hmRect is filled by the
    // travel image in TravelHighlight.
    val pickerRect = remember { mutableStateOf<LayoutBounds?>(null) }
    val hmRect = remember { mutableStateOf<LayoutBounds?>(null) }

    // Keyed on text and primaryColor, so the three pages, whose lambdas capture primaryColor, are
    // rebuilt only when either key changes.
    val chains: List<GuidePage> = remember(text, primaryColor) {
        val chainStepOneContent = @Composable {
            Text(
                text = "人，鹅终于和你见面了！",
                color = primaryColor,
                style = MaterialTheme.typography.body1.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp
                )
            )
        }
        val chainStepOne = GuidePage(R.drawable.img_ip_guide_chain_1, chainStepOneContent)
        val chainStepTwoContent = @Composable {
            // 高亮色 #A6805E
            Text(
                text = buildAnnotatedString {
                    append("你的每次学习，会为鹅攒下")
                    withStyle(SpanStyle(color = highlightColor)) { append("【饼干】") }
                    // Puts in a placeholder that Text fills with the biscuit icon from
                    // inlineContentMap, found under the same id.
                    appendInlineContent(biscuitId, "🍪")
                    append("\n鹅的出行口粮就靠你了 (๑•̀ㅂ•́)ง✧")
                },
                color = primaryColor,
                inlineContent = inlineContentMap,
                style = MaterialTheme.typography.body1.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp
                )
            )
        }
        val chainStepTwo = GuidePage(R.drawable.img_ip_guide_chain_2, chainStepTwoContent)
        val chainStepThreeContent = @Composable {
            Text(
                text = buildAnnotatedString {
                    append("这有一块现成的")
                    withStyle(SpanStyle(color = highlightColor)) { append("【饼干】") }
                    appendInlineContent(biscuitId, "🍪")
                    append(" 可以让鹅出发，快试试，鹅会给你搜罗点")
                    withStyle(SpanStyle(color = highlightColor)) { append("【礼物】") }
                    appendInlineContent(giftId, "🎁")
                    append(" 回来！")
                },
                color = primaryColor,
                inlineContent = inlineContentMap,
                style = MaterialTheme.typography.body1.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp
                )
            )
        }
        // The third argument marks the last page as highlighted; that turns on the travel overlay,
        // bounds tracking and the biscuit flight.
        val chainStepThree = GuidePage(R.drawable.img_ip_guide_chain_3, chainStepThreeContent, true)
        listOf(chainStepOne, chainStepTwo, chainStepThree)
    }

    // Indexing throws if phase is outside 0..2; IpUnlockGuideFlow only passes values in that
    // range.
    val chainStep = chains[phase]
    Box(
        modifier = Modifier
            .background(DialogMaskColor)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Placed before the card Column in the Box, so the travel overlay is drawn under the card.
        if (chainStep.isHighlighted) {
            TravelHighlight(
                onDone = onTravelDone,
                outRect = hmRect
            )
        }

        // 引导内容：步骤图片 + 文案卡片
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 58.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The offset moves drawing only, not layout, so the 156dp image reaches 36dp down into
            // the card below it, and the card, drawn later, covers that strip.
            Image(
                modifier = Modifier
                    .size(156.dp)
                    .offset(y = 36.dp),
                painter = painterResource(id = chainStep.imageRes),
                contentDescription = "",
                contentScale = ContentScale.Fit
            )

            // This wrapper lets the name tag sit on top of the card's top-left corner.
            Box(modifier = Modifier) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(136.dp)
                        .background(Color.White, RoundedCornerShape(24.dp))
                        .debounceClickable(onClick = onCardClick)
                        .trackBounds(if (chainStep.isHighlighted) pickerRect else null)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 24.dp, vertical = 9.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        chainStep.content()
                    }

                    // The negative offsets inset the arrow 16dp from the right edge and 12dp from
                    // the bottom edge of the card.
                    Image(
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.BottomEnd)
                            .offset(x = (-16).dp, y = (-12).dp),
                        painter = painterResource(id = R.drawable.ic_guide_arrow_next),
                        contentDescription = ""
                    )
                }

                // 卡片左上角的名字标签
                Box(
                    modifier = Modifier
                        .offset(x = 12.dp, y = (-16).dp)
                        .background(highlightColor, RoundedCornerShape(100.dp))
                        .widthIn(min = 80.dp)
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The tag's y offset of -16dp lifts it partly above the card's top edge.
                    Text(
                        text,
                        color = Color.White,
                        style = MaterialTheme.typography.body2.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }

        // Both bounds are null on first composition; since they are read from MutableState, the
        // flight starts on the recomposition after trackBounds has stored both.
        if (chainStep.isHighlighted) {
            val picker = pickerRect.value
            val hm = hmRect.value
            if (picker != null && hm != null) {
                BiscuitFlyOnce(
                    from = centerOf(picker),
                    to = biscuitLandingPoint(hm)
                )
            }
        }

    }
}

/**
 * Shows a centered AndroidView; once it has run a posted callback, the title, ipName and the next
 * button fade in. The button calls onNext, which IpUnlockGuideFlow uses to move to the first guide
 * card.
 */
@Composable
private fun UnlockPhase(title: String, ipName: String, onNext: () -> Unit, onSpineTriggerStart: () -> Unit = {}) {
    var showButton by remember { mutableStateOf(false) }

    // 居中的spine动画 + 提示文本
    ConstraintLayout(
        modifier = Modifier
            .background(DialogMaskColor)
            .fillMaxSize()
    ) {
        // References for the animation box, the text block and the bottom button, used by the
        // constraints below.
        val (spine, button, next) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(spine) {
                    centerTo(parent)
                }
        ) {
            AndroidView(
                factory = { context ->
                    View(context).apply {
                        // The runnable is queued on the view's message queue and runs on the UI
                        // thread after the factory returns; it reveals the text and button and
                        // reports that the trigger has started.
                        post {
                            showButton = true
                            onSpineTriggerStart()
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxSize(),
            )
        }

        // Fades the title and ipName in, directly below the animation box.
        androidx.compose.animation.AnimatedVisibility(
            visible = showButton,
            modifier = Modifier
                .constrainAs(button) {
                    top.linkTo(spine.bottom)
                    centerHorizontallyTo(parent)
                },
            enter = androidx.compose.animation.fadeIn()
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(title)
                Text(ipName)
            }
        }

        // 底部按钮（淡入）
        androidx.compose.animation.AnimatedVisibility(
            visible = showButton,
            modifier = Modifier
                .constrainAs(next) {
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(parent)
                },
            enter = androidx.compose.animation.fadeIn()
        ) {
            // In IpUnlockGuideFlow this callback sets phase to 1.
            UnlockButtonContent(
                onClick = onNext
            )
        }
    }

}

// ---------- 内联富文本（图标替换 emoji 保证一致性） ----------
private val inlineContentMap: Map<String, InlineTextContent>
    get() = mapOf(
    biscuitId to InlineTextContent(
                Placeholder(
                 width = 20.sp,
                 height = 20.sp,
                 placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                 )) {
                    // The getter builds a new map on each read; each icon fills its 20sp by 20sp
                    // placeholder, which is centered vertically in the line.
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(id = R.drawable.ic_ip_biscuit),
                        contentDescription = null
                    )
                 },

    giftId to InlineTextContent(
                Placeholder(
                 width = 20.sp,
                 height = 20.sp,
                 placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                 )) {
                    Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(id = R.drawable.ic_ip_gift),
                        contentDescription = null
                    )
                 })

// ---------- 饼干起点（卡片中心） ----------
private fun centerOf(outRect: LayoutBounds): Offset {
    // The center of the bounds; for example, left 100 and width 200 give x 200, and top 50 and
    // height 136 give y 118.
    val x = outRect.left + outRect.size.width / 2f
    val y = outRect.top + outRect.size.height / 2f
    return Offset(x, y)
}

// ---------- 饼干落点 ----------
private fun biscuitLandingPoint(outRect: LayoutBounds): Offset {
    // Horizontally centered and 88% of the way down; for example, left 40 and width 275 give x
    // 177.5, and top 10 and height 300 give y 274.
    val x = outRect.left + outRect.size.width * 0.5f
    val y = outRect.top + outRect.size.height * 0.88f
    return Offset(x, y)
}

// ---------- 单次“从点A飞到点B”的小饼干 ----------
@Composable
private fun BiscuitFlyOnce(from: Offset, to: Offset) {
    // Starts as true, and FlyingImage's onFinish sets it to false; remember then keeps the image
    // out of composition, so the flight does not play again while this composable stays.
    var dispose by remember { mutableStateOf(true) }
    if (dispose) {
        // Gives FlyingImage the biscuit drawable and both points, drawn on flyLayer().
        FlyingImage(
            flyLayer(),
            R.drawable.ic_ip_biscuit,
            to,
            from,
            onFinish = { dispose = false }
        )
    }
}

/**
 * Draws the travel image 98dp above center at 275dp and writes its bounds into outRect, which
 * GuidePhase uses to place the biscuit's landing point. Tapping the travel image or the finger
 * icon calls onDone.
 */
@Composable
private fun TravelHighlight(
    onDone: () -> Unit,
    outRect: MutableState<LayoutBounds?>? = null,
) {
    // 悬浮动效层（放在背景之上、内容之下）
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        Image(
            modifier = Modifier
                .offset(y = (-98).dp)
                .size(275.dp)
                .trackBounds(outRect)
                .debounceClickable(onClick = onDone),
            painter = painterResource(id = R.drawable.img_ip_guide_chain_travel),
            contentDescription = "",
            contentScale = ContentScale.Fit
        )


        // 装饰小手
        Image(
            modifier = Modifier
                .offset(63.dp, 29.dp)
                .size(80.dp)
                .debounceClickable(onClick = onDone),
            painter = painterResource(id = R.drawable.ic_guide_finger_pointing),
            contentDescription = ""
        )
    }
}
