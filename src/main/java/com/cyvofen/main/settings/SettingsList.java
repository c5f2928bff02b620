/*
 * Builds a vertical settings screen from rows declared one at a time. SettingsBuilder collects
 * SettingsItem records through chained add methods; build then inflates one view per record into a
 * LinearLayout, keeps a SettingsItemHolder per key in a SparseArray, and registers itself as the
 * click and checked-change listener of the rows. Events come back to the builder, which finds the
 * holder by the key stored in the view tag and forwards them to that row's listener; select rows
 * also update their check marks there. Callers reach the built rows through getHolders to show
 * progress, change status text or set a selection. Add calls must come before build, because build
 * reads the item list as it stands when called.
 */
package com.cyvofen.main.settings;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.framework.file.DensityUtil;
import com.veldetro.andriod.card.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a namespace for the builder and row types; the private constructor prevents instances.
 */
public final class SettingsList {

    private SettingsList() {
    }

    /**
     * SettingsBuilder's constructor is private, so in the shown code this is the way to get a
     * fresh builder with empty item and holder collections.
     */
    public static SettingsBuilder newBuilder() {
        return new SettingsBuilder();
    }

    /**
     * Plain record of one declared row; build reads it to create the matching view, and it is
     * never handed out.
     */
    private static final class SettingsItem {
        private static final int TYPE_CLICK = 0;
        private static final int TYPE_SWITCH = 1;
        private static final int TYPE_SELECT = 2;
        private static final int TYPE_STATUS = 3;
        private static final int TYPE_DESCRIPTION = 4;
        private static final int TYPE_DIVIDER = 5;
        private static final int TYPE_CUSTOM = 6;

        /**
         * Rows start as click rows unless an add method sets another type.
         */
        private int type = TYPE_CLICK;
        /**
         * Identifies the row in the holders map and in every listener callback; dividers leave it
         * at 0 but are never stored.
         */
        private int key;
        private @DrawableRes int iconRes;
        private String title;
        private String description;
        private String status;
        private @LayoutRes int layoutRes;
        private boolean checked;
        private boolean selected;
        private SettingsBuilder.SwitchListener checkedListener;
        private SettingsBuilder.ItemClickListener clickListener;
        private SettingsBuilder.OnSettingItemListener selectListener;
    }

    /**
     * Acts as the shared listener for all rows it builds, so a single instance receives every
     * click and switch event and finds the source row through the view's tag.
     */
    public static final class SettingsBuilder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        /**
         * Filled by build, keyed by row key; two rows with the same key leave only the later
         * holder here, and events from either view resolve to that one.
         */
        private SparseArray<SettingsItemHolder> holders;
        /**
         * Declaration order here is the on-screen order.
         */
        private List<SettingsItem> items;
        /**
         * Time of the last accepted click, shared by all rows of this builder, so the one-second
         * window spans rows, not just repeats on one row.
         */
        private long lastClickTime = 0;

        private SettingsBuilder() {
            holders = new SparseArray<>();
            items = new ArrayList<>();
        }

