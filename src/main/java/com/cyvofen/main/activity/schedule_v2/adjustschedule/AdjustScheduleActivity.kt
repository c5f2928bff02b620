/*
 * Hosts the plan-setting screen in one of two modes chosen by an intent extra: adjusting the
 * current plan or planning a new book. initView creates the header binding for that mode and asks
 * AdjustVm to load its data. It also wires the two count wheels and the confirm button so user
 * input flows into the view model. initObs then binds each view model stream back to views and
 * dialogs, so the activity mostly renders state and forwards clicks. The exits shown set RESULT_OK
 * when the plan was changed or accepted, and RESULT_CANCELED on back or an unknown mode, before
 * calling finish().
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cyvofen.base.BaseAppCompatActivity
import com.cyvofen.client.business.managers.ActivityGuard
import com.cyvofen.client.business.util.ThemeResUtil
import com.cyvofen.client.business.widget.CommonDialog
import com.cyvofen.client.business.widget.LoadingDialog
import com.cyvofen.client.framework.log.Logger2
import com.cyvofen.common.picparser.PicLoader
import com.cyvofen.main.activity.schedule.adapter.ScheduleWheelAdapter
import com.cyvofen.main.activity.schedule_v2.EditScheduleActivity
import com.cyvofen.main.utils.DialogUtils
import com.veldetro.andriod.card.R
import com.veldetro.andriod.card.databinding.ActivityAdjustScheduleBinding
import com.veldetro.andriod.card.databinding.AdjustScheduleAdjustBinding
import com.veldetro.andriod.card.databinding.AdjustScheduleNewBinding
import click.ClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 自定义学习计划界面
 *
 * 两种入口
 * 1. 调整当前学习计划（TYPE_ADJUST）
 * 2. 新课本（TYPE_NEW）
 */
class AdjustScheduleActivity : BaseAppCompatActivity() {

    /**
     * Only the binding for the current mode is created; observers reach both through safe calls,
     * so updates for the other mode's views are ignored.
     */
    private var adjustHead: AdjustScheduleAdjustBinding? = null
    private var newHead: AdjustScheduleNewBinding? = null

    /**
     * Obtained through ViewModelProvider, so the same AdjustVm instance survives configuration
     * changes while this activity's observers are registered again.
     */
    private val viewModel: AdjustVm by lazy {
        ViewModelProvider(this).get(AdjustVm::class.java)
    }

