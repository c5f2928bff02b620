/*
 * Drives the visibility, text and click handling of an account-binding screen for three accounts
 * (phone, WeChat, QQ) plus an integer state. Each setter stores its input, sets that input's bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, derives
 * each row's visibility from whether the matching BindInfo is null and from state, and writes only
 * the views whose inputs changed. Bit 0x20 means a full refresh and is part of every mask, so the
 * invalidateAll call at the end of the constructor makes the first pass write every view.
 */
package com.veldetro.andriod.card.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.main.settings.usercenter.AccountBindingMgr;
import com.veldetro.andriod.card.R;

public class AccountBindBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 24 to 38. These views take no computed value and keep
     * their tags; slots 0 to 23 are the views whose tags the constructor clears after lookup.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.current_image, 24);
        sViewsWithIds.put(R.id.current_title, 25);
        sViewsWithIds.put(R.id.current_content, 26);
        sViewsWithIds.put(R.id.bind_phone_image, 27);
        sViewsWithIds.put(R.id.bind_phone_title, 28);
        sViewsWithIds.put(R.id.bind_wechat_image, 29);
        sViewsWithIds.put(R.id.bind_wechat_title, 30);
        sViewsWithIds.put(R.id.bind_qq_image, 31);
        sViewsWithIds.put(R.id.bind_qq_title, 32);
        sViewsWithIds.put(R.id.unbind_phone_image, 33);
        sViewsWithIds.put(R.id.unbind_phone_title, 34);
        sViewsWithIds.put(R.id.unbind_wechat_image, 35);
        sViewsWithIds.put(R.id.unbind_wechat_title, 36);
        sViewsWithIds.put(R.id.unbind_qq_image, 37);
        sViewsWithIds.put(R.id.unbind_qq_title, 38);
    }
    // views
    public final TextView bindPhoneContent;
    /**
     * Its visibility reflects all three accounts, not phone alone: it is GONE only when every
     * account's bind row is hidden at once.
     */
    public final TextView bindPhoneStatus;
    public final TextView bindPhoneTitle;
    public final TextView bindPhoneUnionId;
    public final TextView bindQqContent;
    public final TextView bindQqNickname;
    public final TextView bindQqTitle;
    public final TextView bindWechatContent;
    public final TextView bindWechatNickname;
    public final TextView bindWechatTitle;
    public final TextView currentContent;
    /**
     * Shown only when state equals 6; written whenever state or a full refresh is pending.
     */
    public final TextView currentStatus;
    public final TextView currentTitle;
    public final ImageView bindPhoneImage;
    public final ImageView bindQqImage;
    public final ImageView bindWechatImage;
    public final ImageView currentImage;
    public final ImageView unbindPhoneImage;
    public final ImageView unbindQqImage;
    public final ImageView unbindWechatImage;
    /**
     * Slot 0, the root of the layout; it also receives the shared click listener.
     */
    public final LinearLayout accountBindLayout;
    public final TextView unbindPhoneText;
    public final TextView unbindPhoneTitle;
    public final TextView unbindQqButton;
    public final TextView unbindQqText;
    public final TextView unbindQqTitle;
    /**
     * Its visibility reflects all three accounts: it is VISIBLE when any account's unbind row is
     * shown.
     */
    public final TextView unbindWechatText;
    public final TextView unbindWechatTitle;
    // variables
    private AccountBindingMgr.BindInfo mPhoneInfo;
    private android.view.View.OnClickListener mClickListener;
    private AccountBindingMgr.BindInfo mQqInfo;
    /**
     * Compared with 6 for phone and currentStatus, 4 for QQ and 5 for WeChat; any other value
     * matches none of these tests.
     */
    private int mState;
    private AccountBindingMgr.BindInfo mWechatInfo;
    /**
     * Unnamed layout views by slot. 4 and 7 take the phone bind visibility and 16 and 18 the phone
     * unbind visibility. 8 and 11 take the QQ bind visibility and 19 and 21 the QQ unbind
     * visibility. 12 and 22 take the WeChat bind and unbind visibility. Slot 1 only receives the
     * click listener.
     */
    private final android.widget.RelativeLayout mboundView1;
    private final android.view.View mboundView11;
    private final android.widget.RelativeLayout mboundView12;
    private final android.widget.RelativeLayout mboundView16;
    private final android.view.View mboundView18;
    private final android.widget.RelativeLayout mboundView19;
    private final android.view.View mboundView21;
    private final android.widget.RelativeLayout mboundView22;
    private final android.widget.RelativeLayout mboundView4;
    private final android.view.View mboundView7;
    private final android.widget.RelativeLayout mboundView8;

    /**
     * Builds the 39-slot view array from root in one pass and casts each slot to its field. A
     * layout whose view types differ from these casts throws ClassCastException here, before any
     * binding runs. Passing 0 to super means no observable fields are tracked.
     */
    public AccountBindBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.bindPhoneContent = (TextView) bindings[6];
        this.bindPhoneContent.setTag(null);
        this.bindPhoneStatus = (TextView) bindings[3];
        this.bindPhoneStatus.setTag(null);
        this.bindPhoneTitle = (TextView) bindings[28];
        this.bindPhoneUnionId = (TextView) bindings[5];
        this.bindPhoneUnionId.setTag(null);
        this.bindQqContent = (TextView) bindings[10];
        this.bindQqContent.setTag(null);
        this.bindQqNickname = (TextView) bindings[9];
        this.bindQqNickname.setTag(null);
        this.bindQqTitle = (TextView) bindings[32];
        this.bindWechatContent = (TextView) bindings[14];
        this.bindWechatContent.setTag(null);
        this.bindWechatNickname = (TextView) bindings[13];
        this.bindWechatNickname.setTag(null);
        this.bindWechatTitle = (TextView) bindings[30];
        this.currentContent = (TextView) bindings[26];
        this.currentStatus = (TextView) bindings[2];
        this.currentStatus.setTag(null);
        this.currentTitle = (TextView) bindings[25];
        this.bindPhoneImage = (ImageView) bindings[27];
        this.bindQqImage = (ImageView) bindings[31];
        this.bindWechatImage = (ImageView) bindings[29];
        this.currentImage = (ImageView) bindings[24];
        this.unbindPhoneImage = (ImageView) bindings[33];
        this.unbindQqImage = (ImageView) bindings[37];
        this.unbindWechatImage = (ImageView) bindings[35];
        this.accountBindLayout = (LinearLayout) bindings[0];
        this.accountBindLayout.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.view.View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.RelativeLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.unbindPhoneText = (TextView) bindings[17];
        this.unbindPhoneText.setTag(null);
        this.unbindPhoneTitle = (TextView) bindings[34];
        this.unbindQqButton = (TextView) bindings[20];
        this.unbindQqButton.setTag(null);
        this.unbindQqText = (TextView) bindings[23];
        this.unbindQqText.setTag(null);
        this.unbindQqTitle = (TextView) bindings[38];
        this.unbindWechatText = (TextView) bindings[15];
        this.unbindWechatText.setTag(null);
        this.unbindWechatTitle = (TextView) bindings[36];
        // Fields must all be assigned before invalidateAll, because the pass it schedules writes
        // to every one of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 47 :
                setPhoneInfo((AccountBindingMgr.BindInfo) variable);
                return true;
            case 6 :
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 76 :
                setQqInfo((AccountBindingMgr.BindInfo) variable);
                return true;
            case 10 :
                setState((int) variable);
                return true;
            case 53 :
                setWechatInfo((AccountBindingMgr.BindInfo) variable);
                return true;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set, so the pass that consumes the bit reads the new
     * value. Null is a valid input and selects the no-phone branches in executeBindings.
     */
    public void setPhoneInfo(AccountBindingMgr.BindInfo PhoneInfo) {
        this.mPhoneInfo = PhoneInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind only schedules executeBindings; several setters called in a row therefore
        // share one pass and one combined set of bits.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public AccountBindingMgr.BindInfo getPhoneInfo() {
        return mPhoneInfo;
    }
    /**
     * Bit 0x2 gates only the listener batch, so changing the listener never recomputes any
     * visibility or text.
     */
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    /**
     * Bit 0x4 recomputes the QQ nickname and QQ rows, and, through the chained conditions, the two
     * combined status views.
     */
    public void setQqInfo(AccountBindingMgr.BindInfo QqInfo) {
        this.mQqInfo = QqInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    public AccountBindingMgr.BindInfo getQqInfo() {
        return mQqInfo;
    }
    /**
     * Bit 0x8 is in every visibility mask but in no text mask, so a state change never rewrites
     * nicknames or the union id.
     */
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public int getState() {
        return mState;
    }
    /**
     * Bit 0x10 recomputes the WeChat nickname and rows and the combined status views.
     */
    public void setWechatInfo(AccountBindingMgr.BindInfo WechatInfo) {
        this.mWechatInfo = WechatInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public AccountBindingMgr.BindInfo getWechatInfo() {
        return mWechatInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so a setter running during this pass marks a
        // new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean qqInfoNonNull = false;
        AccountBindingMgr.BindInfo phoneInfo = mPhoneInfo;
        android.view.View.OnClickListener clickListener = mClickListener;
        AccountBindingMgr.BindInfo qqInfo = mQqInfo;
        boolean phoneUnbindShown = false;
        boolean qqInfoNull = false;
        boolean wechatInfoNonNull = false;
        boolean phoneBindHidden = false;
        int qqUnbindVisibility = 0;
        boolean wechatInfoNull = false;
        String phoneUnionidText = null;
        String qqInfoNickname = null;
        int state = mState;
        boolean phoneInfoNull = false;
        String wechatNicknameText = null;
        boolean phoneInfoNonNull = false;
        AccountBindingMgr.BindInfo wechatInfo = mWechatInfo;
        int qqBindVisibility = 0;
        String qqNicknameText = null;

        // Mask 0x3d covers every input except the listener, because the phone null test feeds both
        // the phone rows and the combined views. Bit 0x8000000 asks for the unbind state test
        // (null phone). Bit 0x1000000000 asks for the bind state test (non-null phone).
        if ((dirtyFlags & 0x3dL) != 0L) {
            phoneInfoNull = phoneInfo == null;
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (phoneInfoNull) {
                    dirtyFlags = dirtyFlags | 0x8000000L | 0x2000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000000L | 0x1000000000L;
                }
            }
            // Mask 0x21: the union id depends only on phone info or a full refresh.
            if ((dirtyFlags & 0x21L) != 0L) {
                phoneInfoNonNull = phoneInfo != null;
                if ((dirtyFlags & 0x21L) != 0L) {
                    if (phoneInfoNonNull) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            }
        }
        // QQ's null test runs when QQ, state or a full refresh is pending. Its result bits later
        // tell the QQ state tests which of them to evaluate.
        if ((dirtyFlags & 0x2cL) != 0L) {
            if ((dirtyFlags & 0x24L) != 0L) {
                qqInfoNonNull = qqInfo != null;
                if ((dirtyFlags & 0x24L) != 0L) {
                    if (qqInfoNonNull) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
            }
            qqInfoNull = qqInfo == null;
            if ((dirtyFlags & 0x800000002cL) != 0L) {
                if (qqInfoNull) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x12cL) != 0L) {
                if (qqInfoNull) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
        } else {
            qqInfoNonNull = false;
        }
        int currentStatusVisibility;
        if ((dirtyFlags & 0x28L) != 0L) {
            // Example: state 6 gives currentStatus visibility 0; state 4 gives 8.
            phoneBindHidden = state == 6;
            dirtyFlags = (dirtyFlags & 0x28L) != 0L ? phoneBindHidden ? 0x2000L | dirtyFlags : 0x1000L | dirtyFlags : dirtyFlags;
            currentStatusVisibility = phoneBindHidden ? 0 : 8;
        } else {
            currentStatusVisibility = 0;
        }
        // WeChat's null test follows the QQ pattern, gated by WeChat, state or a full refresh.
        if ((dirtyFlags & 0x38L) != 0L) {
            if ((dirtyFlags & 0x30L) != 0L) {
                wechatInfoNonNull = wechatInfo != null;
                if ((dirtyFlags & 0x30L) != 0L) {
                    if (wechatInfoNonNull) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            }
            wechatInfoNull = wechatInfo == null;
            if ((dirtyFlags & 0x40038L) != 0L) {
                if (wechatInfoNull) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x2000000000038L) != 0L) {
                if (wechatInfoNull) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        } else {
            wechatInfoNonNull = false;
        }
        // Each nickname or union id is read only when the matching non-null bit was set in this
        // pass; otherwise it stays null.
        if ((dirtyFlags & 0x200000000000L) != 0L && qqInfo != null) {
            qqInfoNickname = qqInfo.nickname;
        }
        String phoneInfoUnionid = (dirtyFlags & 0x2000000L) != 0L && phoneInfo != null ? phoneInfo.unionid : null;
        // For a null phone, the unbind row shows unless state is 6. For a non-null phone, the bind
        // row hides when state is 6.
        if ((dirtyFlags & 0x1008000000L) != 0L) {
            if ((dirtyFlags & 0x8000000L) != 0L) {
                phoneUnbindShown = state != 6;
            }
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                phoneBindHidden = state == 6;
                if ((dirtyFlags & 0x28L) != 0L) {
                    if (phoneBindHidden) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        String wechatInfoNickname = (dirtyFlags & 0x200000000L) != 0L && wechatInfo != null ? wechatInfo.nickname : null;
        if ((dirtyFlags & 0x21L) != 0L) {
            phoneUnionidText = phoneInfoNonNull ? phoneInfoUnionid : null;
        }
        int phoneUnbindVisibility;
        int phoneBindVisibility;
        if ((dirtyFlags & 0x3dL) != 0L) {
            // phone unbind row only without phone info; bind row hidden without phone info
            if (!phoneInfoNull) {
                phoneUnbindShown = false;
            }
            if (phoneInfoNull) {
                phoneBindHidden = true;
            }
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (phoneUnbindShown) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0L) {
                if (phoneUnbindShown) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0L) {
                if (phoneBindHidden) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (phoneBindHidden) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            // Example: phone null and state 0 give unbind 0 and bind 8. Phone set and state 6 give
            // unbind 8 and bind 8. Phone set and state 0 give unbind 8 and bind 0.
            if ((dirtyFlags & 0x29L) != 0L) {
                phoneUnbindVisibility = phoneUnbindShown ? 0 : 8;
                phoneBindVisibility = phoneBindHidden ? 8 : 0;
            } else {
                phoneUnbindVisibility = 0;
                phoneBindVisibility = 0;
            }
        } else {
            // Without 0x3d these locals keep their defaults. The phone rows and combined views are
            // not written either, because their writes use masks inside 0x3d.
            phoneBindVisibility = 0;
            phoneUnbindVisibility = 0;
            phoneUnbindShown = false;
            phoneBindHidden = false;
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            wechatNicknameText = wechatInfoNonNull ? wechatInfoNickname : null;
        }
        if ((dirtyFlags & 0x24L) != 0L) {
            qqNicknameText = qqInfoNonNull ? qqInfoNickname : null;
        }
        // The QQ null test reruns when only phone info changed, since the 0x2c block was skipped.
        // Bits 0x100 (phone unbind not shown) and 0x8000000000 (phone bind hidden) mean the
        // combined chain still needs QQ's result.
        if ((dirtyFlags & 0x8000000100L) != 0L) {
            qqInfoNull = qqInfo == null;
            if ((dirtyFlags & 0x800000002cL) != 0L) {
                if (qqInfoNull) {
                    dirtyFlags = 0x80000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x40000000L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x12cL) != 0L) {
                if (qqInfoNull) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
        }
        boolean qqBindHidden;
        boolean qqUnbindShown;
        // QQ follows the phone rule with 4 instead of 6. A null QQ shows the unbind row unless
        // state is 4. A non-null QQ hides the bind row when state is 4.
        if ((dirtyFlags & 0x20040000000L) != 0L) {
            if ((dirtyFlags & 0x20000000000L) != 0L) {
                qqUnbindShown = state != 4;
            } else {
                qqUnbindShown = false;
            }
            if ((dirtyFlags & 0x40000000L) != 0L) {
                qqBindHidden = state == 4;
            } else {
                qqBindHidden = false;
            }
        } else {
            qqBindHidden = false;
            qqUnbindShown = false;
        }
        if ((dirtyFlags & 0x800000002cL) != 0L) {
            if (qqInfoNull) {
                qqBindHidden = true;
            }
            if ((dirtyFlags & 0x2cL) != 0L) {
                if (qqBindHidden) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x2cL) != 0L) {
                // Taken before the chaining below, so slots 8 and 11 reflect QQ alone.
                qqBindVisibility = qqBindHidden ? 8 : 0;
            }
        } else {
            qqBindHidden = false;
        }
        if ((dirtyFlags & 0x12cL) != 0L) {
            if (!qqInfoNull) {
                qqUnbindShown = false;
            }
            if ((dirtyFlags & 0x2cL) != 0L) {
                if (qqUnbindShown) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x2cL) != 0L) {
                // Also taken before chaining, so slots 19 and 21 reflect QQ alone.
                qqUnbindVisibility = qqUnbindShown ? 0 : 8;
            }
        } else {
            qqUnbindShown = false;
        }
        if ((dirtyFlags & 0x3dL) != 0L) {
            // from here on: any unbind row shown / all bind rows hidden (phone and qq)
            if (phoneUnbindShown) {
                qqUnbindShown = true;
            }
            if (!phoneBindHidden) {
                qqBindHidden = false;
            }
            // These bits tell the WeChat step whether its result still matters. 0x40000 means no
            // unbind row is shown so far, and 0x2000000000000 means every bind row is hidden so
            // far; either one triggers the WeChat null test below.
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (qqUnbindShown) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (qqBindHidden) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
        } else {
            qqUnbindShown = false;
            qqBindHidden = false;
        }
        // The WeChat null test reruns when only phone or QQ changed but the chain still depends on
        // WeChat's result.
        if ((dirtyFlags & 0x2000000040000L) != 0L) {
            wechatInfoNull = wechatInfo == null;
            if ((dirtyFlags & 0x40038L) != 0L) {
                if (wechatInfoNull) {
                    dirtyFlags = 0x800000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x400000L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x2000000000038L) != 0L) {
                if (wechatInfoNull) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        }
        boolean wechatUnbindShown;
        boolean wechatBindHidden;
        // WeChat uses 5. A null WeChat shows the unbind row unless state is 5. A non-null WeChat
        // hides the bind row when state is 5.
        if ((dirtyFlags & 0x400800000L) != 0L) {
            if ((dirtyFlags & 0x400000000L) != 0L) {
                wechatBindHidden = state == 5;
            } else {
                wechatBindHidden = false;
            }
            if ((dirtyFlags & 0x800000L) != 0L) {
                wechatUnbindShown = state != 5;
            } else {
                wechatUnbindShown = false;
            }
        } else {
            wechatUnbindShown = false;
            wechatBindHidden = false;
        }
        int wechatUnbindVisibility;
        if ((dirtyFlags & 0x40038L) != 0L) {
            if (!wechatInfoNull) {
                wechatUnbindShown = false;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                if (wechatUnbindShown) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                // Taken before the final combining, so slot 22 reflects WeChat alone.
                wechatUnbindVisibility = wechatUnbindShown ? 0 : 8;
            } else {
                wechatUnbindVisibility = 0;
            }
        } else {
            wechatUnbindShown = false;
            wechatUnbindVisibility = 0;
        }
        int wechatBindVisibility;
        if ((dirtyFlags & 0x2000000000038L) != 0L) {
            if (wechatInfoNull) {
                wechatBindHidden = true;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                if (wechatBindHidden) {
                    dirtyFlags = 0x20000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x10000L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                // Also per-account, so slot 12 reflects WeChat alone.
                wechatBindVisibility = wechatBindHidden ? 8 : 0;
            } else {
                wechatBindVisibility = 0;
            }
        } else {
            wechatBindHidden = false;
            wechatBindVisibility = 0;
        }
        int bindStatusVisibility;
        int unbindTextVisibility;
        if ((dirtyFlags & 0x3dL) != 0L) {
            // from here on: any unbind row shown / all bind rows hidden (all accounts)
            if (qqUnbindShown) {
                wechatUnbindShown = true;
            }
            if (!qqBindHidden) {
                wechatBindHidden = false;
            }
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (wechatUnbindShown) {
                    dirtyFlags = 0x8000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x4000L | dirtyFlags;
                }
            }
            if ((dirtyFlags & 0x3dL) != 0L) {
                if (wechatBindHidden) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Example: phone null, QQ set, WeChat null, state 0. The phone unbind row is shown, so
            // unbindWechatText gets 0. The QQ bind row is not hidden, so not all bind rows are
            // hidden and bindPhoneStatus also gets 0.
            bindStatusVisibility = wechatBindHidden ? 8 : 0;
            unbindTextVisibility = wechatUnbindShown ? 0 : 8;
        } else {
            bindStatusVisibility = 0;
            unbindTextVisibility = 0;
        }
        // batch bindings
        if ((dirtyFlags & 0x22L) != 0L) {
            // The same listener goes to every clickable view in one batch, including the root and
            // currentStatus; null is passed to each view as given.
            this.bindPhoneContent.setOnClickListener(clickListener);
            this.bindWechatContent.setOnClickListener(clickListener);
            this.bindQqContent.setOnClickListener(clickListener);
            this.currentStatus.setOnClickListener(clickListener);
            this.accountBindLayout.setOnClickListener(clickListener);
            this.mboundView1.setOnClickListener(clickListener);
            this.mboundView12.setOnClickListener(clickListener);
            this.mboundView16.setOnClickListener(clickListener);
            this.mboundView19.setOnClickListener(clickListener);
            this.mboundView22.setOnClickListener(clickListener);
            this.mboundView4.setOnClickListener(clickListener);
            this.mboundView8.setOnClickListener(clickListener);
            this.unbindPhoneText.setOnClickListener(clickListener);
            this.unbindQqText.setOnClickListener(clickListener);
            this.unbindQqButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x21L) != 0L) {
            // Null phone info writes null text, because phoneUnionidText is only filled for a
            // non-null phone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bindPhoneUnionId, phoneUnionidText);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bindWechatNickname, wechatNicknameText);
        }
        if ((dirtyFlags & 0x24L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bindQqNickname, qqNicknameText);
        }
        if ((dirtyFlags & 0x3dL) != 0L) {
            // Both combined results are written under 0x3d, which is the union of every input they
            // depend on.
            this.bindPhoneStatus.setVisibility(bindStatusVisibility);
            this.unbindWechatText.setVisibility(unbindTextVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            // Mask 0x28 covers only state and a full refresh, the sole inputs of this value.
            this.currentStatus.setVisibility(currentStatusVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0L) {
            // QQ rows: slots 8 and 11 share the bind value, and slots 19 and 21 share the unbind
            // value.
            this.mboundView11.setVisibility(qqBindVisibility);
            this.mboundView19.setVisibility(qqUnbindVisibility);
            this.mboundView21.setVisibility(qqUnbindVisibility);
            this.mboundView8.setVisibility(qqBindVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            // Mask 0x38 covers WeChat, state and a full refresh.
            this.mboundView12.setVisibility(wechatBindVisibility);
            this.mboundView22.setVisibility(wechatUnbindVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            // Mask 0x29 leaves out the QQ and WeChat bits, because the phone rows depend only on
            // phone info and state.
            this.mboundView16.setVisibility(phoneUnbindVisibility);
            this.mboundView18.setVisibility(phoneUnbindVisibility);
            this.mboundView4.setVisibility(phoneBindVisibility);
            this.mboundView7.setVisibility(phoneBindVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static AccountBindBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AccountBindBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns a binding for the given layout id;
        // attachToRoot follows LayoutInflater rules.
        return android.databinding.DataBindingUtil.<AccountBindBinding>inflate(inflater, R.layout.fragment_usercenter_accountbind, root, attachToRoot, bindingComponent);
    }
    public static AccountBindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AccountBindBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates and binds the result through bind.
        return bind(inflater.inflate(R.layout.fragment_usercenter_accountbind, null, false), bindingComponent);
    }
    public static AccountBindBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AccountBindBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must match exactly. Any other view, including one with no tag, throws a
        // RuntimeException naming the tag it found.
        if (!"layout/fragment_usercenter_accountbind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Creating the binding also schedules a full first pass through the constructor's
        // invalidateAll.
        return new AccountBindBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): phoneInfo
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): qqInfo
        flag 3 (0x8L): state
        flag 4 (0x10L): wechatInfo
        flag 5 (0x20L): null
    flag mapping end*/
}
