/*
 * Shows a full-screen guide inside GuideDialog in one of two forms chosen by
 * HomeModeSwitchGuideVariant: UNLOCK_IP or SWITCH_TO_NEBULA. The variant picks the title Spine
 * texture group, the centerpiece (an animated box or a static preview image), the subtitle lines,
 * the button labels and whether a close icon appears. A ConstraintLayout places five references,
 * and the Anchors object supplies their constraint blocks. The confirm button runs the suspend
 * onConfirm in a composition-scoped coroutine, and a shared loading flag shows a spinner and
 * blocks every dismiss path until it returns. The Spine views are built once in AndroidView
 * factories, and an empty View replaces either one if building it throws.
 */
package com.cyvofen.main.home.player.mode

import android.util.Log
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.cyvofen.platform.base.widget.noRippleClickable
import com.esotericsoftware.spine.android.SpineView
import com.esotericsoftware.spine.android.bounds.ContentMode
import com.esotericsoftware.spine.android.c_2
import com.veldetro.andriod.card.R
import em.GuideDialog
import em.guideBackground
import kotlinx.coroutines.launch
import vi.SpineAnimationResolver

/**
 * Tag for every Log.e call in this file, so the Spine setup and build failures can be filtered
 * together.
 */
private const val logTag = "NebulaIpUnlockGuide"

/**
 * Folder and file prefix of the title animation; TitleSpine builds the paths
 * spine/UI_HomePage_title/UI_HomePage_title.atlas.txt and .skel.bytes from it.
 */
private const val titleSpineAsset = "UI_HomePage_title"

/**
 * Used as the textureGroup name for the UNLOCK_IP title, not as a test tag.
 */
private const val textBoxTag = "text_box"

/**
 * Used as the textureGroup name for the SWITCH_TO_NEBULA title, not as a test tag.
 */
private const val textWordCloudTag = "text_wordcloud"

private const val boxIdleSpineAsset = "UI_box_idle"

/**
 * Passed through SpineAnimationResolver.resolveAnimation before use, so the skeleton may end up
 * playing a resolved name rather than this literal.
 */
private const val startAnimation = "ani_start"

private const val idleAnimation = "ani_idle"

/**
 * Passed to the title view builder together with ContentMode.FIT.
 */
private val titleSpineSize = SpineBounds(width = 450.0, height = 300.0)

private val boxSpineSize = SpineBounds(width = 800.0, height = 800.0)

/**
 * testTag values for UI tests that locate the guide, its two bottom buttons and the close icon.
 */
private const val guideTag = "nebula_ip_unlock_guide"

private const val unlockButtonTag = "nebula_ip_unlock_button"

private const val dismissButtonTag = "nebula_ip_unlock_dismiss"

private const val closeButtonTag = "nebula_ip_unlock_close"

/**
 * onConfirm reports success by returning true, and only then is onFinish called. onDismiss is
 * always followed by onFinish, so callers can put shared teardown in onFinish.
 */
@Composable
fun NebulaIpUnlockGuideScreen(
    variant: HomeModeSwitchGuideVariant,
    onConfirm: suspend () -> Boolean,
    onDismiss: () -> Unit,
    onFinish: () -> Unit,
) {
    // The lambda passed to GuideDialog does nothing, so onDismiss and onFinish are reached only
    // through the content's own controls.
    GuideDialog(false, {}) {
        NebulaIpUnlockGuideContent(
            variant = variant,
            onConfirm = onConfirm,
            onDismiss = onDismiss,
            onFinish = onFinish,
        )
    }
}

