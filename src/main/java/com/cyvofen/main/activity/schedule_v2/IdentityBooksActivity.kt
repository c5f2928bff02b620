/*
 * A screen for choosing books for a user identity, derived from the grade extra, that is always
 * launched for a result. The base class's onCreate fills `form` and `configuration` before this
 * class's own setup runs. The view model's book info then decides the next step: open a web page
 * for `REQUEST_WEB_CONFIG`, or return RESULT_OK and close. An OK result from that web page or from
 * the all-books screen is passed back the same way, and the loading flag shows or hides the shared
 * dialog.
 */
package com.cyvofen.main.activity.schedule_v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cyvofen.client.business.webview.startWebForResult
import com.veldetro.andriod.card.R
import analytics.AnalyticsTracker
import schedulebinding.IdentityBooksBinding
import schedulemodel.IdentityBooksViewModel
import identity.IdentityRoleMapper
import identity.UserIdentityMapper

class IdentityBooksActivity : IdentityInfoActivity(), PositionedBooksFragment.TagListener {
    companion object {

        private const val PARAM_GRADE = "param_grade"
        private const val REQUEST_ALL_BOOKS = 1
        private const val REQUEST_WEB_CONFIG = 2

        /**
         * The grade, configuration and form go in as extras that the two onCreate methods read
         * back; the caller receives the result under `requestCode`.
         */
        fun start(
            from: Activity,
            grade: Int,
            configuration: String,
            requestCode: Int,
            form: Int
        ) {
            val intent = Intent(from, IdentityBooksActivity::class.java)
            intent.putExtra(PARAM_GRADE, grade)
            intent.putExtra(KEY_CONFIGURATION, configuration)
            intent.putExtra(KEY_FORM, form)
            from.startActivityForResult(intent, requestCode)
        }
    }

    private val viewModel: IdentityBooksViewModel by lazy {
        ViewModelProvider(this).get(
            IdentityBooksViewModel::class.java
        )
    }

    private lateinit var binding: IdentityBooksBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IdentityBooksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setOnBackClickListener {
            onBackClicked(it)
        }

        binding.titleBar.setOnAllBooksClickListener {
            onAllBooksClicked(it)
        }

        // Checks run in order: a non-null `mode_switch_url` wins, then a non-empty link from the
        // configuration. `link` is null for an empty configuration and "" after a parse error, so
        // both cases fall through to finishing with RESULT_OK.
        viewModel.bookInfo.observe(this, { info ->
            info.mode_switch_url?.let { url ->
                startWebForResult(this, url, REQUEST_WEB_CONFIG, false)
            } ?: run {
                link?.takeIf { link -> link.isNotEmpty() }
                    ?.let {
                        startWebForResult(this, it, REQUEST_WEB_CONFIG, false)
                    } ?: run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

        })

        viewModel.loading.observe(this, {
            // A null loading value counts as false and dismisses the dialog.
            if (it == true) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        })

        // If the extra is missing, the grade defaults to 1 before it is mapped to an identity.
        val grade = intent.getIntExtra(PARAM_GRADE, 1)
        val identity = UserIdentityMapper.fromGrade(grade)
        viewModel.setIdentity(identity)

        // `form` was already set by super.onCreate, so `from_source` carries the intent's value,
        // or 0 if that extra was absent.
        AnalyticsTracker.track(
            event = "new-user-role-common",
            name = "account_role_book_page",
            extras = mapOf(
                "page_type" to IdentityRoleMapper.toRole(identity),
                "from_source" to form
            )
        )

    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onAllBooksClicked(view: View) {
        AllBooksActivity.start(this, configuration, REQUEST_ALL_BOOKS, form)
    }

    override fun onTagChanged(tagName: String) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the two requests this screen makes closes it; a cancelled child
        // screen leaves the user here.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_ALL_BOOKS || requestCode == REQUEST_WEB_CONFIG)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
