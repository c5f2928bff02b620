/*
 * Builds the flat row list of the new book pickup from BookListManager's categories and keeps the
 * tabs in step with it. loadData must run first: it waits for BookDataSource.preload, fills
 * categoryNames, builds items and marks tab 0. Each later change (a sub category chosen, more
 * asked for, a book tapped) rebuilds items from scratch in buildItems, which reads chosenSubs,
 * showMore and the identity. A tab tap scrolls to its category's row, and scrolling marks the tab
 * of the category above the top visible row.
 */
package com.cyvofen.main.activity.schedule.newbookpickup;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyvofen.client.business.dataset.models.BookCategory;
import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.booklist.BookListInfo;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.business.util.SingleLiveEvent;
import com.cyvofen.main.activity.idenity.UserIdentity;
import com.cyvofen.main.activity.schedule.data.BookDataSource;
import com.cyvofen.main.activity.schedule.data.ScheduleDataSource;
import com.cyvofen.main.utils.IdentityUtil;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The new book pickup's state: the book list's categories (tabs, and rows each followed by the
 * books of its chosen sub category), the book the user taps and the one to set up. For a role
 * identity only the first category shows until the user asks for more.
 */
public class NewBookPickupViewModel extends AndroidViewModel {

    /** A category's menu: its sub categories and the chosen one. */
    public static class CategoryItem {
        public final int categoryId;
        public final List<String> options;
        public final int selectedIndex;

        public CategoryItem(int categoryId, List<String> options, int selectedIndex) {
            this.categoryId = categoryId;
            // The list given is kept as is, not copied.
            this.options = options;
            this.selectedIndex = selectedIndex;
        }
    }

    /** The rows of the list: BookCategory, BookRecord, String (a divider), CategoryAdapter.Type. */
    public final ObservableArrayList<Object> items = new ObservableArrayList<>();

    /** The categories' names, one a tab. */
    public final ObservableArrayList<String> categoryNames = new ObservableArrayList<>();

    private final SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    private final MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedCategory = new MutableLiveData<>();
    private final SingleLiveEvent<String> toastMessage = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> scheduleBookId = new SingleLiveEvent<>();
    private final SingleLiveEvent<CategoryItem> categoryMenu = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<BookRecord> newBookPrompt = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> showAllEvent = new SingleLiveEvent<>();
    private final MutableLiveData<UserIdentity> identity = new MutableLiveData<>();

    /**
     * Indexed by category position: the chosen sub category of each. buildItems grows it with 0
     * for each new category and never shrinks it, so choices outlive rebuilds.
     */
    private final List<Integer> chosenSubs = new ArrayList<>();
    /**
     * Once true it stays true for this view model's life.
     */
    private boolean showMore;

    public NewBookPickupViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<Void> getCloseEvent() {
        return closeEvent;
    }

    public MutableLiveData<Integer> getScrollPosition() {
        return scrollPosition;
    }

    public MutableLiveData<Integer> getSelectedCategory() {
        return selectedCategory;
    }

    public SingleLiveEvent<String> getToastMessage() {
        return toastMessage;
    }

    public SingleLiveEvent<Integer> getScheduleBookId() {
        return scheduleBookId;
    }