@Composable
private fun NebulaIpUnlockGuideContent(
    variant: HomeModeSwitchGuideVariant,
    onConfirm: suspend () -> Boolean,
    onDismiss: () -> Unit,
    onFinish: () -> Unit,
) {
    // The scope is cancelled when this content leaves composition, and the finally block below
    // still resets loading on cancellation.
    val scope = rememberCoroutineScope()
    // While true, the confirm button shows a spinner and ignores taps, and the dismiss text, close
    // icon and handleDismiss do nothing.
    var loading by remember { mutableStateOf(false) }
    // Dismissing is ignored while a confirmation is in progress.
    val handleDismiss: () -> Unit = {
        if (!loading) {
            // onDismiss runs before onFinish, so the caller sees the dismissal before teardown.
            onDismiss()
            onFinish()
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(guideBackground())
            .testTag(guideTag),
    ) {
        // closeRef is constrained in both branches below: by the close icon or by a zero-size
        // placeholder.
        val (titleRef, boxRef, textRef, buttonRef, closeRef) = createRefs()
        Box(
            modifier = Modifier
                .constrainAs(titleRef, Anchors.title)
                .statusBarsPadding()
                .padding(top = 56.dp),
            contentAlignment = Alignment.Center,
        ) {
            val titleSpineRes = when (variant) {
                HomeModeSwitchGuideVariant.UNLOCK_IP -> textBoxTag
                HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> textWordCloudTag
            }
            // AndroidView calls its factory only once, so the texture group used is the one from
            // the first composition; a later variant change does not rebuild the title.
            TitleSpine(textureGroup = titleSpineRes, modifier = Modifier.fillMaxSize())
        }
        Box(
            modifier = Modifier.constrainAs(boxRef, Anchors.box(titleRef, variant)),
            contentAlignment = Alignment.Center,
        ) {
            when (variant) {
                HomeModeSwitchGuideVariant.UNLOCK_IP -> BoxSpine()
                HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> NebulaPreviewImage()
            }
        }
        Column(
            modifier = Modifier.constrainAs(textRef, Anchors.subtitle(boxRef)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // UNLOCK_IP shows one white 18sp line; SWITCH_TO_NEBULA shows an 18sp headline and a
            // dimmer 15sp second line, spaced 16dp apart.
            when (variant) {
                HomeModeSwitchGuideVariant.UNLOCK_IP -> {
                    Text(
                        text = stringResource(R.string.nebula_ip_unlock_guide_subtitle),
                        textAlign = TextAlign.Center,
                        color = Color.White,
                        style = MaterialTheme.typography.body1.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                }
                HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> {
                    Text(
                        text = stringResource(R.string.nebula_word_cloud_switch_guide_subtitle_line1),
                        textAlign = TextAlign.Center,
                        color = Color(0xFFF7F7F8),
                        style = MaterialTheme.typography.body1.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                    Text(
                        text = stringResource(R.string.nebula_word_cloud_switch_guide_subtitle_line2),
                        textAlign = TextAlign.Center,
                        color = Color(0xFFC2C4C8),
                        style = MaterialTheme.typography.body2.copy(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                        ),
                    )
                }
            }
        }
        Box(
            modifier = Modifier.constrainAs(buttonRef, Anchors.buttons),
            contentAlignment = Alignment.TopStart,
        ) {
            BottomButtons(
                variant = variant,
                isLoading = loading,
                onUnlock = {
                    scope.launch {
                        loading = true
                        try {
                            if (onConfirm()) onFinish()
                        } finally {
                            loading = false
                        }
                    }
                },
                onDismiss = handleDismiss,
            )
        }
        // Only the SWITCH_TO_NEBULA variant gets a close icon; UNLOCK_IP relies on the dismiss
        // text alone.
        if (variant == HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA) {
            CloseButton(
                enabled = !loading,
                onClick = handleDismiss,
                modifier = Modifier.constrainAs(closeRef, Anchors.close),
            )
        } else {
            Box(
                modifier = Modifier
                    .size(0.dp)
                    .constrainAs(closeRef, Anchors.hiddenBox),
            )
        }
    }
}

@Composable
private fun NebulaPreviewImage(modifier: Modifier = Modifier) {
    // ContentScale.Fit keeps the whole preview visible inside the square box, and the 12dp clip
    // rounds its corners.
    Image(
        painter = painterResource(R.drawable.img_home_mode_switch_nebula_guide),
        contentDescription = null,
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp)),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun CloseButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because noRippleClickable comes after size, the tap area is only the 32dp icon; the status
    // bar inset and the 24dp margins are not clickable.
    Image(
        painter = painterResource(R.drawable.ic_close_image_popup),
        contentDescription = stringResource(R.string.nebula_word_cloud_switch_guide_close_cd),
        modifier = modifier
            .statusBarsPadding()
            .padding(top = 24.dp, end = 24.dp)
            .size(32.dp)
            .noRippleClickable(enabled = enabled, onClick = onClick)
            .testTag(closeButtonTag),
    )
}

@Composable
private fun TitleSpine(textureGroup: String, modifier: Modifier = Modifier) {
    // Any exception while building the view is caught here, and a plain View takes its place, so
    // the guide still shows without the title animation.
    AndroidView(
        factory = { ctx ->
            try {
                // The skeleton lambda has its own try, so a failure while setting the skin or
                // animations is logged as "title spine init" and the view is kept, instead of
                // being replaced by the empty View.
                val conf = c_2 { skeleton ->
                    try {
                        // Switch to the requested skin when the skeleton has it, then play the intro and loop the idle animation.
                        val cachedRegion = skeleton.m().m()
                            .g(textureGroup)
                        if (cachedRegion != null) {
                            skeleton.m().M(cachedRegion)
                            skeleton.m().O()
                        }
                        // Both animation names go through the resolver before use, and the intro
                        // is handed over before the idle on the same index 0.
                        val introAnimation = SpineAnimationResolver.resolveAnimation(skeleton, startAnimation)
                        skeleton.i().x(0, introAnimation, false)
                        val idleAnimationName = SpineAnimationResolver.resolveAnimation(skeleton, idleAnimation)
                        skeleton.i().b(0, idleAnimationName, true, 0f)
                    } catch (e: Exception) {
                        Log.e(logTag, "title spine init", e)
                    }
                }
                // The atlas and skeleton paths both follow the spine/<asset>/<asset> pattern, so
                // renaming an asset folder means renaming its files too.
                SpineView.b_2(ctx, conf)
                    .e(
                        "spine/$titleSpineAsset/$titleSpineAsset.atlas.txt",
                        "spine/$titleSpineAsset/$titleSpineAsset.skel.bytes",
                    )
                    .d(ContentMode.FIT)
                    .c(titleSpineSize)
                    .a()
            } catch (e: Exception) {
                Log.e(logTag, "title SpineView build", e)
                View(ctx)
            }
        },
        modifier = modifier,
    )
}

@Composable
private fun BoxSpine() {
    AndroidView(
        factory = { ctx ->
            try {
                // Set up like TitleSpine, except that there is no texture group lookup and a 0.25f
                // value goes through skeleton.j() before the animations are set.
                val conf = c_2 { skeleton ->
                    try {
                        skeleton.j().d(0.25f)
                        val introAnimation = SpineAnimationResolver.resolveAnimation(skeleton, startAnimation)
                        skeleton.i().x(0, introAnimation, false)
                        val idleAnimationName = SpineAnimationResolver.resolveAnimation(skeleton, idleAnimation)
                        skeleton.i().b(0, idleAnimationName, true, 0f)
                    } catch (e: Exception) {
                        Log.e(logTag, "box spine init", e)
                    }
                }
                SpineView.b_2(ctx, conf)
                    .e(
                        "spine/$boxIdleSpineAsset/$boxIdleSpineAsset.atlas.txt",
                        "spine/$boxIdleSpineAsset/$boxIdleSpineAsset.skel.bytes",
                    )
                    .d(ContentMode.FIT)
                    .c(boxSpineSize)
                    .a()
            } catch (e: Exception) {
                // Same fallback as the title: the failure is logged and an empty View fills the
                // square box.
                Log.e(logTag, "box SpineView build", e)
                View(ctx)
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun BottomButtons(
    variant: HomeModeSwitchGuideVariant,
    isLoading: Boolean,
    onUnlock: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both vals are assigned in an exhaustive when over the enum, so adding a variant will not
    // compile until it gets labels here.
    val unlockText: Int
    val dismissText: Int
    when (variant) {
        HomeModeSwitchGuideVariant.UNLOCK_IP -> {
            unlockText = R.string.nebula_ip_unlock_guide_button
            dismissText = R.string.nebula_ip_unlock_guide_dismiss
        }
        HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> {
            unlockText = R.string.nebula_word_cloud_switch_guide_button
            dismissText = R.string.nebula_word_cloud_switch_guide_dismiss
        }
    }
    // The confirm button sits at the top centre and the dismiss text at the bottom centre of the
    // 116dp-tall area from Anchors.buttons, above the navigation bar inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
    ) {
        ConfirmButton(
            unlockText = unlockText,
            isLoading = isLoading,
            onUnlock = onUnlock,
            modifier = Modifier.align(Alignment.TopCenter),
        )
        // The 68dp top padding comes before noRippleClickable, so it is outside the tap area. The
        // second padding, 24dp left and right and 8dp above and below, enlarges the tap target
        // around the text itself.
        Text(
            text = stringResource(dismissText),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(top = 68.dp, bottom = 8.dp)
                .noRippleClickable(enabled = !isLoading, onClick = onDismiss)
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .testTag(dismissButtonTag),
            textAlign = TextAlign.Center,
            color = Color(0xFFEAEBEC),
            style = MaterialTheme.typography.body2.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}

@Composable
private fun ConfirmButton(
    @StringRes unlockText: Int,
    isLoading: Boolean,
    onUnlock: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // While loading, the primary colour is drawn at 60% alpha to show that the button is inactive.
    val containerColor =
        if (isLoading) MaterialTheme.colors.primary.copy(alpha = 0.6f) else MaterialTheme.colors.primary
    // clip comes before background, so the fill is rounded. A 100dp radius is more than half the
    // 48dp height, so both ends are fully round.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(containerColor)
            .noRippleClickable(enabled = !isLoading, onClick = onUnlock)
            .testTag(unlockButtonTag),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces the label instead of overlaying it, so the button keeps its 48dp
        // height.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = stringResource(unlockText),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    }
}

/**
 * Constraint blocks for the five references in NebulaIpUnlockGuideContent. box and subtitle take
 * the references they attach to.
 */
private object Anchors {
    val title: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        centerHorizontallyTo(parent)
    }

    /**
     * Height follows width at 1:1, so the box is square. On a 400dp-wide parent, UNLOCK_IP gives
     * 320dp and SWITCH_TO_NEBULA gives 300dp. Between the title bottom and the parent bottom, a
     * verticalBias of 0 pins the box to the top of the free space, and 0.2 puts 20% of that space
     * above it.
     */
    fun box(title: ConstrainedLayoutReference, variant: HomeModeSwitchGuideVariant): ConstrainScope.() -> Unit =
        {
            when (variant) {
                HomeModeSwitchGuideVariant.UNLOCK_IP -> width = Dimension.percent(0.8f)
                HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> width = Dimension.percent(0.75f)
            }
            height = Dimension.ratio("1:1")
            centerHorizontallyTo(parent)
            top.linkTo(title.bottom)
            bottom.linkTo(parent.bottom)
            when (variant) {
                HomeModeSwitchGuideVariant.UNLOCK_IP -> {
                    verticalChainWeight = 0.7f
                    verticalBias = 0f
                }
                HomeModeSwitchGuideVariant.SWITCH_TO_NEBULA -> {
                    verticalChainWeight = 1f
                    verticalBias = 0.2f
                }
            }
        }

    /**
     * Only the top is linked, 24dp under the box, so the subtitle's height follows its text.
     */
    fun subtitle(box: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
        top.linkTo(box.bottom, margin = 24.dp)
        centerHorizontallyTo(parent)
    }

    /**
     * Fixed at 116dp and full width at the bottom, so the buttons keep their position whatever the
     * box height.
     */
    val buttons: ConstrainScope.() -> Unit = {
        height = Dimension.value(116.dp)
        width = Dimension.matchParent
        bottom.linkTo(parent.bottom)
        centerHorizontallyTo(parent)
    }

    /**
     * Pins the close icon to the top right in absolute terms, so it stays on the right in
     * right-to-left layouts too.
     */
    val close: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        absoluteRight.linkTo(parent.absoluteRight)
    }

    /**
     * Same corner as close, and used only so the zero-size placeholder gives closeRef constraints
     * when no close icon is shown.
     */
    val hiddenBox: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        absoluteRight.linkTo(parent.absoluteRight)
    }
}
