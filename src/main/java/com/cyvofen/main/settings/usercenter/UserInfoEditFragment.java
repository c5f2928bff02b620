/*
 * Edits the current user's nickname or gender. The mode is chosen by a bit flag passed through
 * newInstance and kept in saved state across recreation. Nickname mode shows an edit field with a
 * byte-length limit and saves only when the host calls onConfirm. Gender mode shows three check
 * items and saves as soon as one is selected. Both saves call the unified user service through a
 * Thrift client on the io scheduler, write the new value to the local UserRecord and stored
 * UserInfo, and then call the host's onProfileUpdated. One subscription field is shared, so a new
 * save cancels an earlier one, and it is cancelled in onDestroyView.
 */
package com.cyvofen.main.settings.usercenter;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.uniuser.UserInfo;
import com.cyvofen.client.business.uniuser.UserInfoStore;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.online.unified_user_service.UnifiedUserService;
import com.veldetro.andriod.card.R;

import java.io.UnsupportedEncodingException;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * Subpage of user center for editing the user's nickname or gender.
 */
public class UserInfoEditFragment extends Fragment implements View.OnClickListener, SettingsList.SettingsBuilder.OnSettingItemListener {

    public static final String TAG = "UserInfoEditFragment";

    /**
     * Bit value 1. It can be combined with TYPE_SEX, and onCreateView tests this bit first.
     */
    public static final int TYPE_NICKNAME = 1;

    /**
     * Bit value 2. Gender mode is used whenever the TYPE_NICKNAME bit is clear, even if this bit
     * is also clear.
     */
    public static final int TYPE_SEX = 1 << 1;

    private static final String KEY_TYPE = "type";

    private OnUserInfoEditInteractionListener listener;

    /**
     * With both bits set (value 3), 3 & TYPE_NICKNAME is 1, so the nickname page is shown.
     */
    private int type = TYPE_NICKNAME | TYPE_SEX;

    /**
     * Shared by updateNickname and updateSex. Whichever save starts later cancels the earlier one.
     */
    private Subscription updateSubscription;

    private SparseArray<SettingsList.SettingsItemHolder> settingItems;

    private EditText nicknameEdit;

    public UserInfoEditFragment() {
        // Required empty public constructor
    }

