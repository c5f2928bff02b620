/*
 * Binds a single boolean, visible, to two views with opposite visibility. The deform label is
 * VISIBLE when visible is true and the container is VISIBLE when it is false; in each other case
 * the view is GONE. setVisible marks bit 0x1 and queues a rebind, and invalidateAll marks 0x2.
 * executeBindings swaps the flags out under the lock and applies both visibilities whenever either
 * bit is set. The divider is reachable as a field but its state is never changed here.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

public class LookupWikiItemWordDeformBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // divider has an id but no expression, so it is mapped to slot 3.
        sViewsWithIds.put(R.id.divider, 3);
    }

    public final LinearLayout container;
    public final View divider;
    public final TextView deformLabel;
    public final LinearLayout root;
    // variables
    private boolean visible;
    /**
     * Bit 0x1 means visible changed and 0x2 means a full refresh. Bits from 0x4 upward are written
     * only into the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;

    public LookupWikiItemWordDeformBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is root, 1 is the deform label, 2 is the container and 3 is the divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.container = (LinearLayout) bindings[2];
        this.container.setTag(null);
        this.divider = (View) bindings[3];
        this.deformLabel = (TextView) bindings[1];
        this.deformLabel.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Forces the first pass. If setVisible is never called, the field's default of false
        // applies: container VISIBLE and label GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that the setters and executeBindings use.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 14:
                // Id 14 is the only variable accepted. Passing null or a non-Boolean throws on the
                // unboxing cast.
                setVisible((boolean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setVisible(boolean visible) {
        // Stores the value, sets bit 0x1, announces the change and queues a rebind. Repeated calls
        // before the rebind merge into one pass that uses the last value.
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags out under the lock, so a setVisible during this pass leaves a new
            // bit and triggers another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visibleBoolean = false;
        int containerAndroidVisibility = 0;
        int deformLabelAndroidVisibility = 0;
        boolean visibleBooleanNot = false;
        int visibleViewsVISIBLEViewsGONE = 0;

        visibleBoolean = visible;

        // A change to visible or a full refresh recomputes both derived visibilities together.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                // Bits 0x4 and 0x8, and later 0x10 and 0x20, record which branch each condition
                // took. They go only into the local copy, which ends with this method.
                if (visibleBoolean) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read !visible
            visibleBooleanNot = !visibleBoolean;
            // read visible ? View.VISIBLE : View.GONE
            visibleViewsVISIBLEViewsGONE = ((visibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            if ((dirtyFlags & 0x3L) != 0) {
                if (visibleBooleanNot) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read !visible ? View.VISIBLE : View.GONE
            containerAndroidVisibility = ((visibleBooleanNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        }
        // Example: visible true makes visibleBooleanNot false, giving container GONE and label
        // VISIBLE. visible false gives the reverse. Because both views are set in the same step,
        // they are never VISIBLE together and never GONE together.
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setVisibility(containerAndroidVisibility);
            this.deformLabel.setVisibility(visibleViewsVISIBLEViewsGONE);
        }
    }

    public static LookupWikiItemWordDeformBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordDeformBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LookupWikiItemWordDeformBinding)DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_word_deform, root, attachToRoot, bindingComponent);
    }

    public static LookupWikiItemWordDeformBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordDeformBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.lookup_wiki_item_word_deform, null, false), bindingComponent);
    }

    public static LookupWikiItemWordDeformBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordDeformBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag matches this layout's tag string; any other view,
        // including one with a null tag, throws.
        if (!"layout/lookup_wiki_item_word_deform_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemWordDeformBinding(bindingComponent, view);
    }
}
