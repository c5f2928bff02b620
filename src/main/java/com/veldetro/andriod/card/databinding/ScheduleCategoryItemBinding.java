/*
 * Wraps one inflated category row: inflate builds it, setCategory fills both texts, and
 * setViewModel supplies the tap target; tapping the option does nothing until both setters have
 * run.
 */
package com.veldetro.andriod.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.BookCategory;
import com.cyvofen.main.activity.schedule.newbookpickup.NewBookPickupViewModel;
import com.veldetro.andriod.card.R;

/**
 * Binds schedule_category_item: a category's name and its chosen sub category, whose tap opens
 * the category's menu through the view model.
 */
public class ScheduleCategoryItemBinding extends LayoutBinding {
    public final TextView name;
    public final TextView option;
    private NewBookPickupViewModel viewModel;
    private BookCategory category;

    private ScheduleCategoryItemBinding(View root) {
        super(root);
        name = root.findViewById(R.id.category_name);
        option = root.findViewById(R.id.category_option);
        // The listener is set once and reads the fields at tap time, so calling setCategory again
        // on a reused row retargets the menu without adding another listener.
        option.setOnClickListener(v -> {
            if (viewModel != null && category != null) {
                viewModel.showCategoryMenu(category);
            }
        });
    }

    public static ScheduleCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ScheduleCategoryItemBinding(inflater.inflate(R.layout.schedule_category_item, parent, attach));
    }

    public void setViewModel(NewBookPickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setCategory(BookCategory category) {
        this.category = category;
        // A null category throws here, since only the tap listener checks for null.
        name.setText(category.name);
        option.setText(category.getSelectedOption());
    }
}