        /**
         * Creates the holder for one row: copies key, type and listeners from the item, inflates
         * the layout for the type, and fills only the view fields that layout has; fields for
         * other types stay null. Dividers never reach here, because build handles them itself.
         */
        private static SettingsItemHolder createHolder(LayoutInflater inflater, SettingsItem item,
                                                       SettingsBuilder builder) {
            SettingsItemHolder holder = new SettingsItemHolder();
            holder.key = item.key;
            holder.type = item.type;
            holder.clickListener = item.clickListener;
            holder.checkedListener = item.checkedListener;
            holder.selectListener = item.selectListener;
            switch (item.type) {
                case SettingsItem.TYPE_CLICK:
                    holder.root = inflater.inflate(R.layout.settings_item_click, null, false);
                    // The tag carries the holder back to onClick, which needs the key to find the
                    // current holder.
                    holder.root.setOnClickListener(builder);
                    holder.root.setTag(holder);
                    holder.icon = holder.root.findViewById(R.id.icon);
                    // An icon resource of 0 or less hides the icon view, so the two-argument add
                    // overloads that pass 0 produce rows with no icon.
                    holder.icon.setVisibility(item.iconRes > 0 ? View.VISIBLE : View.GONE);
                    if (item.iconRes > 0) {
                        holder.icon.setImageResource(item.iconRes);
                    }
                    holder.title = holder.root.findViewById(R.id.title);
                    holder.title.setText(item.title);
                    holder.status = holder.root.findViewById(R.id.status);
                    holder.status.setText(item.status);
                    holder.pointer = holder.root.findViewById(R.id.pointer);
                    holder.progress = holder.root.findViewById(R.id.progress);
                    break;
                case SettingsItem.TYPE_SWITCH:
                    holder.root = inflater.inflate(R.layout.settings_item_switch, null, false);
                    holder.icon = holder.root.findViewById(R.id.icon);
                    holder.icon.setVisibility(item.iconRes > 0 ? View.VISIBLE : View.GONE);
                    if (item.iconRes > 0) {
                        holder.icon.setImageResource(item.iconRes);
                    }
                    holder.title = holder.root.findViewById(R.id.title);
                    holder.title.setText(item.title);
                    holder.switcher = holder.root.findViewById(R.id.switcher);
                    holder.switcher.setTag(holder);
                    // The SwitchButton library's no-event setter keeps the initial state from
                    // reaching any listener; the builder is attached only afterwards.
                    holder.switcher.setCheckedNoEvent(item.checked);
                    // The tag set above lets onCheckedChanged recover the row key from the switch
                    // itself.
                    holder.switcher.setOnCheckedChangeListener(builder);
                    break;
                case SettingsItem.TYPE_SELECT:
                    // The selected flag given to addSelect is stored as the multiSelect mode used
                    // by onClick and updateSelection, as well as driving the initial mark below.
                    holder.multiSelect = item.selected;
                    holder.root = inflater.inflate(R.layout.settings_item_select, null, false);
                    holder.root.setOnClickListener(builder);
                    holder.root.setTag(holder);
                    holder.icon = holder.root.findViewById(R.id.icon);
                    holder.icon.setVisibility(item.iconRes > 0 ? View.VISIBLE : View.GONE);
                    if (item.iconRes > 0) {
                        holder.icon.setImageResource(item.iconRes);
                    }
                    holder.title = holder.root.findViewById(R.id.title);
                    holder.title.setText(item.title);
                    holder.checkMark = holder.root.findViewById(R.id.select);
                    // A row added with selected true starts with its check mark hidden; with false
                    // the mark is shown, and its selected state is left at the view default.
                    holder.checkMark.setVisibility(item.selected ? View.GONE : View.VISIBLE);
                    break;
                case SettingsItem.TYPE_STATUS:
                    // Status rows get a tag but no click listener, so they do not trigger onClick.
                    holder.root = inflater.inflate(R.layout.settings_item_status, null, false);
                    holder.root.setTag(holder);
                    holder.icon = holder.root.findViewById(R.id.icon);
                    holder.icon.setVisibility(item.iconRes > 0 ? View.VISIBLE : View.GONE);
                    if (item.iconRes > 0) {
                        holder.icon.setImageResource(item.iconRes);
                    }
                    holder.title = holder.root.findViewById(R.id.title);
                    holder.title.setText(item.title);
                    holder.status = holder.root.findViewById(R.id.status);
                    holder.status.setText(item.status);
                    break;
                case SettingsItem.TYPE_DESCRIPTION:
                    // Standalone description rows are tagged but not clickable either.
                    holder.root = inflater.inflate(R.layout.settings_item_description, null, false);
                    holder.root.setTag(holder);
                    holder.description = holder.root.findViewById(R.id.description);
                    holder.description.setText(item.description);
                    break;
                // Reached only by custom rows in practice; any layout resource works, and the
                // whole inflated view becomes the clickable row with no inner fields set.
                default:
                    holder.root = inflater.inflate(item.layoutRes, null, false);
                    holder.root.setOnClickListener(builder);
                    holder.root.setTag(holder);
                    break;
            }
            return holder;
        }

        /**
         * Holds data only after build; before that the map is empty.
         */
        public SparseArray<SettingsItemHolder> getHolders() {
            return holders;
        }

