/*
 * Shows the phone number bound to the current account and lets the user re-bind the phone or bind
 * a QQ or WeChat account. onResume reads bind info from AccountBindingMgr into the data binding. A
 * click either opens PhoneBindActivity or starts an asynchronous bind; on the main thread its
 * result shows a toast, refreshes the state and posts BindSuccessEvent. When the phone binding is
 * missing, or a phone re-bind returns RESULT_OK, the host activity is told through the
 * OnPhoneBindInteractionListener that onAttach takes from it. The bind subscription and the
 * loading dialog are released in onDestroyView.
 */
package com.cyvofen.main.settings.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.UserManager;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger;
import com.cyvofen.main.auth.PhoneBindActivity;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.FragmentUsercenterEditPhoneBinding;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 修改手机
 *
 */
public class EditPhoneFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "EditPhoneFragment";

    /**
     * This stays null when the host activity does not implement the interface, and every use
     * checks for null.
     */
    private OnPhoneBindInteractionListener listener;

    private FragmentUsercenterEditPhoneBinding binding;

    private LoadingDialog progressDialog;

    /**
     * Holds the bind in flight so that a repeated click or the view's destruction can cancel it.
     */
    private Subscription bindSubscription;

    private void startPhoneBind() {
        UserRecord cur = UserManager.getInstance().getCurrentUser();
        PhoneBindActivity.startBindPage(getActivity(), true, cur, true);
    }

    private void bindAccount(final String accountType) {
        // 当已经添加了绑定订阅,表示正在处理
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            // Cancelling the earlier bind means only the latest request's callbacks toast, refresh
            // and dismiss the dialog.
            bindSubscription.unsubscribe();
        }

        progressDialog.show();

        AccountBindingMgr accountBindingMgr = AccountBindingMgr.inst();
        bindSubscription = accountBindingMgr.bind(accountType, getActivity())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        Logger.error(TAG, "", e);

                        // Unwraps one level, so a Thrift error wrapped in another exception is
                        // classified by its cause. For example, a RuntimeException wrapping a
                        // TTransportException gets the network toast.
                        if (e.getCause() instanceof TException) {
                            e = e.getCause();
                        }

                        // TTransportException is itself a TException, so this check has to come
                        // before the TException branch. Otherwise network failures would show the
                        // raw message instead of the retry text.
                        if (e instanceof TTransportException) {
                            // getActivity returns null once the fragment is detached, so the toast
                            // is skipped rather than crashing.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.network_error_retry_later, Toast
                                        .LENGTH_SHORT).show();
                            }
                        } else if (e instanceof TException || e instanceof AccountBindingMgr.AuthExcetption) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onNext(Void unused) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.user_center_bind_success, Toast.LENGTH_SHORT).show();
                        }
                        // The state is refreshed before the dialog is dismissed, so the updated
                        // binding is visible when the dialog closes.
                        refreshBindState();
                        progressDialog.dismiss();

                        // 绑定成功,发送绑定成功事件
                        EventBus.getDefault().post(new BindSuccessEvent());
                    }
                });

    }

    /**
     * 刷新账号绑定状态
     */
    private void refreshBindState() {

        // This is true only when a phone binding exists together with a WeChat or QQ binding.
        // Phone plus QQ gives true; phone alone gives false.
        boolean bindPhone = false;

        AccountBindingMgr accountBindingMgr = AccountBindingMgr.inst();

        AccountBindingMgr.BindInfo bindInfo = accountBindingMgr.getBindInfo("phone");

        if (null != bindInfo) {
            if (accountBindingMgr.getBindInfo("weixin") != null || accountBindingMgr
                    .getBindInfo("qq") != null) {
                bindPhone = true;
            }
            binding.setPhoneBound(bindPhone);
            // The unionid of the phone binding is what is shown as the phone number.
            binding.setPhone(bindInfo.unionid);

        } else {
            // With no phone binding the data binding is left unchanged, and the host is notified
            // to handle the changed binding state.
            Logger.error(TAG, "null == phone");

            if (listener != null) {
                listener.onBindChanged();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1023 with RESULT_OK notifies the host; any other result is just
        // logged.
        Logger.debug(TAG, "[requestCode, resultCode], [%d, %d]", requestCode, resultCode);
        // 手机绑定成功,通知绑定关系改变
        if (requestCode == 1023 && resultCode == Activity.RESULT_OK)  {
            if (listener != null) {
                listener.onBindChanged();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the cast fails the listener stays null, and the fragment keeps working without
            // sending notifications.
            listener = (OnPhoneBindInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger.error("", "EditPhoneFragment's activity does not implement OnPhoneBindInteractionListener...");
        }
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        boolean isQQ = false;

        switch (viewId) {
            // The missing break is deliberate: the QQ case sets the flag and then falls into the
            // shared bind call in the WeChat case.
            case R.id.unbind_qq_button:
                isQQ = true;
            case R.id.unbind_wechat_button:
                bindAccount(isQQ ? "qq" : "weixin");
                break;

            case R.id.edit_phone:
                startPhoneBind();
                break;
            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout
                .fragment_usercenter_edit_phone, null, false);

        // The layout's buttons route their clicks to onClick, which dispatches on the view id.
        binding.setListener(this);

        progressDialog = new LoadingDialog(getActivity());
        // Because the dialog is cancelable, Back can dismiss it while the bind keeps running. The
        // callbacks still dismiss it again later.
        progressDialog.setCancelable(true);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made in PhoneBindActivity when the user
        // returns.
        refreshBindState();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first keeps late callbacks from touching the dialog or the binding of a
        // destroyed view.
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Activities containing this fragment should implement this interface
     * in order to receive event callbacks.
     */
    public interface OnPhoneBindInteractionListener {

        /**
         * 帐号绑定关系改变
         */
        void onBindChanged();
    }

    /**
     * 账号绑定成功的事件
     */
    public static class BindSuccessEvent {
    }
}
