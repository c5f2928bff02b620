/*
 * Inflates new_book_pickup, finds the title bar, tabs and list by id, and on setViewModel
 * subscribes to the view model's two observable lists. Each callback pushes the whole current list
 * on any kind of change, through the ListChanged base that funnels all five notification types
 * into one method. Nothing is pushed when subscribing, so a list filled before setViewModel shows
 * only after its next change. The list's adapter must be set before that change.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.main.activity.schedule.bookbinding.BaseBookAdapter;
import com.cyvofen.main.activity.schedule.newbookpickup.CategoryTabLayout;
import com.cyvofen.main.activity.schedule.newbookpickup.NewBookPickupViewModel;
import com.veldetro.andriod.card.R;

/**
 * Binds new_book_pickup: the title bar, the category tabs (the view model's category names) and
 * the list of categories and books (the view model's items, handed to the list's adapter as they
 * change).
 */
public class NewBookPickupBinding extends LayoutBinding {
    public final Toolbar titleBar;
    public final CategoryTabLayout categoryTabs;
    public final RecyclerView bookList;

    private NewBookPickupBinding(View root) {
        super(root);
        titleBar = root.findViewById(R.id.title_bar);
        categoryTabs = root.findViewById(R.id.category_tabs);
        bookList = root.findViewById(R.id.book_list);
    }

    public static NewBookPickupBinding inflate(LayoutInflater inflater) {
        return new NewBookPickupBinding(inflater.inflate(R.layout.new_book_pickup, null, false));
    }

    public void setViewModel(final NewBookPickupViewModel viewModel) {
        // The view model's lists hold these callbacks and, through them, this binding's views;
        // nothing in this class removes them.
        viewModel.items.addOnListChangedCallback(new ListChanged() {
            @Override
            void changed() {
                // Any other adapter type, or none, makes the change a no-op; instanceof is false
                // for a null adapter.
                if (bookList.getAdapter() instanceof BaseBookAdapter) {
                    ((BaseBookAdapter) bookList.getAdapter()).setItems(viewModel.items);
                }
            }
        });
        viewModel.categoryNames.addOnListChangedCallback(new ListChanged() {
            @Override
            void changed() {
                // The positions and counts from the notification are dropped; the tabs always get
                // the whole current list.
                categoryTabs.setTabs(viewModel.categoryNames);
            }
        });
    }

    /** Any change of a list. */
    private abstract static class ListChanged extends ObservableList.OnListChangedCallback<ObservableList<?>> {
        /**
         * Called for every notification type, with the sender, positions and counts discarded.
         */
        abstract void changed();

        @Override
        public void onChanged(ObservableList<?> sender) {
            changed();
        }

        @Override
        public void onItemRangeChanged(ObservableList<?> sender, int positionStart, int itemCount) {
            changed();
        }

        @Override
        public void onItemRangeInserted(ObservableList<?> sender, int positionStart, int itemCount) {
            changed();
        }

        @Override
        public void onItemRangeMoved(ObservableList<?> sender, int fromPosition, int toPosition, int itemCount) {
            // A move also goes through changed, so a reorder reaches the adapter or tabs like any
            // other edit.
            changed();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<?> sender, int positionStart, int itemCount) {
            changed();
        }
    }
}
