/*
 * Shows a list of schedules and lets the user switch to one, delete one or add a book, each change
 * confirmed by a dialog or reported back from another screen. onCreateView inflates the binding,
 * then setupBinding attaches the adapter, the result launcher and the add-book click, and then
 * observeViewModel subscribes to the SwitchVm LiveData and starts the first load. The view model
 * drives the UI: it posts row removals, loading state, confirmation requests and new item lists.
 * The injected ShareModel supplies the load arguments and schedule type to every load and holds a
 * refresh flag that onResume reads and clears.
 */
package com.cyvofen.main.activity.schedule_v2.switchschedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyvofen.main.activity.schedule_v2.AllBooksActivity
import com.cyvofen.main.activity.schedule_v2.EditScheduleActivity
import com.cyvofen.main.activity.schedule_v2.ScheduleType
import com.veldetro.andriod.card.R

import dagger.hilt.android.AndroidEntryPoint

import schedulebinding.FragmentSwitchScheduleBinding

import logging.AppLogger

import dialogbuilder.dialogBuilder
import dialogbuilder.showDialog

import click.ClickListener

import schedulemodel.ShareModel
import schedulemodel.isInDevice
import schedulemodel.notifyScheduleUpdated

import javax.inject.Inject

import scheduleui.ScheduleAdapter

import com.drakeet.multitype.MultiTypeAdapter

import loading.LoadingDialogs

@AndroidEntryPoint
class SwitchScheduleFragment : Hilt_SwitchScheduleFragment() {

    @Inject
    lateinit var shareModel: ShareModel

    private lateinit var binding: FragmentSwitchScheduleBinding

    private val viewModel by viewModels<SwitchVm>()

    /**
     * Lazy, so the activity is read on first show rather than at construction.
     */
    private val loadingDialog by lazy {
        LoadingDialogs.create(activity)
    }

    /**
     * Lazy, and built with this fragment and the view model, so SwitchItem rows render through
     * ScheduleAdapter with access to both.
     */
    private val adapter by lazy {
        MultiTypeAdapter().apply {
            register(SwitchItem::class.java, ScheduleAdapter(this@SwitchScheduleFragment, viewModel))
        }
    }

    /**
     * Assigned in setupBinding and must be set before the add-book button can be clicked.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
     * and restart with a new view.
     */
    private fun observeViewModel() {
        viewModel.let { vm ->
            vm.removedPosition.observe(viewLifecycleOwner) {
                // Gives a targeted removal for one row instead of rebinding the whole list.
                adapter.notifyItemRemoved(it)
            }

            vm.loading.observe(viewLifecycleOwner) { show ->
                if (show) {
                    loadingDialog.show()
                } else {
                    loadingDialog.dismiss()
                }
            }

            vm.scheduleChanged.observe(viewLifecycleOwner) {
                (activity as? EditScheduleActivity)?.notifyScheduleUpdated()
            }

            vm.deleteRequest.observe(viewLifecycleOwner) {
                confirmDelete(it)
            }

            vm.switchRequest.observe(viewLifecycleOwner) {
                confirmSwitch(it)
            }

            vm.scheduleItems.observe(viewLifecycleOwner) {
                adapter.items = it
                adapter.notifyDataSetChanged()
                // scheduleItems fires on every load, so without this check each reload would add
                // another spacing decoration and the gaps would grow.
                if (binding.recyclerView.itemDecorationCount < 1) {
                    binding.recyclerView.addItemDecoration(ItemSpacingDecoration())
                }

                // scroll to the current schedule, if there is one
                val pos = it.indexOfFirst { item -> item.isCurrent }
                // indexOfFirst returns -1 when no item is current; if the current item is at index
                // 3, row 3 is scrolled to the top with offset 0.
                if (pos != -1) {
                    AppLogger.i(TAG, pos.toString())
                    ((binding.recyclerView.layoutManager) as LinearLayoutManager).scrollToPositionWithOffset(pos, 0)
                }
            }

            // reload whenever the data source reports a change
            vm.dataSource.changed.observe(viewLifecycleOwner) {
                // Each change reported by the data source reloads with the same shared load
                // arguments.
                viewModel.load(shareModel.loadArgs)
            }
        }

        // initial load
        viewModel.load(shareModel.loadArgs)
    }

    private fun setupBinding() {
        // Lets the layout's data-binding expressions observe the view model's LiveData.
        binding.lifecycleOwner = this
        binding.setVm(viewModel)

        // Only RESULT_OK from the launched screen tells the host EditScheduleActivity that the
        // schedule changed; other results are ignored.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                (activity as? EditScheduleActivity)?.notifyScheduleUpdated()
            }
        }

        binding.addBook.setOnClickListener(object : ClickListener() {
            override fun onClick(view: View?) {
                super.onClick(view)
                // Only ADJUST_BY_DEVICE maps to NEW_BY_DEVICE; any other schedule type passes
                // null.
                val intent = AllBooksActivity.createIntent(requireContext(), if (shareModel.scheduleType == ScheduleType.ADJUST_BY_DEVICE) ScheduleType.NEW_BY_DEVICE else null, 1)
                launcher.launch(intent)
            }
        })

        binding.recyclerView.adapter = adapter
    }

    /**
     * The item is deleted only from the positive button; the dialog's message is formatted with
     * item.count.
     */
    private fun confirmDelete(item: SwitchItem) {
        showDialog(
            dialogBuilder()
                .title(R.string.schedule_dialog_title_delete)
                .message(getString(R.string.main_alert_message_delete_schedule, item.count))
                .positiveButton(R.string.main_alert_message_delete_schedule_confirm, onClick = {
                    viewModel.delete(item)
                })
                .build(),
            "delete"
        )
    }

    /**
     * The message text depends on whether the schedule type isInDevice, and the item's name is
     * formatted into it.
     */
    private fun confirmSwitch(item: SwitchItem) {
        showDialog(
            dialogBuilder()
                .message(getString(if (shareModel.scheduleType.isInDevice) R.string.schedule_switch_select_confirm_from_device else R.string.schedule_switch_select_confirm, item.name))
                .confirmButton(onClick = {
                    viewModel.switchTo(item)
                })
                .build(),
            "switch"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwitchScheduleBinding.inflate(
            inflater,
            container,
            false
        )

        // binding is assigned first because both calls use it, and the observers rely on the
        // adapter already being attached.
        setupBinding()
        observeViewModel()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The flag is consumed once: a reload happens and the flag is cleared, so later resumes
        // don't reload again until it is set again.
        if (shareModel.needsRefresh) {
            viewModel.load(shareModel.loadArgs)
            shareModel.needsRefresh = false
        }
    }

    companion object {
        const val TAG = "SwitchScheduleTag"

        fun createFragment() : Fragment {
            return SwitchScheduleFragment()
        }
    }
}
