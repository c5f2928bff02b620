package schedulebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.main.activity.schedule_v2.switchschedule.SwitchVm;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.LayoutBinding;

/**
 * Binds fragment_switch_schedule: the list of schedules (a vertical list), the tip shown while
 * there is none (the view model's schedules, observed with the binding's lifecycle owner), and the
 * add-a-book button.
 */
public class FragmentSwitchScheduleBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final View addBook;
    public final View emptyTip;

    private FragmentSwitchScheduleBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        addBook = root.findViewById(R.id.add_book);
        emptyTip = root.findViewById(R.id.switch_schedule_empty);
    }

    public static FragmentSwitchScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentSwitchScheduleBinding(inflater.inflate(R.layout.fragment_switch_schedule, parent, attach));
    }

    public void setVm(SwitchVm vm) {
        vm.getScheduleItems().observe(getLifecycleOwner(),
                items -> emptyTip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE));
    }
}
