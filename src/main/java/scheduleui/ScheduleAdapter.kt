/*
 * Binds each schedule item of a MultiType list to a row. The holder looks up the name, count and
 * delete views once. Each bind fills them from the item and routes taps on the row and on delete
 * to the view model; the fragment only supplies string resources.
 */
package scheduleui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.main.activity.schedule_v2.switchschedule.SwitchItem
import com.cyvofen.main.activity.schedule_v2.switchschedule.SwitchVm
import com.drakeet.multitype.ItemViewBinder
import com.veldetro.andriod.card.R

/**
 * A schedule's row in the schedule editor: the book, its daily count, a mark on the one studied
 * now, and the delete button. Taps go to the view model.
 */
class ScheduleAdapter(private val fragment: Fragment, private val viewModel: SwitchVm) :
    ItemViewBinder<SwitchItem, ScheduleAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if switch_schedule_item lacks one of these
         * views, rather than at bind.
         */
        val name: TextView = view.findViewById<TextView>(R.id.switch_item_name)!!
        val count: TextView = view.findViewById<TextView>(R.id.switch_item_count)!!
        val delete: View = view.findViewById<View>(R.id.switch_item_delete)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.switch_schedule_item, parent, false))

    override fun onBindViewHolder(holder: Holder, item: SwitchItem) {
        holder.name.text = item.name
        holder.name.isSelected = item.isCurrent
        holder.count.text = fragment.getString(
            if (item.isCurrent) R.string.schedule_switch_item_current else R.string.schedule_switch_item, item.count
        )
        // Listeners are set again on every bind because a recycled holder may have shown another
        // item; each lambda captures this item.
        holder.itemView.setOnClickListener { viewModel.onItemClick(item) }
        holder.delete.setOnClickListener { viewModel.onDeleteClick(item) }
    }
}