    /**
     * type should be TYPE_NICKNAME or TYPE_SEX. It is read back in onCreate.
     */
    public static UserInfoEditFragment newInstance(int type) {
        UserInfoEditFragment fragment = new UserInfoEditFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnUserInfoEditInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger.e("", "UserInfoEditFragment's activity does not implement OnUserInfoEditInteractionListener...");
        }
    }

    /**
     * Only the clear button is registered. It empties the field, refocuses it and reopens the
     * keyboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_clear:
                nicknameEdit.setText(null);
                nicknameEdit.requestFocus();
                SystemUtil.showIME(nicknameEdit);
                break;

            default:
                break;
        }
    }

    /**
     * Saved state wins over the arguments, so the mode survives recreation. If neither bundle
     * exists, the default is kept. If a bundle lacks the key, getInt returns 0, which clears both
     * bits and selects gender mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(KEY_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Item ids 36 and 37 belong to the nickname page, and 38 to 40 to the gender page. The ids
        // in onSelect and populateFields must match these.
        SettingsList.SettingsBuilder builder = SettingsList.newBuilder();
        View view;
        if ((type & TYPE_NICKNAME) > 0) {
            builder.addCustomItem(36, R.layout.custom_item_nickname_edit, null)
                    .addTip(37, "最多包含12个中文或24个英文，不支持< > /等特殊符号。");
            view = builder.build(getActivity());
            settingItems = builder.getItems();
            View item = settingItems.get(36).root;
            nicknameEdit = (EditText) item.findViewById(R.id.nickname_edit);
            nicknameEdit.addTextChangedListener(new TextWatcher() {
                int lastSelection;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Keeps the last positive caret position, ignoring 0 and -1, so the caret can
                    // be restored after afterTextChanged trims the text.
                    final int selectionEnd = nicknameEdit.getSelectionEnd();
                    lastSelection = selectionEnd <= 0 ? lastSelection : selectionEnd;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The limit is counted in GBK bytes: a Chinese character takes 2 bytes and
                    // ASCII takes 1. So 12 Chinese characters make 24 bytes and are accepted,
                    // while a 13th makes 26 and gets trimmed.
                    String content = s.toString();
                    int length = 0;

                    try {
                        length = content.getBytes("GBK").length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Logger.e(TAG, "unsupported encode gbk");
                        // If GBK is unavailable, the platform default charset is used, so the
                        // 24-byte limit may allow a different number of characters.
                        length = content.getBytes().length;
                    }

                    // Only the last character is removed per pass, whatever was typed. setText
                    // fires this watcher again, so text over the limit shrinks one character at a
                    // time until it fits. For example, a paste three characters too long is
                    // trimmed in three passes.
                    if (length > 24) {
                        if (content.length() > 0) {
                            content = content.substring(0, content.length() - 1);
                        }
                        nicknameEdit.setText(content);
                        //set the previous selection index
                        try {
                          // The saved caret is clamped to the new length, and any selection error
                          // is swallowed.
                          int end = Math.min(lastSelection, content.length());
                          nicknameEdit.setSelection(end);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            });

            View clear = item.findViewById(R.id.nickname_clear);
            clear.setOnClickListener(this);
        } else {
            builder.addCheckItem(38, "少侠", true, null, this)
                    .addCheckItem(39, "女侠", true, null, this)
                    .addCheckItem(40, "蒙面侠", true, null, this);
            view = builder.build(getActivity());
            settingItems = builder.getItems();
        }

        populateFields();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling also runs the doOnUnsubscribe action, which dismisses that save's loading
        // dialog.
        if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
            updateSubscription.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open after leaving this page.
        SystemUtil.hideIME(nicknameEdit);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, type);
    }

    /**
     * Ids 38, 39 and 40 map to sex values 1, 2 and 3, the same mapping populateFields uses. Each
     * selection starts a save at once, and checked is not consulted.
     */
    @Override
    public void onSelect(View view, boolean checked, int id) {
        switch (id) {
            case 38:
                updateSex(1);
                break;

            case 39:
                updateSex(2);
                break;

            case 40:
                updateSex(3);
                break;
        }
    }

    /**
     * Called by the host. If the trimmed text equals the current display name, no request is made
     * and the host is simply told the profile is updated. Otherwise updateNickname runs.
     */
    public void onConfirm() {
        SystemUtil.hideIME(nicknameEdit);

        if (TextUtils.equals(nicknameEdit.getText().toString().trim(), ActivityGuard.getInstance().getCurrentUser().getDisplayName())) {
            if (listener != null) {
                listener.onProfileUpdated();
            }
        } else {
            updateNickname();
        }
    }

    /**
     * An empty trimmed nickname only shows a warning. Otherwise the client is built with one retry
     * and 3000 ms connect and read timeouts. Inside map, the remote update comes first, so the
     * local record and stored UserInfo change only if that call did not throw. Any throwable is
     * wrapped by Exceptions.propagate and reaches onError.
     */
    private void updateNickname() {
        final String nickname = nicknameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(getActivity(), R.string.user_center_nickname_empty_warn, Toast.LENGTH_SHORT).show();
        } else {
            final LoadingDialog dialog = DialogUtils.createLoadingDialog(getActivity());
            dialog.show();
            if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
                updateSubscription.unsubscribe();
            }
            updateSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service").setRetryCount(1).setConnectTimeout(3000).setReadTimeout(3000))
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<UnifiedUserService.Client, Boolean>() {
                        @Override
                        public Boolean call(UnifiedUserService.Client client) {
                            try {
                                UserRecord lastRecord = ActivityGuard.getInstance().getCurrentUser();
                                client.update_nickname(nickname);

                                // update local userrecord + userinfo
                                lastRecord.setNickName(nickname);
                                AccountUtil.updateField(getActivity(), lastRecord, "nickName");
                                UserInfo lastInfo = lastRecord.toUserInfo();
                                UserInfoStore.saveUserInfo(getActivity(), lastInfo);
                            } catch (Throwable t) {
                                throw rx.exceptions.Exceptions.propagate(t);
                            }

                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            dialog.dismiss();
                        }
                    })
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("", "update user info failed.", e);
                            DialogUtils.showError(getActivity(), e);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNext(Boolean r) {
                            Toast.makeText(getActivity(), R.string.user_center_update_info_success, Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.onProfileUpdated();
                            }
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Same pipeline as updateNickname, but calls update_gender and persists the "sex" field. There
     * is no unchanged-value check, so re-selecting the current gender still sends a request.
     */
    private void updateSex(final int sex) {
        final LoadingDialog dialog = DialogUtils.createLoadingDialog(getActivity());
        dialog.show();
        if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
            updateSubscription.unsubscribe();
        }
        updateSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/unified_user_service").setRetryCount(1).setConnectTimeout(3000).setReadTimeout(3000))
                .subscribeOn(Schedulers.io())
                .map(new Func1<UnifiedUserService.Client, Boolean>() {
                    @Override
                    public Boolean call(UnifiedUserService.Client client) {
                        try {
                            UserRecord lastRecord = ActivityGuard.getInstance().getCurrentUser();
                            client.update_gender(sex);

                            // update local userrecord + userinfo
                            lastRecord.setSex(sex);
                            AccountUtil.updateField(getActivity(), lastRecord, "sex");
                            UserInfo lastInfo = lastRecord.toUserInfo();
                            UserInfoStore.saveUserInfo(getActivity(), lastInfo);
                        } catch (Throwable t) {
                            throw rx.exceptions.Exceptions.propagate(t);
                        }

                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        dialog.dismiss();
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("", "update user info failed.", e);
                        DialogUtils.showError(getActivity(), e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Boolean r) {
                        Toast.makeText(getActivity(), R.string.user_center_update_info_success, Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onProfileUpdated();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * In nickname mode, setText runs the length watcher, so a stored name longer than 24 GBK bytes
     * is trimmed in the field. In gender mode, the item matching sex 1, 2 or 3 is selected, and
     * any other value leaves none selected.
     */
    public void populateFields() {
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();

        if ((type & TYPE_NICKNAME) > 0) {
            nicknameEdit.setText(user.getDisplayName());
        } else {
            switch (user.getSex()) {
                case 1:
                    settingItems.get(38).updateSelection(settingItems, true, false);
                    break;

                case 2:
                    settingItems.get(39).updateSelection(settingItems, true, false);
                    break;

                case 3:
                    settingItems.get(40).updateSelection(settingItems, true, false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called after a successful save, or from onConfirm when the nickname did not change.
     */
    public interface OnUserInfoEditInteractionListener {
        public void onProfileUpdated();
    }
}
