/*
 * Shows IdentityBooksViewModel's books in a three-column grid and hands a tapped book to the view
 * model's selectBook. The view model is shared with the host activity. The fragment observes the
 * view model's books, tag and error data for as long as its view lives. It relays each tag to the
 * host through TagListener and shows a save-failed toast for each error.
 */
package com.cyvofen.main.activity.schedule_v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.client.business.dataset.models.BookRecord
import com.cyvofen.main.activity.schedule.bookbinding.BaseBookAdapter
import com.veldetro.andriod.card.R
import schedulemodel.IdentityBooksViewModel
import toast.ToastUtil

/**
 * The books for the host's identity (IdentityBooksViewModel's books, in a grid); a tap picks the
 * book. The host hears the name of the book group shown.
 */
class PositionedBooksFragment : Fragment() {

    /** Told the name of the book group shown. */
    interface TagListener {
        fun onTagChanged(tagName: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_positioned_books, container, false)
        // Scoped to the activity, so the host and this fragment work on the same books, tag and
        // selection.
        val viewModel = ViewModelProvider(requireActivity()).get(IdentityBooksViewModel::class.java)
        val adapter = object : BaseBookAdapter() {
            override fun isSelectionEnabled() = false

            override fun onRecordSelected(record: BookRecord) = viewModel.selectBook(record)
        }
        root.findViewById<RecyclerView>(R.id.positioned_books)!!.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            this.adapter = adapter
        }
        // Observing with viewLifecycleOwner removes these observers with the view, so they are not
        // doubled when the view is rebuilt.
        viewModel.books.observe(viewLifecycleOwner) { adapter.setItems(it) }
        // The host hears the tag only if it implements TagListener; otherwise the tag is dropped
        // quietly.
        viewModel.tag.observe(viewLifecycleOwner) { (activity as? TagListener)?.onTagChanged(it) }
        // The error's value is not read: every emission shows the same save-failed message.
        viewModel.error.observe(viewLifecycleOwner) { ToastUtil.show(R.string.schedule_save_failed, Toast.LENGTH_SHORT) }
        return root
    }
}
