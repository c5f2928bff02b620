/*
 * Binds the showoff_drag_view layout, whose root is a ShowOffDragView, and holds the binding of
 * the included showoff_drag_view_card layout. This binding has no variables of its own. Its job is
 * to keep the nested card binding in step: invalidateAll and hasPendingBindings forward to the
 * card, a change in the card is handled as local field 0, and executeBindings runs the card's
 * pending bindings. The static inflate and bind factories build it after checking the root view's
 * tag.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldetro.andriod.card.R;

public class ShowoffDragViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all. The root in slot 0 includes one layout, showoff_drag_view_card, and
        // that layout's binding is placed in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"showoff_drag_view_card"}, new int[] {1}, new int[] {R.layout.showoff_drag_view_card});
        // Views that have ids but no expressions get the fixed slots 2 to 10, and the constructor
        // reads each view by these indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_circle, 2);
        sViewsWithIds.put(R.id.center_img, 3);
        sViewsWithIds.put(R.id.main_title, 4);
        sViewsWithIds.put(R.id.sub_title, 5);
        sViewsWithIds.put(R.id.arrow_container, 6);
        sViewsWithIds.put(R.id.arrow_1, 7);
        sViewsWithIds.put(R.id.arrow_2, 8);
        sViewsWithIds.put(R.id.bg_ribbon, 9);
        sViewsWithIds.put(R.id.close, 10);
    }
    // views
    public final android.widget.ImageView arrow1;
    public final android.widget.ImageView arrow2;
    public final android.widget.LinearLayout arrowContainer;
    public final android.widget.ImageView bgCircle;
    public final android.widget.ImageView bgRibbon;
    public final android.widget.ImageView centerImage;
    public final android.widget.ImageView closeButton;
    public final com.veldetro.andriod.card.databinding.ShowoffDragViewCardBinding cardInclude;
    public final android.widget.ImageView mainTitle;
    public final com.cyvofen.main.customview.ShowOffDragView dragView;
    public final android.widget.ImageView subTitle;

    public ShowoffDragViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which onFieldChange treats as the card binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.arrow1 = (android.widget.ImageView) bindings[7];
        this.arrow2 = (android.widget.ImageView) bindings[8];
        this.arrowContainer = (android.widget.LinearLayout) bindings[6];
        this.bgCircle = (android.widget.ImageView) bindings[2];
        this.bgRibbon = (android.widget.ImageView) bindings[9];
        this.centerImage = (android.widget.ImageView) bindings[3];
        this.closeButton = (android.widget.ImageView) bindings[10];
        this.cardInclude = (com.veldetro.andriod.card.databinding.ShowoffDragViewCardBinding) bindings[1];
        // Links the card binding to this one as its container; executeBindings below runs the card
        // as part of this binding's pass.
        setContainedBinding(this.cardInclude);
        this.mainTitle = (android.widget.ImageView) bindings[4];
        this.dragView = (com.cyvofen.main.customview.ShowOffDragView) bindings[0];
        // Clears the tag on the root drag view after it has been mapped.
        this.dragView.setTag(null);
        this.subTitle = (android.widget.ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit and also invalidates the card binding, so a full
                // refresh here also refreshes the nested views.
                mDirtyFlags = 0x2L;
        }
        cardInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card binding counts as pending here, so a caller that checks only
        // this binding also sees the nested state.
        if (cardInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id returns false.
        boolean variableSet = true;
            variableSet = false;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the card binding; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCardInclude((com.veldetro.andriod.card.databinding.ShowoffDragViewCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardInclude(com.veldetro.andriod.card.databinding.ShowoffDragViewCardBinding CardInclude, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so that a rebind is requested; any other field
        // id changes nothing.
        switch (fieldId) {
            // 0: any property of the observed object changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are cleared under the lock. No view of this layout reads them, so the pass
            // only forwards to the card binding.
            mDirtyFlags = 0;
        }
        // Runs the card binding's pending bindings inside this binding's pass.
        executeBindingsOn(cardInclude);
    }

    public static ShowoffDragViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffDragViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ShowoffDragViewBinding) DataBindingUtil.inflate(inflater, R.layout.showoff_drag_view, root, attachToRoot, bindingComponent);
    }
    public static ShowoffDragViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffDragViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.showoff_drag_view, null, false), bindingComponent);
    }
    public static ShowoffDragViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowoffDragViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this layout's tag is accepted; anything else, a null tag
        // included, throws.
        if (!"layout/showoff_drag_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowoffDragViewBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
