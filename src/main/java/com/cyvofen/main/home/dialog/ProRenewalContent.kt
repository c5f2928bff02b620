/*
 * Two public entry composables each pick a sheet variant and share one private sheet. The sheet
 * maps the variant to a title and a text and offers a buy button. The button runs an Alipay order
 * off the main thread and passes the returned string to isPaid. A paid order calls onClose;
 * anything else keeps the sheet open with an unpaid line. Two remembered flags drive this: paying
 * disables the button while an order runs, and unpaid shows the failure until the next try.
 */
package com.cyvofen.main.home.dialog

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alipay.sdk.app.PayTask
import com.veldetro.andriod.card.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The renewal sheet for a member whose Pro membership runs out soon. */
@Composable
fun ProMembershipRenewalContent(onClose: () -> Unit) = ProRenewalSheet(ProSheetVariant.ExpiringSoon, onClose)

/** The renewal sheet for a former member whose Pro membership has run out. */
@Composable
fun ProOldMemberRenewalContent(onClose: () -> Unit) = ProRenewalSheet(ProSheetVariant.Expired, onClose)

/** Alipay answers 9000 for an order it paid; any other status leaves it unpaid. */
internal fun isPaid(payResult: String): Boolean = payResult.contains("resultStatus={9000}")

/**
 * The sheet says what the variant offers; its button pays the renewal through Alipay and closes
 * the sheet once paid, or says the order is unpaid and stays open for another try.
 */
@Composable
private fun ProRenewalSheet(variant: ProSheetVariant, onClose: () -> Unit) {
    // PayTask needs an Activity, so this composable must be hosted directly in one; any other
    // context fails this cast.
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    // These use plain remember, so both flags reset when the sheet is recreated, for example on a
    // configuration change.
    var paying by remember { mutableStateOf(false) }
    var unpaid by remember { mutableStateOf(false) }
    // The when has no else, so each sheet variant needs its own title and text here.
    val (title, description) = when (variant) {
        ProSheetVariant.SpecialOffer -> R.string.pro_renewal_offer_title to R.string.pro_renewal_offer_text
        ProSheetVariant.ExpiringSoon -> R.string.pro_renewal_expiring_title to R.string.pro_renewal_expiring_text
        ProSheetVariant.Expired -> R.string.pro_renewal_expired_title to R.string.pro_renewal_expired_text
    }
    Column(
        Modifier.fillMaxSize().background(Color(0x99000000)).systemBarsPadding(),
        verticalArrangement = Arrangement.Bottom,
    ) {
        Column(
            Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(20.dp)
        ) {
            Row {
                Text(stringResource(title), Modifier.weight(1f), color = Color(0xFF333333), style = MaterialTheme.typography.h6)
                // Close calls onClose at once, even while a payment is running.
                Text(stringResource(R.string.pro_renewal_close), Modifier.clickable(onClick = onClose), color = Color(0xFF888888))
            }
            Spacer(Modifier.height(12.dp))
            Text(stringResource(description), color = Color(0xFF666666), style = MaterialTheme.typography.body2)
            if (unpaid) {
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.pro_renewal_unpaid), color = Color(0xFFE5484D), style = MaterialTheme.typography.body2)
            }
            Spacer(Modifier.height(20.dp))
            // paying is set before the launch, so the disabled button blocks a second order until
            // this one returns; unpaid is cleared so an old failure line goes away.
            Button(
                onClick = {
                    paying = true
                    unpaid = false
                    scope.launch {
                        // pay blocks until the payment ends, so it runs on the IO dispatcher; the
                        // state writes after it run back in the scope's own context.
                        val result = withContext(Dispatchers.IO) {
                            PayTask(activity).pay("subject=Pro&variant=${variant.name}", true)
                        }
                        paying = false
                        // Any result without the paid status keeps the sheet open with the unpaid
                        // line, ready for another tap.
                        if (isPaid(result)) onClose() else unpaid = true
                    }
                },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = !paying,
                shape = RoundedCornerShape(100.dp),
            ) {
                Text(stringResource(R.string.pro_renewal_buy))
            }
        }
    }
}
