/*
 * Binds a title bar layout to a listener, a liked flag, a title, a visible flag and a like-count
 * string, and routes three taps to the listener. Each setter records one bit in mDirtyFlags and
 * requests a rebind. executeBindings snapshots and clears the bits, derives the visibilities and
 * the like icon, and writes only to views whose inputs changed. visible toggles between showing
 * the title and showing the like area, and the filled like icon needs both liked true and a like
 * count above zero. invalidateAll, called from the constructor, sets the full-refresh bit for the
 * first pass.
 */
package com.cyvofen.gameshow.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.content.TitleBar;

public class TitleBarBinding extends ViewDataBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // iv_share has no binding tag, so it is found by id and fills slot 7.
        sViewsWithIds.put(R.id.iv_share, 7);
    }

    public final ImageView ivBack;
    public final ImageView ivShare;
    private final LinearLayout rootLayout;
    private final LinearLayout likeLayout;
    private final ImageView ivLike;
    private final LinearLayout shareLayout;
    private final TextView tvTitle;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback1;
    /**
     * Pending-change bits: 0x1 listener, 0x2 liked, 0x4 title, 0x8 visible, 0x10 likeCount, 0x20
     * full refresh. The field is all ones until the constructor's invalidateAll replaces it with
     * 0x20.
     */
    private long mDirtyFlags = -1L;
    private TitleBar.TitleBarActions listener;

    private Boolean liked;

    private String title;

    private Boolean visible;

    /**
     * Kept as a string: it is shown unchanged and parsed only to choose the like icon.
     */
    private String likeCount;
    public final TextView tvLikeCount;

    public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 8 slots: 0 to 6 come from tagged views and 7 comes from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sBindingComponent, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.ivShare = (ImageView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.likeLayout = (LinearLayout) bindings[2];
        this.likeLayout.setTag(null);
        this.ivLike = (ImageView) bindings[3];
        this.ivLike.setTag(null);
        this.shareLayout = (LinearLayout) bindings[5];
        this.shareLayout.setTag(null);
        this.tvTitle = (TextView) bindings[6];
        this.tvTitle.setTag(null);
        this.tvLikeCount = (TextView) bindings[4];
        this.tvLikeCount.setTag(null);
        setRootTag(root);
        // listeners
        callback2 = new OnClickListener(this, 2);
        callback3 = new OnClickListener(this, 3);
        callback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public static TitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent; bind then verifies the root tag.
        return bind(inflater.inflate(com.veldetro.andriod.card.R.layout.fragment_title_bar, null, false), bindingComponent);
    }

    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.veldetro.andriod.card.R.layout.fragment_title_bar, root, attachToRoot, bindingComponent);
    }

    public static TitleBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TitleBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag.
        if (!"layout/fragment_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarBinding(bindingComponent, view);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The listener is read once per click; if it is null the tap does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                TitleBar.TitleBarActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.onExit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                TitleBar.TitleBarActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.showReviveDialog();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                TitleBar.TitleBarActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.showInviteDialog();
                }
                break;
            }
        }
    }

    /**
     * Sets only bit 0x1; no view update depends on it, and clicks pick up the new listener
     * directly.
     */
    public void setListener(TitleBar.TitleBarActions listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2, so the next pass recomputes the like icon.
     */
    public void setLiked(Boolean liked) {
        this.liked = liked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    /**
     * Sets bit 0x8, so the next pass recomputes the title and like-area visibility.
     */
    public void setVisible(Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public TitleBar.TitleBarActions getListener() {
        return listener;
    }

    /**
     * Sets bit 0x10, which refreshes both the like-count text and the like icon.
     */
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public Boolean getLiked() {
        return liked;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getVisible() {
        return visible;
    }

    public String getLikeCount() {
        return likeCount;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during this pass sets a new bit
        // and schedules a further pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TitleBar.TitleBarActions listener = getListener();
        // Starts at 0, which equals View.VISIBLE, but it is only applied under the same 0x28 check
        // that computes it.
        int likeLayoutVisibility = 0;
        Boolean liked = getLiked();
        String title = getTitle();
        boolean likedValue = false;
        Boolean visible = getVisible();
        String likeCount = getLikeCount();
        // The mask 0x32 means liked (0x2), likeCount (0x10) or a full refresh (0x20); a null liked
        // unboxes to false.
        if ((dirtyFlags & 0x32L) != 0) {
            likedValue = DynamicUtil.safeUnbox(liked);
            if ((dirtyFlags & 0x32L) != 0) {
                if (likedValue) {
                    // In the local copy, 0x200 marks liked as true for the loved check below, and
                    // 0x100 marks it as false.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }

        int titleVisibility;
        // The mask 0x28 means visible (0x8) or a full refresh (0x20); a null visible counts as
        // false.
        if ((dirtyFlags & 0x28L) != 0) {
            boolean visibleValue = DynamicUtil.safeUnbox(visible);
            if ((dirtyFlags & 0x28L) != 0) {
                if (visibleValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // visible true makes the title VISIBLE and the like area GONE; false or null does the
            // reverse, so exactly one of them shows.
            titleVisibility = visibleValue ? View.VISIBLE : View.GONE;
            boolean hidden = !visibleValue;
            if ((dirtyFlags & 0x28L) != 0) {
                if (hidden) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            likeLayoutVisibility = hidden ? View.VISIBLE : View.GONE;
        } else {
            titleVisibility = 0;
        }

        // like count is only parsed while liked is true
        boolean loved = (dirtyFlags & 0x200L) != 0 && isPositiveCount(likeCount);

        // Worked cases: liked true with likeCount "5" selects ic_love. liked true with "0", "abc"
        // or null selects ic_love_invalid, and so does liked false.
        Drawable likeDrawable;
        if ((dirtyFlags & 0x32L) != 0) {
            // Forces loved to false whenever liked is false, whatever the count.
            if (!likedValue) {
                loved = false;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (loved) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            likeDrawable =
                    loved ? getDrawableFromResource(ivLike,R.drawable.ic_love) : getDrawableFromResource(ivLike,R.drawable.ic_love_invalid);
        } else {
            // Only a placeholder; likeDrawable is applied only under the 0x32 check.
            likeDrawable = null;
        }

        // The click handlers never change, so they are set only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {
            this.ivBack.setOnClickListener(callback1);
            this.likeLayout.setOnClickListener(callback2);
            this.shareLayout.setOnClickListener(callback3);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.likeLayout.setVisibility(likeLayoutVisibility);
            this.tvTitle.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivLike, likeDrawable);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // likeCount is shown exactly as given, even when it does not parse as a number.
            TextViewBindingAdapter.setText(this.tvLikeCount, likeCount);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20, which alone covers every update step.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit remains, including the initial all-ones value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match the notifyPropertyChanged calls in the setters; any other id returns
        // false.
        switch (variableId) {
            case 52: {
                setListener((TitleBar.TitleBarActions) (variable));
                return true;
            }
            case 57: {
                setLiked((Boolean) (variable));
                return true;
            }
            case 70: {
                setTitle((String) (variable));
                return true;
            }
            case 27: {
                setVisible((Boolean) (variable));
                return true;
            }
            case 58: {
                setLikeCount((String) (variable));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for text that parses as an int above zero. "12" gives true; null, "0",
     * "-3", "1.5" and values beyond int range (which throw NumberFormatException) give false.
     */
    private static boolean isPositiveCount(String count) {
        if (count == null) {
            return false;
        }
        try {
            return Integer.parseInt(count) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
