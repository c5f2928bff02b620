/*
 * Binds a DetailedMean.CnMean to a row of two text views, the mean text and an optional type
 * label. setMeanData stores the value, sets a dirty bit and requests a rebind. executeBindings
 * then copies mean and type into the views. An empty or null type hides the type label and sets
 * the mean text's left padding to padding_none. Otherwise the label shows and the mean is indented
 * by wiki_item_meantype_padding.
 */
package com.veldetro.andriod.card.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.main.wiki.lookupwiki.data.DetailedMean;
import com.veldetro.andriod.card.R;

public class LookupWikiItemNewMeanBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are found through binding tags, not IDs.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView meanText;
    private final LinearLayout rootLayout;
    public final TextView typeText;
    // variables
    private DetailedMean.CnMean mMeanData;
    /**
     * Bits: 0x1 meanData, 0x2 full rebind. The field starts at -1, then invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public LookupWikiItemNewMeanBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.meanText = (android.widget.TextView) bindings[2];
        // Each view's binding tag is cleared once it has been mapped.
        this.meanText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeText = (android.widget.TextView) bindings[1];
        this.typeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full rebind rewrites the views just as a data
                // change does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 34 :
                    setMeanData((DetailedMean.CnMean) variable);
                    break;
                default:
                    variableSet = false;
            }
        
        return variableSet;
    }

    /**
     * Null is accepted; the next pass then sets both texts to null and hides the type label.
     */
    public void setMeanData(DetailedMean.CnMean meanData) {
        this.mMeanData = meanData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public DetailedMean.CnMean getMeanData() {
        return mMeanData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and reset in one locked step, so a setMeanData call during the pass schedules
        // another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailedMean.CnMean meanData = mMeanData;
        String meanDataMean = null;
        String meanDataType = null;
        int meanDataTypeVisibility = 0;
        boolean meanDataTypeJava$langStringIsEmpt = false;
        float meanTextPadding = 0;
        // Runs on new data or a full rebind. With meanData null, mean and type stay null, so the
        // type counts as empty.
        if ((dirtyFlags & 0x3L) != 0) {

                if (meanData != null) {
                    // read meanData.mean
                    meanDataMean = meanData.mean;
                    // read meanData.type
                    meanDataType = meanData.type;
                }

                // read isEmpty(meanData.type)
                meanDataTypeJava$langStringIsEmpt = TextUtils.isEmpty(meanDataType);
            // Records the chosen branch in the local flags only; the padding and visibility below
            // are picked from the same boolean.
            if((dirtyFlags & 0x3L) != 0) {
                if(meanDataTypeJava$langStringIsEmpt) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read isEmpty(meanData.type) ? @dimen/padding_none : @dimen/wiki_item_meantype_padding
                meanTextPadding = meanDataTypeJava$langStringIsEmpt ? meanText.getResources().getDimension(R.dimen.padding_none) : meanText.getResources().getDimension(R.dimen.wiki_item_meantype_padding);
                // read isEmpty(meanData.type) ? View.GONE : View.VISIBLE
                meanDataTypeVisibility = ((meanDataTypeJava$langStringIsEmpt) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: type "" and mean "x" give typeText GONE with empty text, and meanText showing
        // "x" with padding_none on its left. A non-empty type makes typeText VISIBLE and pads
        // meanText by wiki_item_meantype_padding. Both paddings are read with
        // Resources.getDimension, so they are already in pixels.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.meanText, meanTextPadding);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.meanText, meanDataMean);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, meanDataType);
            this.typeText.setVisibility(meanDataTypeVisibility);
        }
    }
    public static LookupWikiItemNewMeanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewMeanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LookupWikiItemNewMeanBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_new_mean, root, attachToRoot, bindingComponent);
    }
    public static LookupWikiItemNewMeanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewMeanBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lookup_wiki_item_new_mean, null, false), bindingComponent);
    }
    public static LookupWikiItemNewMeanBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LookupWikiItemNewMeanBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_mean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemNewMeanBinding(bindingComponent, view);
    }
}
