/*
 * Lets the user edit the current user's nickname and sex, starting from the record StudyManager
 * returns, and sends changes to the "/rpc/users" service only when something differs. The host
 * calls finishEdit, which compares the trimmed nickname field and mSex with the stored record: a
 * difference leads to updateInfo, otherwise the listener is told at once. Sex is chosen in a popup
 * wheel (SexPickerView), whose OK button writes mSex and the label. A mask view fades in when the
 * popup opens and fades out through SexPickerDismissListener. The pending remote call and its
 * progress dialog are kept in fields so that a newer request or view teardown can cancel them.
 */
package com.cyvofen.main.fragment.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.bk;
import b.bl;
import b.i.h;

import com.cyvofen.client.business.dataset.helpers.UserRecordHelper;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.thrift.ThriftClientBuilder;
import com.cyvofen.client.business.thrift.ThriftObservables;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.widget.BczLoadingDialog;
import com.cyvofen.client.framework.log.L;
import com.cyvofen.client.framework.util.Common;
import com.cyvofen.main.utils.CommonUtils;
import com.cyvofen.online.bs_users.BBProfile;
import com.cyvofen.online.bs_users.BSUsers;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.b_2;

public class UserInfoEditFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach only when the activity implements the interface and left null otherwise, so
     * every use checks for null.
     */
    OnUserInfoEditInteractionListener mListener;
    private EditText mNicknameEdit;
    private TextView mSexView;
    private View mMaskView;

    /**
     * Sex code being edited: loaded from the user record in initView, changed only by the picker's
     * OK button, and compared with the record in finishEdit.
     */
    int mSex;
    /**
     * Replaced with a new popup on each showSexPicker call; dismissSexPicker acts on the latest
     * one.
     */
    private PopupWindow mSexPickerPopup;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is logged instead of thrown, so the fragment still works but the host
        // never receives onUserInfoUpdated.
        try {
            mListener = (OnUserInfoEditInteractionListener) activity;
        } catch (ClassCastException e) {
            L.log.error("UserInfoEditFragment's activity does not implement OnUserInfoEditInteractionListener...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userinfo_edit, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        SystemUtil.hideIME(mNicknameEdit);
    }

    /**
     * Handle of the running profile update, kept so that a later updateInfo call or onDestroyView
     * can cancel it.
     */
    private bl mUpdateInfoSubscription;
    private BczLoadingDialog mUpdateInfoDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only an unfinished update is cancelled here, and its dialog closed; a finished one
        // already dismissed its dialog in onNext or onError.
        if (mUpdateInfoSubscription != null && !mUpdateInfoSubscription.isUnsubscribed()) {
            mUpdateInfoSubscription.unsubscribe();
            if (mUpdateInfoDialog != null) {
                mUpdateInfoDialog.dismiss();
            }
        }
    }

    private void initView(View view) {
        // Both widgets and mSex start from the stored values, so finishEdit sees no change until
        // the user edits something.
        UserRecord user = StudyManager.getInstance().getCurrentUser();

        mSex = user.getSex();

        mNicknameEdit = (EditText) view.findViewById(R.id.nickname_edit);
        mNicknameEdit.setText(user.getDisplayName());

        mSexView = (TextView) view.findViewById(R.id.sex);
        mSexView.setText(user.getVerboseSex());

        View container = view.findViewById(R.id.sex_container);
        // Only the sex row gets a click handler; the nickname is edited in place.
        container.setOnClickListener(this);

        mMaskView = view.findViewById(R.id.mask);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.sex_container:
                showSexPicker();
                break;
            default:
                break;
        }
    }

    private void showSexPicker() {
        SystemUtil.hideIME(mNicknameEdit);
        SexPickerView contentView = new SexPickerView(getActivity());
        mSexPickerPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with outside touchability lets a touch outside the popup
        // dismiss it, which also runs the dismiss listener.
        mSexPickerPopup.setBackgroundDrawable(new ColorDrawable(0));
        mSexPickerPopup.setFocusable(true);
        mSexPickerPopup.setTouchable(true);
        mSexPickerPopup.setOutsideTouchable(true);
        mSexPickerPopup.setAnimationStyle(com.cyvofen.client.fm.R.style.Animations_up_down);
        // The y offset puts the popup's top 210 dp above the bottom of the screen; for example, a
        // 1920 px screen where 210 dp is 630 px gives 1290.
        mSexPickerPopup.showAtLocation(mMaskView, Gravity.TOP, 0, Common.getScreenHeight(getActivity()) - Common.dip2px(getActivity(), 210.0F));

        // Every way of closing the popup (cancel, OK, outside touch) goes through dismiss, so this
        // listener is the one place the mask is hidden again.
        mSexPickerPopup.setOnDismissListener(new SexPickerDismissListener(this));

        mMaskView.setVisibility(View.VISIBLE);
        mMaskView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
    }

    private void dismissSexPicker() {
        mSexPickerPopup.dismiss();
    }

    private void updateInfo() {
        // A whitespace-only nickname trims to empty and is rejected with a toast before any dialog
        // is shown or request is sent.
        final String nickname = mNicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(getActivity(), R.string.user_center_nickname_empty_warn, Toast.LENGTH_SHORT).show();
            return;
        }

        final BczLoadingDialog dialog =
                CommonUtils.createProgressDialog(getActivity());
        dialog.show();

        // Cancels an earlier request that is still running and closes its dialog, so only the
        // newest request and dialog stay tracked.
        if (mUpdateInfoSubscription != null && !mUpdateInfoSubscription.isUnsubscribed()) {
            mUpdateInfoSubscription.unsubscribe();
            if (mUpdateInfoDialog != null) {
                mUpdateInfoDialog.dismiss();
            }
        }
        mUpdateInfoDialog = dialog;

        // Copied into a final local so the request sends the sex chosen at this moment, even if
        // the picker changes mSex later.
        final int sex = mSex;
        mUpdateInfoSubscription = ThriftObservables.createClient(
                new ThriftClientBuilder("/rpc/users").maxRetries(1).connectTimeout(3000).readTimeout(3000))
                .d(h.e())
                .p(new b.d.z<BSUsers.Client, Boolean>() {
                    @Override
                    public Boolean call(BSUsers.Client client) {
                        try {
                            // The profile the server returns, not the values sent, is written into
                            // the cached user and saved (only the sex and nickName columns), so a
                            // later finishEdit compares against what the server stored.
                            BBProfile profile = client.update_profile(sex, nickname);

                            UserRecord user = StudyManager.getInstance().getCurrentUser();
                            user.setSex(profile.getGender());
                            user.setNickName(profile.getNick_name());
                            UserRecordHelper.updateUserRecord(getActivity(), user, "sex", "nickName");
                        } catch (Throwable e) {
                            throw b.c.b_2.a(e);
                        }

                        return true;
                    }
                })
                .a(b.a.b.a_2.a())
                .b(new bk<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the listener is not called and the edited values remain, so
                        // calling finishEdit again still finds a difference and retries.
                        L.log.error("update user info failed.", e);

                        CommonUtils.toastThriftErrorMsg(getActivity(), e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The listener is notified only after the local record has been updated
                        // inside the request.
                        Toast.makeText(getActivity(), R.string.user_center_update_info_success, Toast.LENGTH_SHORT).show();

                        if (mListener != null) {
                            mListener.onUserInfoUpdated();
                        }

                        dialog.dismiss();
                    }
                });
    }

    private static class SexPickerDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Held weakly so the popup's listener does not keep the fragment alive; onDismiss skips
         * the mask work once the fragment is gone or detached.
         */
        final WeakReference<UserInfoEditFragment> weakFragment;

        SexPickerDismissListener(UserInfoEditFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onDismiss() {
            UserInfoEditFragment fragment = weakFragment.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            fragment.mMaskView.setVisibility(View.GONE);
            fragment.mMaskView.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.fade_out));
        }
    }

    /**
     * Called after a successful update, or directly by finishEdit when nothing changed.
     */
    public interface OnUserInfoEditInteractionListener {
        void onUserInfoUpdated();
    }

    /**
     * Entry point for the host. For example, with stored sex 1 and name "abc", a field holding "
     * abc " and mSex 1 counts as unchanged and calls the listener at once, while mSex 2 starts
     * updateInfo.
     */
    public void finishEdit() {
        String nickname = mNicknameEdit.getText().toString().trim();

        UserRecord user = StudyManager.getInstance().getCurrentUser();

        if (mSex != user.getSex() || !TextUtils.equals(nickname, user.getDisplayName())) {
            updateInfo();
        } else {
            if (mListener != null) {
                mListener.onUserInfoUpdated();
            }
        }
    }

    /**
     * Declared as an inner class so it can read and write the fragment's mSex and mSexView and
     * call dismissSexPicker directly.
     */
    public class SexPickerView extends RelativeLayout implements View.OnClickListener {

        public SexPickerView(Context context) {
            super(context);
            init();
        }

        SexPickerAdapter mSexPickerAdapter;
        WheelView mPickerView;

        public SexPickerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public SexPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            LayoutInflater.from(getContext())
                    .inflate(R.layout.popup_sex_picker_view, this, true);

            findViewById(com.cyvofen.client.fm.R.id.cancel).setOnClickListener(this);
            findViewById(R.id.ok).setOnClickListener(this);

            mPickerView = (WheelView) findViewById(R.id.sex_picker);

            mPickerView.setVisibleItems(3);

            mPickerView.setWheelForeground(R.drawable.wheel_val_md);
            mPickerView.setDrawShadows(false);
            mPickerView.setClickable(true);

            // On a real change the highlight is not moved at once; a posted runnable reads the
            // wheel's current item when it runs and highlights that row.
            mPickerView.a(new kankan.wheel.widget.b_2() {
                @Override
                public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                    if (oldValue != newValue) {
                        mPickerView.post(new Runnable() {
                            @Override
                            public void run() {
                                final int idx = mPickerView.getCurrentItem();
                                mSexPickerAdapter.notifySelected(idx);
                            }
                        });
                    }
                }
            });

            mSexPickerAdapter = new SexPickerAdapter(getContext());
            mPickerView.setViewAdapter(mSexPickerAdapter);

            // Row i of the sex_list array stands for sex value i + 1, matching the offsets used in
            // the posted setup and in onClick.
            mSexPickerAdapter.update(Arrays.asList(getResources().getStringArray(R.array.sex_list)));

            // sex values start at 1, wheel positions at 0
            mPickerView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted, so it runs after init has returned; for example, mSex 2 selects and
                    // highlights wheel position 1.
                    mPickerView.setCurrentItem(mSex - 1);
                    mSexPickerAdapter.notifySelected(mSex - 1);
                }
            });
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                // Cancel leaves mSex and the label unchanged.
                case com.cyvofen.client.fm.R.id.cancel:
                    dismissSexPicker();
                    break;
                case R.id.ok:
                    // Converts the wheel position back to a sex value, so position 0 becomes 1,
                    // and labels it with the same adapter text the wheel shows.
                    mSex = mPickerView.getCurrentItem() + 1;
                    mSexView.setText(mSexPickerAdapter.getItemText(mSex - 1));
                    dismissSexPicker();
                    break;
                default:
                    break;
            }
        }

        class SexPickerAdapter extends b_2 {
            /**
             * Starts empty so getItemsCount returns 0 until update supplies the list.
             */
            private List<String> mItems = Collections.emptyList();
            /**
             * mSelected of -1 means no row is highlighted until notifySelected is called.
             */
            private int mSelected = -1, mSelectedColor, mNormalColor;

            public SexPickerAdapter(Context context) {
                super(context, R.layout.sex_picker_item, 0);
                setItemTextResource(R.id.sex);
                mSelectedColor = SexPickerView.this.getResources().getColor(com.cyvofen.client.fm.R.color.C123);
                mNormalColor = SexPickerView.this.getResources().getColor(com.cyvofen.client.fm.R.color.C173);
            }

            /**
             * Replaces the whole list, whereas notifySelected only moves the highlight.
             */
            public void update(List<String> items) {
                mItems = items;
                notifyDataInvalidatedEvent();
            }

            public void notifySelected(int pos) {
                mSelected = pos;
                notifyDataChangedEvent();
            }

            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                // Each call sets the text colour in both branches, so a reused row view never
                // keeps a previous highlight.
                View vs = super.getItem(index, convertView, parent);

                TextView sex = (TextView) vs.findViewById(R.id.sex);
                if (index == mSelected) {
                    sex.setTextColor(mSelectedColor);
                } else {
                    sex.setTextColor(mNormalColor);
                }

                return vs;
            }

            @Override
            public int getItemsCount() {
                return mItems.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                // Also used by onClick to label the chosen sex, and expects an index within
                // mItems.
                return mItems.get(index);
            }
        }
    }
}