    public SingleLiveEvent<CategoryItem> getCategoryMenu() {
        return categoryMenu;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public SingleLiveEvent<Void> getFinishEvent() {
        return finishEvent;
    }

    public SingleLiveEvent<BookRecord> getNewBookPrompt() {
        return newBookPrompt;
    }

    public SingleLiveEvent<Void> getShowAllEvent() {
        return showAllEvent;
    }

    public MutableLiveData<UserIdentity> getIdentity() {
        return identity;
    }

    /**
     * The same LiveData as getIdentity, so a value set through either is read by both.
     */
    public MutableLiveData<UserIdentity> getUserIdentity() {
        return identity;
    }

    /** Reads the book list and shows its categories. */
    public void loadData() {
        loading.setValue(true);
        // The count emitted is unused; results are observed on the main thread because
        // LiveData.setValue must be called there.
        BookDataSource.getInstance().preload(getApplication())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    loading.setValue(false);
                    List<String> names = new ArrayList<>();
                    for (BookListInfo.Category category : BookListManager.getInstance().getCategories()) {
                        names.add(category.category_name);
                    }
                    categoryNames.clear();
                    categoryNames.addAll(names);
                    buildItems();
                    selectedCategory.setValue(0);
                }, e -> {
                    // On failure no rows are built, so items keeps what it had.
                    loading.setValue(false);
                    toastMessage.setValue(getApplication().getString(R.string.schedule_load_failed));
                });
    }

    private void buildItems() {
        List<BookListInfo.Category> categories = BookListManager.getInstance().getCategories();
        // The identity is read at each build, so one set after loadData changes the rows only at
        // the next rebuild.
        boolean role = IdentityUtil.isRoleIdentity(identity.getValue());
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            BookListInfo.Category category = categories.get(i);
            if (chosenSubs.size() <= i) {
                chosenSubs.add(0);
            }
            List<String> options = new ArrayList<>();
            for (int s = 0; s < category.getSubCategoriesSize(); s++) {
                options.add(category.sub_categories.get(s).sub_name);
            }
            // Dividers go between categories only. With three categories for a role identity:
            // header 0, its books, TEXT_MORE, divider, header 1, books, divider, header 2, books,
            // TEXT_ALL.
            if (i > 0) {
                rows.add("divider");
            }
            // The category's index becomes its categoryId, which positionOf, the tabs and
            // chosenSubs all rely on.
            rows.add(new BookCategory(i, category.category_name, options, chosenSubs.get(i)));
            // Categories with no sub category show only their header.
            if (category.getSubCategoriesSize() > 0) {
                for (Integer bookId : category.sub_categories.get(chosenSubs.get(i)).book_ids) {
                    BookRecord book = BookDataSource.getInstance().findBook(bookId);
                    // Ids that BookDataSource cannot find are skipped.
                    if (book != null) {
                        rows.add(book);
                    }
                }
            }
            // TEXT_MORE follows the first category's books; rows for the later categories are
            // still added after it.
            if (i == 0 && role && !showMore && categories.size() > 1) {
                rows.add(CategoryAdapter.Type.TEXT_MORE);
            }
        }
        // TEXT_ALL is the last row for a role identity, whatever showMore is.
        if (role) {
            rows.add(CategoryAdapter.Type.TEXT_ALL);
        }
        // items is cleared and then refilled, so its observers hear of both steps.
        items.clear();
        items.addAll(rows);
    }

    /**
     * Linear scan for the header row of the category; -1 when none, as before loadData.
     */
    private int positionOf(int categoryId) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof BookCategory && ((BookCategory) item).categoryId == categoryId) {
                return i;
            }
        }
        return -1;
    }

    /** A tab tapped: the list goes to its category (shown first when it is behind "more"). */
    public void onCategorySelected(int position) {
        int more = items.indexOf(CategoryAdapter.Type.TEXT_MORE);
        // The tab position serves as categoryId. Showing more rebuilds the rows without TEXT_MORE,
        // shifting later rows up by one, which is why the row is looked up again after it.
        if (more != -1 && positionOf(position) > more) {
            showMoreCategories();
        }
        // The tab is marked even when no row is found, but the list scrolls only to a found row.
        selectedCategory.setValue(position);
        int row = positionOf(position);
        if (row != -1) {
            scrollPosition.setValue(row);
        }
    }

    /** The user scrolled: the tab of the category at the top of the list is marked. */
    public void onVisibleRangeChanged(int first, int last) {
        // Starts at the first visible row, clamped to the last index, and walks up to the nearest
        // header: with first 7 and a header at 4, that header's categoryId is marked. An empty
        // list leaves the tab as it is.
        for (int i = Math.min(first, items.size() - 1); i >= 0; i--) {
            if (items.get(i) instanceof BookCategory) {
                selectedCategory.setValue(((BookCategory) items.get(i)).categoryId);
                return;
            }
        }
    }

    public void showCategoryMenu(BookCategory category) {
        categoryMenu.setValue(new CategoryItem(category.categoryId, category.options, category.selectedIndex));
    }

    /** A sub category chosen in a category's menu: its books show. */
    public void onCategoryOptionSelected(int categoryId, int position) {
        // The position indexes the category's sub categories; the rebuild then shows that sub
        // category's books.
        chosenSubs.set(categoryId, position);
        buildItems();
    }

    public void showMoreCategories() {
        // The only step that drops the TEXT_MORE row.
        showMore = true;
        buildItems();
    }

    public void showAllBooks() {
        showAllEvent.call();
    }

    /**
     * The user taps a book: one without a schedule is marked and the user asked to set it up; one
     * in the plan already is only named.
     */
    public void selectBook(BookRecord record) {
        // A book in the plan is named in a toast only: no mark, no prompt.
        if (ScheduleDataSource.getInstance().hasSchedule(record.bookId)) {
            toastMessage.setValue(getApplication().getString(R.string.schedule_book_added, record.bookName));
            return;
        }
        // Compared by reference: only the tapped object is marked, and every other book row, even
        // one with the same bookId, is cleared.
        for (Object item : items) {
            if (item instanceof BookRecord) {
                ((BookRecord) item).setSelected(item == record);
            }
        }
        // The rebuild replaces items, so the list redraws its rows with the new marks.
        buildItems();
        newBookPrompt.setValue(record);
    }

    /** The user agreed to set the book up. */
    public void pickBook(BookRecord record) {
        // Only hands the id on; the schedule is set up elsewhere.
        scheduleBookId.setValue(record.bookId);
    }
}
