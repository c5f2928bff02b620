/*
 * Binds the game result layout to four values (a click-action listener, the winner count, a passed
 * flag and an amount) and routes three button clicks back to that listener. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later snapshots and
 * clears those bits, then updates only the views whose inputs changed. invalidateAll, called at
 * the end of the constructor, sets the full-refresh bit so the first pass fills every view and
 * attaches the click handlers. Every method that reads or writes the flag word does so under the
 * instance lock, which is what lets setters and the binding pass share it.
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
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.gameshow.result.GameResultFragment;
import com.veldetro.andriod.card.R;

import java.util.Locale;

public class GameResultBinding extends ViewDataBinding
        implements OnClickListener.Listener {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;

    /**
     * Lists views that have no binding tag and must be found by resource id; each value is the
     * slot the view fills in the array from mapBindings (content goes to 12, passed_text to 13).
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(com.cyvofen.gameshow.R.id.passed_text, 13);
    }

    public final TextView btnNext;

    public final LinearLayout contentLayout;

    public final ImageView imageResult;
    /**
     * Pending-change bits: 0x1 listener, 0x2 winnerCount, 0x4 passed, 0x8 amount, 0x10 full
     * refresh. The field starts as all ones until the constructor's invalidateAll replaces it with
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    private final FrameLayout rootLayout;

    private final TextView titleText;

    private final TextView subtitleText;

    private final TextView amountText;

    private final Space spaceTop;
    private final Space spaceBottom;
    public final TextView btnShare;
    public final TextView btnRetry;

    public final TextView scoreText;

    public final LinearLayout passedLayout;

    public final TextView btnBack;
    private final View.OnClickListener callback1;

    private final View.OnClickListener callback2;

    private final View.OnClickListener callback3;
    /**
     * The listener is read when a click happens, not during binding, so replacing it needs no view
     * update.
     */
    private GameResultFragment.ResultActions listener;

    private int winnerCount;

    /**
     * Boxed so it can be null; a null value binds as false.
     */
    private Boolean passed;

    private String amount;

    public GameResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 14 slots: 0 to 11 come from tagged views in the layout, and 12 and 13 come
        // from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sBindingComponent, sViewsWithIds);
        this.btnNext = (TextView) bindings[10];
        // Views that carried a binding tag have it cleared once they are mapped. contentLayout and
        // passedLayout are found by id and are left untouched.
        this.btnNext.setTag(null);
        this.contentLayout = (LinearLayout) bindings[12];
        this.imageResult = (ImageView) bindings[2];
        this.imageResult.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.amountText = (TextView) bindings[5];
        this.amountText.setTag(null);

        spaceTop = (Space)bindings[7];
        spaceTop.setTag(null);
        spaceBottom = (Space)bindings[8];
        spaceBottom.setTag(null);

        this.btnShare = (TextView) bindings[11];
        this.btnShare.setTag(null);
        this.btnRetry = (TextView) bindings[6];
        this.btnRetry.setTag(null);
        this.scoreText = (TextView) bindings[1];
        this.scoreText.setTag(null);
        this.passedLayout = (LinearLayout) bindings[13];
        this.btnBack = (TextView) bindings[9];
        this.btnBack.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new OnClickListener(this, 1);
        callback2 = new OnClickListener(this, 3);
        callback3 = new OnClickListener(this, 2);
        // Sets the full-refresh bit so the first executeBindings attaches listeners and fills
        // every bound view.
        invalidateAll();
    }

    public static GameResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static GameResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind verifies the root tag.
        return bind(inflater.inflate(R.layout.fragment_game_result, null, false), bindingComponent);
    }

    public static GameResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GameResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets the library find the binding for this layout and attach it to root when
        // attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_game_result, root, attachToRoot, bindingComponent);
    }

    public static GameResultBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GameResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag; any other view is rejected here with a
        // RuntimeException rather than failing on a cast later.
        if (!"layout/fragment_game_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameResultBinding(bindingComponent, view);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Runs on each click with the id given to the OnClickListener; a null listener makes every
        // click a no-op.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener
                GameResultFragment.ResultActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.onClose();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // listener
                GameResultFragment.ResultActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.onShare();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                GameResultFragment.ResultActions listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                if (listenerJavaLangObjectNull) {


                    listener.onWithdraw();
                }
                break;
            }
        }
    }

    /**
     * Only bit 0x1 changes, and no step in executeBindings checks it, so the views keep their
     * state and the next click uses the new listener.
     */
    public void setListener(GameResultFragment.ResultActions listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Sets bit 0x8, so the next pass rewrites amountText only.
     */
    public void setAmount(String amount) {
        this.amount = amount;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Sets bit 0x4, which drives the image, title, subtitle, spacer and retry-button updates.
     */
    public void setPassed(Boolean passed) {
        this.passed = passed;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2, which drives the scoreText update.
     */
    public void setWinnerCount(int winnerCount) {
        this.winnerCount = winnerCount;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public GameResultFragment.ResultActions getListener() {
        return listener;
    }

    public int getWinnerCount() {
        return winnerCount;
    }

    public Boolean getPassed() {
        return passed;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets a
        // fresh bit and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        GameResultFragment.ResultActions listener = getListener();
        int winnerCount = getWinnerCount();
        Boolean passed = getPassed();
        String amount = getAmount();
        String winnerCountText = null;
        // The mask 0x12 means winnerCount (0x2) or a full refresh (0x10). For example, winnerCount
        // 3 gives "3" followed by the fixed suffix.
        if ((dirtyFlags & 0x12L) != 0) {
            winnerCountText = winnerCount + " 人获奖";
        }

        String subtitle;
        int passedVisibility;
        Drawable resultDrawable;
        int failedVisibility;
        String title;
        if ((dirtyFlags & 0x14L) != 0) {
            // safeUnbox turns a null passed into false, so an unset flag takes the failed branch.
            boolean passedValue = DynamicUtil.safeUnbox(passed);
            if ((dirtyFlags & 0x14L) != 0) {
                // These bits go only into the local copy; mDirtyFlags is not affected.
                if (passedValue) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
            }
            // Each ternary keys off passedValue. true selects the success image, VISIBLE for
            // passedVisibility and GONE for failedVisibility; false swaps all three.
            subtitle = passedValue ? "恭喜获得" : "通关者分得";
            passedVisibility = passedValue ? View.VISIBLE : View.GONE;
            resultDrawable = passedValue ? getDrawableFromResource(imageResult, com.cyvofen.gameshow.R.drawable.img_success)
                    : getDrawableFromResource(imageResult, com.cyvofen.gameshow.R.drawable.img_defeat);
            failedVisibility = passedValue ? View.GONE : View.VISIBLE;
            title = passedValue ? "闯关成功" : "活动结束";
        } else {
            // These defaults are only placeholders, because every use of them sits behind the same
            // 0x14 check.
            subtitle = null;
            passedVisibility = 0;
            resultDrawable = null;
            failedVisibility = 0;
            title = null;
        }

        String stringFormatYuanAmount = null;
        if ((dirtyFlags & 0x18L) != 0) {
            // For example, amount "12.5" becomes "  ¥12.5" with two leading spaces, and a null
            // amount prints as "  ¥null". Locale.CHINA fixes the formatting whatever the device
            // locale is.
            stringFormatYuanAmount = String.format(Locale.CHINA, "  ¥%s", amount);
        }

        // The handlers never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnNext.setOnClickListener(callback3);
            this.btnShare.setOnClickListener(callback2);
            this.btnBack.setOnClickListener(callback1);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageResult, resultDrawable);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);

            // failedVisibility and passedVisibility are always opposite, so exactly one spacer
            // shows, and btnRetry follows the failed case.
            spaceTop.setVisibility(failedVisibility);
            spaceBottom.setVisibility(passedVisibility);

            this.btnRetry.setVisibility(failedVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, stringFormatYuanAmount);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.scoreText, winnerCountText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x10 alone already covers every update step in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including the initial all-ones value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // returns false so the caller knows the variable does not belong to this binding.
        switch (variableId) {
            case 52: {
                setListener((GameResultFragment.ResultActions) (variable));
                return true;
            }
            case 36: {
                setAmount((String) (variable));
                return true;
            }
            case 45: {
                // The cast unboxes an Integer, so a null or non-Integer value throws.
                setWinnerCount((int) (variable));
                return true;
            }
            case 46: {
                setPassed((Boolean) (variable));
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields to super, so there is never a field change to
        // react to.
        return false;
    }
}
