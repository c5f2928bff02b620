/*
 * Gives typed access to the title bar of the wiki screen's layout. The constructor maps two slots,
 * finds the title bar by its id in slot 1, then marks its one bit dirty. executeBindings only
 * clears that bit, so a rebind changes no view. inflate builds the layout unattached, while bind
 * works on a root inflated elsewhere.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvofen.main.wikiv2.WikiTitleBar;
import com.veldetro.andriod.card.R;

/**
 * The binding of study_wiki_v2 (StudyWikiV2Activity): the title bar above the wiki fragment; no
 * variables.
 */
public class StudyWikiV2Binding extends androidx.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title bar is looked up by its id and stored in slot 1.
        sViewsWithIds.put(R.id.title_bar, 1);
    }
    // views
    public final WikiTitleBar titleBar;

    public StudyWikiV2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleBar = (WikiTitleBar) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static StudyWikiV2Binding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, and a null binding component is passed instead of
        // the default one that bind(View) supplies.
        return bind(inflater.inflate(R.layout.study_wiki_v2, null, false), null);
    }

    public static StudyWikiV2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static StudyWikiV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // This throws unless the root carries this layout's tag.
        if (!"layout/study_wiki_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StudyWikiV2Binding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