    /**
     * First access inflates the layout and sets it as content; that first access happens in
     * initView, so when the guard intercepts in onCreate the content view is never set.
     */
    private val binding: ActivityAdjustScheduleBinding by lazy {
        ActivityAdjustScheduleBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private val loadingDialog: LoadingDialog by lazy {
        DialogUtils.createLoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // When the guard intercepts, onCreate returns before any view setup, data load or observer
        // registration.
        if (ActivityGuard.getInstance().intercept(this)) {
            return
        }

        // initView runs first so the header bindings exist before the observers in initObs write
        // into them.
        initView()
        initObs()
    }

    /**
     * Only a successful EditScheduleActivity result closes this screen. It forwards RESULT_OK so
     * the caller sees that the plan changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initView() {
        // With no extras at all this is null and falls to the else branch; extras without the key
        // default to TYPE_ADJUST.
        val type = intent?.extras?.getInt(PARAM_TYPE, TYPE_ADJUST)
        when (type) {
            TYPE_ADJUST -> {
                with (binding.actionBar) {
                    setTitleText(getString(R.string.schedule_adjust_title_adjust))
                    setRightText(getString(R.string.schedule_adjust_right_title))
                    setRightClickListener(object : ClickListener() {
                        override fun onClick(view: View?) {
                            super.onClick(view)
                            // Opens the editor with REQUEST_CODE; its RESULT_OK is handled in
                            // onActivityResult, which closes this screen too.
                            EditScheduleActivity.start(this@AdjustScheduleActivity, REQUEST_CODE)
                        }
                    })
                }

                adjustHead = AdjustScheduleAdjustBinding.inflate(LayoutInflater.from(this))
                adjustHead!!.headAction.setOnClickListener(object : ClickListener() {
                    override fun onClick(view: View?) {
                        super.onClick(view)
                        viewModel.onHeadActionClick()
                    }
                })

                binding.confirmBtn.setText(getString(R.string.schedule_adjust_confirm))

                // Adjust mode loads the current plan; new-book mode instead loads by book id and
                // top category below.
                viewModel.loadCurrentPlan()
            }

            TYPE_NEW -> {
                binding.actionBar.setTitleText(getString(R.string.schedule_adjust_title_new))
                binding.confirmBtn.setText(getString(R.string.schedule_adjust_confirm_new))

                newHead = AdjustScheduleNewBinding.inflate(LayoutInflater.from(this))
                val bookId = intent.extras!!.getInt(PARAM_BOOK_ID)
                val topCategory = intent?.extras?.getString(PARAM_TOP_CATEGORY_NAME) ?: ""
                viewModel.loadNewBook(bookId, topCategory)
            }

            else -> {
                // An unknown mode closes the screen as cancelled.
                Logger2.e(TAG, "error !!!!")
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        // The action bar back button cancels in either mode.
        binding.actionBar.setBackClickListener(View.OnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        })

        // Whichever header the mode created is added to the container; the null one is skipped.
        newHead?.let {
            binding.headContainer.addView(it.root)
        }

        adjustHead?.let {
            binding.headContainer.addView(it.root)

            // Only the adjust header has a plan progress bar, styled here with the gray track and
            // blue progress colors.
            ThemeResUtil.setCyvofenProgress(
                    this,
                    it.planProgressBar,
                    50,
                    resources.getColor(R.color.main_color_background_gray),
                    resources.getColor(R.color.main_color_link_blue)
            )
        }

        // Confirm only forwards to the view model; its outcome comes back through the observers
        // below.
        binding.confirmBtn.setOnClickListener(View.OnClickListener {
            viewModel.confirm()
        })

        setupWheel()
    }

    /**
     * Both wheels get the same look and adapter. Each change listener logs the old and new values
     * and forwards the new one, so the view model sees every selection change as it happens.
     */
    private fun setupWheel() {
        with (binding.scheduleWheel.noproguardDayCountPicker) {
            setVisibleItems(5)
            binding.scheduleWheel.noproguardDayCountPicker.setDrawShadows(true)
            binding.scheduleWheel.noproguardDayCountPicker.setShadowColor(-0x1, -0x66000001, 0xffffff)
            setClickable(true)
            setViewAdapter(ScheduleWheelAdapter(this@AdjustScheduleActivity))
            binding.scheduleWheel.noproguardDayCountPicker.addChangingListener { wheel, oldValue, newValue ->
                Logger2.i(TAG, "%d , %d ", oldValue, newValue)
                viewModel.onDayCountChanged(newValue)
            }
        }
        
        with(binding.scheduleWheel.noproguardWordCountPicker) {
            setVisibleItems(5)
            binding.scheduleWheel.noproguardWordCountPicker.setDrawShadows(true)
            setClickable(true)
            setViewAdapter(ScheduleWheelAdapter(this@AdjustScheduleActivity))
            binding.scheduleWheel.noproguardWordCountPicker.setShadowColor(-0x1, -0x66000001, 0xffffff)
            binding.scheduleWheel.noproguardWordCountPicker.addChangingListener { wheel, oldValue, newValue ->
                Logger2.i(TAG, "%d , %d ", oldValue, newValue)
                viewModel.onWordCountChanged(newValue)
            }
        }
    }

    private fun initObs() {
        with (viewModel) {
            // Every observer is tied to this activity's lifecycle.
            isReview().observe(this@AdjustScheduleActivity) {
                // The word wheel's title switches between review and study wording.
                binding.scheduleWheel.noproguardWordTitle.apply {
                    text = getString(
                            if (it) R.string.schedule_manager_pick_review
                            else R.string.schedule_manager_pick_study
                    )
                }
            }
            // Item lists and selected positions for both wheels come from the view model through
            // WheelBinder, so what the wheels show follows the view model.
            wordCountItems().observe(this@AdjustScheduleActivity) {
                WheelBinder.setItems(binding.scheduleWheel.noproguardWordCountPicker, it)
            }
            dayCountItems().observe(this@AdjustScheduleActivity) {
                WheelBinder.setItems(binding.scheduleWheel.noproguardDayCountPicker, it)
            }
            wordCountIndex().observe(this@AdjustScheduleActivity) {
                WheelBinder.setCurrentItem(binding.scheduleWheel.noproguardWordCountPicker, it)
            }
            dayCountIndex().observe(this@AdjustScheduleActivity) {
                WheelBinder.setCurrentItem(binding.scheduleWheel.noproguardDayCountPicker, it)
            }
            // The value is treated as epoch milliseconds; the string resource serves as the
            // SimpleDateFormat pattern, in the device locale.
            finishDate().observe(this@AdjustScheduleActivity) {
                binding.noproguardTipsFinishDate.text = SimpleDateFormat(
                        getString(R.string.schedule_adjust_finish_date), Locale.getDefault()
                ).format(Date(it))
            }
            // Minutes are split into hours and a remainder: 135 gives the hour string with 2
            // followed by the minute string with 15; 60 gives only the hour part; 45 only the
            // minute part; 0 adds neither.
            everydayCost().observe(this@AdjustScheduleActivity) { min ->
                var ret = ""
                if (min >= 60) {
                    ret = getString(R.string.schedule_adjust_everyday_cost_hour, min / 60)
                }
                if (min % 60 != 0) {
                    ret += getString(R.string.schedule_adjust_everyday_cost_min, min % 60)
                }
                binding.noproguardTipsEverydayCost.text = getString(R.string.schedule_adjust_everyday_cost, ret)
            }
            // The pair is (done, total). For (30, 120) the adjust header's bar gets max 120 and
            // progress 30 and shows "30 / 120"; the new-book header shows only the total. max is
            // set before progress because ProgressBar clamps progress to the current max.
            planProgress().observe(this@AdjustScheduleActivity) {
                adjustHead?.let { head ->
                    with(head.planProgressBar) {
                        max = it.second
                        progress = it.first
                    }
                    head.wpPlanProgressValue.text = "${it.first} / ${it.second}"
                }
                newHead?.let { head ->
                    head.bookWordCount.text = getString(R.string.schedule_adjust_total_count, it.second)
                }
            }
            // Both pair values are formatted into the remaining-words message, which only the
            // adjust header shows.
            remainCount().observe(this@AdjustScheduleActivity) {
                adjustHead?.let { head ->
                    head.bookFinishTips.text = getString(R.string.schedule_adjust_remain, it.first, it.second)
                }
            }
            // Views are first reset to the normal layout, so a later status without all-kill
            // restores them after an earlier all-kill hid them. All-kill hides the wheels and tips
            // and shows its own notice; otherwise, finishing today's new learning only changes the
            // adjust header's tip text.
            learnCardStatus().observe(this@AdjustScheduleActivity) {
                binding.scheduleWheel.commom.visibility = View.VISIBLE
                binding.scheduleWheel.allKillTips.visibility = View.GONE
                binding.tips.visibility = View.VISIBLE

                if (it.isAllKill) {
                    adjustHead?.bookFinishTips?.text = getString(R.string.schedule_adjust_tips_all_killed)
                    binding.scheduleWheel.commom.visibility = View.GONE
                    binding.scheduleWheel.allKillTips.visibility = View.VISIBLE
                    binding.tips.visibility = View.GONE
                } else if (it.isNewLearnDoneOfToday) {
                    adjustHead?.bookFinishTips?.text = getString(R.string.schedule_adjust_tips_new_learn_done)
                }
            }
            bookCover().observe(this@AdjustScheduleActivity) {
                // Both headers have a cover view and the adjust one is used if present; the
                // default cover shows while loading and on error.
                val cover = adjustHead?.bookCover ?: newHead?.bookCover
                cover?.let { coverView ->
                    PicLoader.load(it)
                            .placeholder(R.drawable.ic_book_cover_default)
                            .error(R.drawable.ic_book_cover_default)
                            .into(coverView)
                }
            }
            bookName().observe(this@AdjustScheduleActivity) {
                val texts = adjustHead?.bookName ?: newHead?.bookName
                texts?.text = it
            }
            bookInfo().observe(this@AdjustScheduleActivity) {
                newHead?.bookInfo?.text = it
            }
            confirmEnabled().observe(this@AdjustScheduleActivity) {
                binding.confirmBtn.isEnabled = it
            }
            reviewRound().observe(this@AdjustScheduleActivity) {
                adjustHead?.let { head ->
                    head.reviewRound.apply {
                        // A round of 0 hides the label; null or any other value keeps it visible.
                        visibility = if (it == null || it != 0) View.VISIBLE else View.GONE
                        text = getString(R.string.schedule_adjust_round, it)
                    }
                }
            }
            // These three events open dialogs whose buttons call back into the view model.
            showExceedEvent().observe(this@AdjustScheduleActivity) {
                showExceed(it)
            }
            showMergeEvent().observe(this@AdjustScheduleActivity) {
                showMerge(it)
            }
            showResetEvent().observe(this@AdjustScheduleActivity) {
                showResetDialog(it)
            }

            loading().observe(this@AdjustScheduleActivity) {
                if (it) {
                    loadingDialog.show()
                } else {
                    loadingDialog.dismiss()
                }
            }

            // When the view model signals completion, the caller receives RESULT_OK.
            finishEvent().observe(this@AdjustScheduleActivity) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The count is formatted into the reset message; only the positive button calls resetSchedule,
     * the negative one just closes the dialog.
     */
    private fun showResetDialog(count: Int) {
        CommonDialog.Builder(this@AdjustScheduleActivity)
                .setTitle(R.string.schedule_dialog_title_reset)
                .setMessage(getString(R.string.main_alert_message_reset_schedule, count))
                .setNegativeButton(R.string.main_alert_negative_common, null)
                .setPositiveButton(R.string.main_alert_positive_reset_schedule) { di, which ->
                    di.dismiss()
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.resetSchedule()
                    }
                }
                .create()
                .show()
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: permitting calls mergeNewBook,
     * while denying closes this screen with RESULT_OK.
     */
    private fun showMerge(count: Int) {
        CommonDialog.Builder(this)
                .setMessage(getString(R.string.schedule_new_book_merge, count))
                .setPositiveButton(R.string.schedule_new_book_merge_permit) {
                    di, _ ->
                    di.dismiss()
                    viewModel.mergeNewBook()
                }.setNegativeButton(R.string.schedule_new_book_merge_deny) {
                    di, _ ->
                    di.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }.setCancelable(false).create().show()
    }

    /**
     * Accepting calls acceptExceed before dismissing; cancel only closes the dialog.
     */
    private fun showExceed(count: Int) {
        CommonDialog.Builder(this@AdjustScheduleActivity)
                .setMessage(getString(R.string.schedule_manager_word_plan_exceeded_message, count))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.button_ok) { di: DialogInterface, _: Int ->
                    viewModel.acceptExceed()
                    di.dismiss()
                }
                .create()
                .show()
    }

    /**
     * Each finish call, including those in the result and dialog handlers above, gets the
     * right-slide exit animation.
     */
    override fun finish() {
        overridePendingTransition(R.anim.business_push_right_in, R.anim.business_push_right_out)
        super.finish()
    }

    companion object {

        /**
         * Intent extra keys read in initView; TYPE_NEW and TYPE_ADJUST are the values stored under
         * PARAM_TYPE.
         */
        private const val PARAM_BOOK_ID = "key_book_id"

        private const val PARAM_TYPE = "key_type"

        private const val PARAM_TOP_CATEGORY_NAME = "key_top_category_name"

        private const val TYPE_NEW = 1

        private const val TYPE_ADJUST = 2

        /**
         * This code is used only for EditScheduleActivity. startNewBook's caller supplies its
         * own code.
         */
        private const val REQUEST_CODE = 100

        const val TAG = "AdjustScheduleTAG"

        /**
         * Starts adjust mode with a plain startActivity, not for a result, using the left-slide
         * enter animation.
         */
        fun startAdjust(context: Activity) {
            Logger2.i(TAG, "Adjust")

            val intent = Intent(context, AdjustScheduleActivity::class.java).apply {
                putExtra(PARAM_TYPE, TYPE_ADJUST)
            }

            context.startActivity(intent)
            context.overridePendingTransition(R.anim.business_push_left_in, R.anim.business_push_left_out)
        }

        /**
         * Starts new-book mode for the given book and category; the caller's requestCode receives
         * the result set by this screen's exits.
         */
        fun startNewBook(
                acivity: Activity,
                bookId: Int,
                topCategoryName: String,
                requestCode: Int
        ) {
            Logger2.i(TAG, "NewBook %d", bookId)

            Intent(acivity, AdjustScheduleActivity::class.java).also {
                it.putExtra(PARAM_BOOK_ID, bookId)
                it.putExtra(PARAM_TYPE, TYPE_NEW)
                it.putExtra(PARAM_TOP_CATEGORY_NAME, topCategoryName)

                acivity.startActivityForResult(it, requestCode)
                acivity.overridePendingTransition(R.anim.business_push_left_in, R.anim.business_push_left_out)
            }
        }
    }
}
