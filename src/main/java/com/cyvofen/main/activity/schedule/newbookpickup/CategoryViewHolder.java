/*
 * Keeps the data binding of one category row together with the view holder made from its root
 * view, so whoever binds the row reaches its views through getBinding without looking them up.
 */
package com.cyvofen.main.activity.schedule.newbookpickup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldetro.andriod.card.databinding.ScheduleCategoryItemBinding;

/** A category row of the pickup list, with its binding. */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private final ScheduleCategoryItemBinding binding;

    public CategoryViewHolder(ScheduleCategoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ScheduleCategoryItemBinding getBinding() {
        return binding;
    }
}