        /**
         * Builds the screen in one pass over the items: a 15-unit header spacer, then one view per
         * item, then a 40-unit footer unless the last item already ended with a padded
         * description. Example: click, divider, switch with description gives header, 44-unit
         * click row, 21-unit spacer, 44-unit switch row, then the description text with 40 bottom
         * padding and no footer. Each call inflates new views and replaces the stored holders for
         * the same keys.
         */
        public View build(Context context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View root = inflater.inflate(R.layout.settings_container, null, false);
            final LinearLayout container = root.findViewById(R.id.container);
            // Spacer views are plain Views with only a height, so they draw nothing and take no
            // events.
            View header = new View(context);
            header.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dipToPx(context, 15)));
            container.addView(header);
            // When the last item carries a description, its bottom padding replaces the footer spacer
            boolean descriptionAtLast = false;
            for (int i = 0; i < items.size(); i++) {
                final SettingsItem item = items.get(i);
                // Dividers are only vertical gaps and get no holder, so they cannot be looked up
                // by key.
                if (item.type == SettingsItem.TYPE_DIVIDER) {
                    final View divider = new View(context);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dipToPx(context, 21));
                    divider.setLayoutParams(params);
                    container.addView(divider);
                } else if (item.type == SettingsItem.TYPE_DESCRIPTION) {
                    // Standalone descriptions wrap their text height instead of using the fixed
                    // row height.
                    final SettingsItemHolder holder = createHolder(inflater, item, this);
                    holders.put(item.key, holder);
                    container.addView(holder.root);
                    final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.root.setLayoutParams(params);
                    // Only the final item gets the extra 40 bottom padding, which takes the
                    // footer's place.
                    if (i == items.size() - 1) {
                        descriptionAtLast = true;
                        holder.description.setPadding(holder.description.getPaddingLeft(),
                                holder.description.getPaddingTop(),
                                holder.description.getPaddingRight(),
                                DensityUtil.dipToPx(context, 40));
                    }
                } else {
                    final SettingsItemHolder holder = createHolder(inflater, item, this);
                    holders.put(item.key, holder);
                    container.addView(holder.root);
                    // Built-in rows get a fixed height of 44 units; custom rows keep the height of
                    // their own layout content.
                    final ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            item.type == SettingsItem.TYPE_CUSTOM ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dipToPx(context, 44));
                    holder.root.setLayoutParams(params);
                    // A non-empty description on an ordinary row becomes a separate text view
                    // added right below the row; null and empty strings add nothing.
                    if (!TextUtils.isEmpty(item.description)) {
                        // The cast requires the root of the description layout to be a TextView;
                        // the row's own description field is set here rather than in createHolder.
                        holder.description = (TextView) inflater.inflate(R.layout.settings_item_description, null, false);
                        holder.description.setText(item.description);
                        container.addView(holder.description);
                        if (i == items.size() - 1) {
                            descriptionAtLast = true;
                            holder.description.setPadding(holder.description.getPaddingLeft(),
                                    holder.description.getPaddingTop(),
                                    holder.description.getPaddingRight(),
                                    DensityUtil.dipToPx(context, 40));
                        }
                    }
                }
            }
            // Without a trailing description, the footer supplies the bottom spacing instead.
            if (!descriptionAtLast) {
                View footer = new View(context);
                footer.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dipToPx(context, 40)));
                container.addView(footer);
            }
            return root;
        }

        /**
         * A custom row without description text.
         */
        public SettingsBuilder addCustom(int key, @LayoutRes int layoutRes,
                                         ItemClickListener clickListener) {
            return addCustom(key, layoutRes, null, clickListener);
        }

        /**
         * The description string is added below the custom layout by build, as for other rows.
         */
        public SettingsBuilder addCustom(int key, @LayoutRes int layoutRes, String description,
                                         ItemClickListener clickListener) {
            SettingsItem item = new SettingsItem();
            item.type = SettingsItem.TYPE_CUSTOM;
            item.key = key;
            item.layoutRes = layoutRes;
            item.description = description;
            item.clickListener = clickListener;
            items.add(item);
            return this;
        }

        /**
         * Full form for click rows; the shorter addClick overloads and most alias methods below
         * end here. A null status leaves the status text empty.
         */
        public SettingsBuilder addClick(int key, @DrawableRes int iconRes, String title, String status,
                                        String description, ItemClickListener clickListener) {
            SettingsItem item = new SettingsItem();
            item.type = SettingsItem.TYPE_CLICK;
            item.key = key;
            item.iconRes = iconRes;
            item.title = title;
            item.status = status;
            item.description = description;
            item.clickListener = clickListener;
            items.add(item);
            return this;
        }

        public SettingsBuilder addClick(int key, @DrawableRes int iconRes, String title, String description,
                                        ItemClickListener clickListener) {
            return addClick(key, iconRes, title, null, description, clickListener);
        }

        /**
         * Status rows take no listener, since createHolder attaches no click handling to them.
         */
        public SettingsBuilder addStatus(int key, @DrawableRes int iconRes, String title, String status, String description) {
            SettingsItem item = new SettingsItem();
            item.type = SettingsItem.TYPE_STATUS;
            item.key = key;
            item.iconRes = iconRes;
            item.title = title;
            item.status = status;
            item.description = description;
            items.add(item);
            return this;
        }

        /**
         * The listener is called only for user changes after build, never for the initial checked
         * value.
         */
        public SettingsBuilder addSwitch(int key, @DrawableRes int iconRes, String title,
                                         boolean checked, String description, SwitchListener listener) {
            SettingsItem item = new SettingsItem();
            item.type = SettingsItem.TYPE_SWITCH;
            item.key = key;
            item.iconRes = iconRes;
            item.title = title;
            item.checked = checked;
            item.description = description;
            item.checkedListener = listener;
            items.add(item);
            return this;
        }

        /**
         * The selected flag also sets the row's multiSelect mode; addSelect has no click listener
         * parameter, so select rows report only through onSelect.
         */
        public SettingsBuilder addSelect(int key, @DrawableRes int iconRes, String title,
                                         boolean selected, String description, OnSettingItemListener listener) {
            SettingsItem item = new SettingsItem();
            item.type = SettingsItem.TYPE_SELECT;
            item.key = key;
            item.iconRes = iconRes;
            item.title = title;
            item.selected = selected;
            item.description = description;
            item.selectListener = listener;
            items.add(item);
            return this;
        }

        /**
         * Adds a text-only row that keeps its key so the holder and its description view can be
         * fetched later.
         */
        public SettingsBuilder addDescription(int key, String description) {
            SettingsItem item = new SettingsItem();
            item.type = SettingsItem.TYPE_DESCRIPTION;
            item.key = key;
            item.description = description;
            items.add(item);
            return this;
        }

        /**
         * Passes icon 0, so the row shows no icon.
         */
        public SettingsBuilder addClick(int key, String title, String description,
                                        ItemClickListener clickListener) {
            return addClick(key, 0, title, null, description, clickListener);
        }

        public SettingsBuilder addStatus(int key, String title, String status, String description) {
            return addStatus(key, 0, title, status, description);
        }

        public SettingsBuilder addClick(int key, String title, String status, String description,
                                        ItemClickListener clickListener) {
            return addClick(key, 0, title, status, description, clickListener);
        }

        public SettingsBuilder addSwitch(int key, String title, boolean checked, String description,
                                         SwitchListener listener) {
            return addSwitch(key, 0, title, checked, description, listener);
        }

        public SettingsBuilder addSelect(int key, String title, boolean selected, String description,
                                         OnSettingItemListener listener) {
            return addSelect(key, 0, title, selected, description, listener);
        }

        // The same rows under the names the settings pages call them by.
        public SparseArray<SettingsItemHolder> getItems() {
            return getHolders();
        }

        public View createView(Context context) {
            return build(context);
        }

        /**
         * This alias and those below only forward to the add methods above with the same meaning.
         */
        public SettingsBuilder addItem(int key, String title, String description, ItemClickListener listener) {
            return addClick(key, title, description, listener);
        }

        public SettingsBuilder addItem(int key, @DrawableRes int iconRes, String title, String description,
                                       ItemClickListener listener) {
            return addClick(key, iconRes, title, description, listener);
        }

        /**
         * Chosen over the title overload only when the second argument is an int, in which case it
         * is a layout resource for a custom row.
         */
        public SettingsBuilder addItem(int key, @LayoutRes int layoutRes, String description, ItemClickListener listener) {
            return addCustom(key, layoutRes, description, listener);
        }

        public SettingsBuilder addLink(int key, String title, String description, ItemClickListener listener) {
            return addClick(key, title, description, listener);
        }

        public SettingsBuilder addTextItem(int key, String title, String description, ItemClickListener listener) {
            return addClick(key, title, description, listener);
        }

        public SettingsBuilder addEntry(int key, String title, String status, String description,
                                        ItemClickListener listener) {
            return addClick(key, title, status, description, listener);
        }

        public SettingsBuilder addClickItem(int key, String title, String status, String description,
                                            ItemClickListener listener) {
            return addClick(key, title, status, description, listener);
        }

        /**
         * Forwards to addClick, so despite the name the row is clickable and shows a status text,
         * unlike addStatus or addInfo, which produce non-clickable rows.
         */
        public SettingsBuilder addStatusItem(int key, String title, String status, String description,
                                             ItemClickListener listener) {
            return addClick(key, title, status, description, listener);
        }

        public SettingsBuilder addInfo(int key, String title, String status, String description) {
            return addStatus(key, title, status, description);
        }

        public SettingsBuilder addCustomItem(int key, @LayoutRes int layoutRes, ItemClickListener listener) {
            return addCustom(key, layoutRes, listener);
        }

        public SettingsBuilder addTip(int key, String description) {
            return addDescription(key, description);
        }

        public SettingsBuilder addHint(int key, String description) {
            return addDescription(key, description);
        }

        public SettingsBuilder addSwitchItem(int key, String title, boolean checked, String description,
                                             SwitchListener listener) {
            return addSwitch(key, title, checked, description, listener);
        }

        public SettingsBuilder addCheckItem(int key, String title, boolean selected, String description,
                                            OnSettingItemListener listener) {
            return addSelect(key, title, selected, description, listener);
        }

        /**
         * The divider has no key, text or listener and becomes a 21-unit gap in build.
         */
        public SettingsBuilder addDivider() {
            SettingsItem item = new SettingsItem();
            item.type = SettingsItem.TYPE_DIVIDER;
            items.add(item);
            return this;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object tag = buttonView.getTag();
            if (tag instanceof SettingsItemHolder) {
                // Looking the key up in holders uses whichever holder is current for that key, so
                // with duplicate keys the later row's listener is called.
                SettingsItemHolder holder = holders.get(((SettingsItemHolder) tag).key);
                if (holder != null && holder.checkedListener != null) {
                    holder.checkedListener.onSwitchChanged(buttonView, ((SettingsItemHolder) tag).key, isChecked);
                }
            }
        }

        /**
         * Handles clicks from click, select and custom rows. After the debounce it calls the row's
         * click listener, then for select rows updates check marks and reports the new state.
         */
        @Override
        public void onClick(View view) {
            // Ignore repeated clicks within one second
            if (view.isClickable()) {
                // Example: a click accepted at 5000 ms blocks any row until 6000 ms; one at 5600
                // is dropped without moving the window, and one at 6000 is accepted because the
                // difference is not below 1000.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }

            Object tag = view.getTag();
            if (tag instanceof SettingsItemHolder) {
                SettingsItemHolder holder = holders.get(((SettingsItemHolder) tag).key);
                if (holder != null) {
                    if (holder.clickListener != null) {
                        holder.clickListener.onClick(view, ((SettingsItemHolder) tag).key);
                    }
                    // Select rows never receive a click listener from addSelect, so this is their
                    // only reaction to a click.
                    if (holder.selectListener != null && holder.type == SettingsItem.TYPE_SELECT) {
                        // In multiSelect mode a click always ends selected; other multiSelect rows
                        // only lose the visibility of their marks, and their selected state is
                        // left as it was.
                        if (holder.multiSelect) {
                            // Hide the check marks of the other items of this kind
                            for (int i = 0; i < holders.size(); i++) {
                                int key = holders.keyAt(i);
                                SettingsItemHolder itemHolder = holders.get(key);
                                if (key != ((SettingsItemHolder) tag).key
                                        && itemHolder.type == SettingsItem.TYPE_SELECT
                                        && itemHolder.multiSelect) {
                                    holders.get(key).checkMark.setVisibility(View.GONE);
                                }
                            }
                            holder.checkMark.setVisibility(View.VISIBLE);
                            holder.checkMark.setSelected(true);
                        } else {
                            holder.checkMark.setVisibility(View.VISIBLE);
                            holder.checkMark.setSelected(!holder.checkMark.isSelected());
                        }
                        // The listener receives the row's root view and the state the mark holds
                        // after the update.
                        holder.selectListener.onSelect(holder.root, holder.checkMark.isSelected(), ((SettingsItemHolder) tag).key);
                    }
                }
            }
        }

        /**
         * Called with the new checked state after a user change on a switch row.
         */
        public interface SwitchListener {
            void onSwitchChanged(CompoundButton button, int key, boolean checked);
        }

        public interface ItemClickListener {
            void onClick(View view, int key);
        }

        /**
         * Receives the row root, the resulting selected state and the row key.
         */
        public interface OnSettingItemListener {
            void onSelect(View view, boolean selected, int key);
        }
    }

    /**
     * Handle to one built row, returned through getHolders; the public view fields are null where
     * the row's type does not use them.
     */
    public static final class SettingsItemHolder {
        /**
         * The value -1 applies only until createHolder copies the item's key.
         */
        private int key = -1;
        private int type = SettingsItem.TYPE_CLICK;
        /**
         * Copied from the selected flag given to addSelect; it decides how selection behaves in
         * onClick and updateSelection.
         */
        private boolean multiSelect;
        private SettingsBuilder.SwitchListener checkedListener;
        private SettingsBuilder.ItemClickListener clickListener;
        private SettingsBuilder.OnSettingItemListener selectListener;
        public View root;
        public ImageView icon;
        public TextView title;
        public TextView status;
        public TextView description;
        public View pointer;
        public View progress;
        public SwitchButton switcher;
        /**
         * Set only for select rows; updateSelection checks it for null before use.
         */
        private ImageView checkMark;

        private SettingsItemHolder() {
        }

        /**
         * Replaces the arrow and status with the progress view and disables the row so it takes no
         * clicks; rows of other types are left unchanged.
         */
        public void showProgress() {
            if (type == SettingsItem.TYPE_CLICK) {
                progress.setVisibility(View.VISIBLE);
                pointer.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
                root.setEnabled(false);
            }
        }

        /**
         * Reverses showProgress: hides progress, shows arrow and the given text, and re-enables
         * the row. Has no effect on rows other than click rows.
         */
        public void showStatus(String statusStr) {
            if (type == SettingsItem.TYPE_CLICK) {
                progress.setVisibility(View.GONE);
                pointer.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                status.setText(statusStr);
                root.setEnabled(true);
            }
        }

        /**
         * Sets selection from code, with the group passed in, usually the map from getHolders.
         * Unlike onClick, selected false in multiSelect mode hides this row's own mark, and the
         * listener is called only when manualToggle is true.
         */
        public void updateSelection(@NonNull SparseArray<SettingsItemHolder> selectGroup, boolean selected, boolean manualToggle) {
            // Rows that are not select rows, or have no mark, are ignored, so the call is harmless
            // on any holder.
            if (type != SettingsItem.TYPE_SELECT || checkMark == null) {
                return;
            }

            if (multiSelect) {
                // Hide the check marks of the other items of this kind
                for (int i = 0; i < selectGroup.size(); i++) {
                    int key = selectGroup.keyAt(i);
                    SettingsItemHolder itemHolder = selectGroup.get(key);
                    if (key != this.key
                            && itemHolder.type == SettingsItem.TYPE_SELECT
                            && itemHolder.multiSelect) {
                        selectGroup.get(key).checkMark.setVisibility(View.GONE);
                    }
                }

                // In multiSelect mode the mark is visible only while selected.
                checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
                checkMark.setSelected(selected);
            } else {
                checkMark.setVisibility(View.VISIBLE);
                checkMark.setSelected(selected);
            }

            // Passing manualToggle false lets code set the state without a callback to the row's
            // select listener.
            if (manualToggle && selectListener != null) {
                selectListener.onSelect(root, selected, this.key);
            }
        }
    }
}
