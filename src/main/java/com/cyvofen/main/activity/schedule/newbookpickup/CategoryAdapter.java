/*
 * Feeds the new-book picker list, mixing category headers, divider rows, a "more" link and a "show
 * all" row with the rows that BaseBookAdapter draws. Each row's kind is chosen from the type of
 * its object in items, and getItemCount hides everything after the TEXT_MORE marker. Taps go to
 * NewBookPickupViewModel: the more link calls showMoreCategories, the all row calls showAllBooks,
 * and book selection calls selectBook, with tracking events sent alongside.
 */
package com.cyvofen.main.activity.schedule.newbookpickup;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.client.business.dataset.models.BookCategory;
import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.stats.event.EventParams;
import com.cyvofen.client.business.stats.event.EventTracker;
import click.ClickListener;
import com.cyvofen.main.activity.idenity.UserIdentity;
import com.cyvofen.main.activity.schedule.bookbinding.BaseBookAdapter;
import com.cyvofen.main.utils.IdentityUtil;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.ScheduleCategoryItemBinding;

public class CategoryAdapter extends BaseBookAdapter {

    /**
     * Marker objects placed in items; rows are matched by identity with ==, not by equals.
     */
    public enum Type {
        TEXT_MORE,
        TEXT_ALL
    }

    public static final int TYPE_CATEGORY = 3;

    public static final int TYPE_DIVIDER = 4;

    public static final int TYPE_MORE = 5;

    public static final int TYPE_ALL = 6;

    private NewBookPickupViewModel viewModel;

    public CategoryAdapter(NewBookPickupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CATEGORY) {
            ScheduleCategoryItemBinding binding = ScheduleCategoryItemBinding.inflate(inflater, parent, false);
            return new CategoryViewHolder(binding);
        } else if (viewType == TYPE_DIVIDER) {
            // Divider, more and all rows keep no views of their own, so an anonymous holder wraps
            // the layout.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.schedule_category_divier, parent, false)) {};
        } else if (viewType == TYPE_MORE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.schedule_category_more, parent, false)) {};
        } else if (viewType == TYPE_ALL) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.schedule_category_all, parent, false)) {};
        }
        // Other view types are built by the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CATEGORY) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            ScheduleCategoryItemBinding binding = categoryViewHolder.getBinding();
            binding.setViewModel(viewModel);
            // executePendingBindings applies the category right away, so a recycled row doesn't
            // briefly show its previous category.
            binding.setCategory((BookCategory) items.get(position));
            binding.executePendingBindings();
        } else if (viewType == TYPE_MORE) {
            Resources resources = holder.itemView.getResources();
            String value = resources.getString(R.string.schedule_manager_pick_new_more);
            SpannableString spannableString = new SpannableString(value);
            // Only the text after the full-width question mark is clickable; if the mark is
            // missing, indexOf returns -1 and the whole string becomes the link. The
            // LinkMovementMethod set below is needed for taps on the span to reach onClick.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    viewModel.showMoreCategories();
                    // Sent with an empty page type while the identity is still null.
                    EventTracker.track("new-user-role-common", "account_role_book_more",
                            EventParams.of("page_type", viewModel.getUserIdentity().getValue() == null ? ""
                                    : IdentityUtil.getPageType((UserIdentity) viewModel.getUserIdentity().getValue())));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overriding without calling super applies only the blue colour, so the link
                    // text is not underlined.
                    ds.setColor(resources.getColor(R.color.main_blue));
                }
            }, value.indexOf("？") + 1, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ((TextView) holder.itemView).setText(spannableString);
            ((TextView) holder.itemView).setMovementMethod(LinkMovementMethod.getInstance());
        } else if (viewType == TYPE_ALL) {
            // Set on every bind, replacing any listener left from an earlier binding of the
            // recycled row.
            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    viewModel.showAllBooks();
                    UserIdentity value = (UserIdentity) viewModel.getUserIdentity().getValue();
                    // Both tracking events are skipped when no identity is set, while showAllBooks
                    // still runs.
                    if (value != null) {
                        EventTracker.track("new-user-role-common", "account_role_book_more_all",
                                EventParams.of("page_type", IdentityUtil.getPageType(value)));
                        EventTracker.track("new-user-role-common", "account_role_book_all",
                                EventParams.of("src_page", IdentityUtil.getPageType(value)));
                    }
                }
            });
        } else if (viewType != TYPE_DIVIDER){
            // Dividers need no binding; anything else not handled here is bound by the base
            // adapter.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: items [category, divider, TEXT_MORE, category, TEXT_ALL] give findMoreIndex 2
        // and a count of 3, so the later category and the all row stay off screen while the marker
        // remains in items.
        int index = findMoreIndex();
        // Items after the "more" entry stay hidden
        return index != -1 ? index + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The size check keeps items.get from being called past the end; such positions go to the
        // base adapter.
        if (items.size() > position && items.get(position) instanceof BookCategory) {
            return TYPE_CATEGORY;
        } else if (items.size() > position && items.get(position) instanceof String) {
            return TYPE_DIVIDER;
        } else if (items.size() > position && items.get(position) == Type.TEXT_MORE) {
            return TYPE_MORE;
        } else if (items.size() > position && items.get(position) == Type.TEXT_ALL) {
            return TYPE_ALL;
        }

        return super.getItemViewType(position);
    }

    /**
     * Book rows here are never locked, highlighted or hidden, and selection mode is off; whether a
     * row shows as selected comes from the record's own flag.
     */
    @Override
    protected boolean isSelectionEnabled() {
        return false;
    }

    @Override
    protected boolean isRecordLocked(BookRecord record) {
        return false;
    }

    @Override
    protected boolean isRecordHighlighted(BookRecord record) {
        return false;
    }

    @Override
    protected boolean isRecordHidden(BookRecord record) {
        return false;
    }

    @Override
    protected void onRecordSelected(BookRecord record) {
        // Taps on a book go to viewModel.selectBook; this adapter changes no state itself.
        viewModel.selectBook(record);
    }

    @Override
    protected boolean isRecordSelected(BookRecord record) {
        return record.isSelected();
    }

    private int findMoreIndex() {
        // Linear scan by identity; returns the first TEXT_MORE position, or -1 when there is none.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item == Type.TEXT_MORE) {
                return i;
            }
        }
        return -1;
    }
}
