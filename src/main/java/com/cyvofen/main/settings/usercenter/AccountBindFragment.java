/*
 * Shows which phone, QQ and WeChat accounts are bound to the current user and lets them be bound
 * or unbound. Clicks go through onClick to one of four actions: phone binding is handed to the
 * host listener or PhoneBindActivity, unbinding is confirmed in a dialog first, and binding and
 * unbinding run through AccountBindingMgr as Rx streams whose results are observed on the main
 * thread. Each success, each resume and each BindSuccessEvent ends in refreshBindState, which
 * copies the manager's bind info and the current user into the data binding. The EventBus
 * registration and both subscriptions live from onCreateView until onDestroyView.
 */
package com.cyvofen.main.settings.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.CommonDialog.AlertDialogBuilder;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.auth.PhoneBindActivity;
import com.cyvofen.online.thrift.basic.LogicException;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.AccountBindBinding;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

import de.greenrobot.event.EventBus;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AccountBindFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "AccountFragment";

    /**
     * Host activity cast in onAttach; it stays null when the activity does not implement
     * AccountBindListener, and then phone-bind requests and the unloaded notice are skipped.
     */
    private AccountBindListener listener;

    /**
     * Last confirmation dialog, kept so confirmUnbind can dismiss one still showing and the cancel
     * button can close it.
     */
    private CommonDialog dialog;

    /**
     * Created in onCreateView, so bindAccount and unbindAccount rely on the view having been
     * created first.
     */
    private LoadingDialog progressDialog;

    private AccountBindBinding binding = null;

    /**
     * In-flight bind and unbind calls; each is cancelled before a new call of the same kind starts
     * and again in onDestroyView, so no callback reaches a torn-down view.
     */
    private Subscription bindSubscription;
    private Subscription unbindSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (AccountBindListener) activity;
        } catch (ClassCastException e) {
            Logger2.error("", "EditPhoneFragment's activity does not implement OnPhoneBindInteractionListener...");
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        // The current and bind-phone buttons request phone binding, the bind-wechat and bind-qq
        // buttons open the unbind confirmation, the unbind-phone button opens PhoneBindActivity,
        // and the unbind-wechat and unbind-qq buttons start a bind; "qq" or "weixin" is the
        // account key passed on, and any other id is ignored.
        switch (viewId) {
            case R.id.current_button:
            case R.id.bind_phone_button:
                requestPhoneBind();
                break;
            case R.id.bind_wechat_button:
            case R.id.bind_qq_button:
                final String name = (viewId == R.id.bind_qq_button) ?
                        "qq" : "weixin";
                confirmUnbind(name);
                break;
            case R.id.unbind_phone_button:
                openPhoneUnbind();
                break;
            case R.id.unbind_wechat_button:
            case R.id.unbind_qq_button:
                final String bindAccount = (viewId == R.id.unbind_qq_button) ?
                        "qq" : "weixin";
                bindAccount(bindAccount);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the click listener is set on the binding so the layout's
        // buttons reach onClick.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_usercenter_accountbind, null, false);
        binding.setClickListener(this);
        // When the manager has no bind data loaded the host is told, but the view is still built
        // and returned.
        if (! AccountBindingMgr.inst().isLoaded() && listener != null) {
            listener.onAccountUnloaded();
            Logger2.info(TAG, "unload");
        }

        // Undone in onDestroyView; while registered, onEventMainThread receives BindSuccessEvent
        // on the main thread.
        EventBus.getDefault().register(this);

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setCancelable(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (bindSubscription != null) {
            bindSubscription.unsubscribe();
        }
        if (unbindSubscription != null) {
            unbindSubscription.unsubscribe();
        }
    }

    /**
     * Matched by EventBus through the onEventMainThread name, so it runs on the main thread
     * whenever a BindSuccessEvent is posted.
     */
    public void onEventMainThread(EditPhoneFragment.BindSuccessEvent event) {
        refreshBindState();
    }

    @Override
    public void onResume() {
        // Refreshed on every resume so changes made in other screens, such as PhoneBindActivity,
        // show on return.
        refreshBindState();
        super.onResume();
    }

    private void bindAccount(String accName) {
        // Cancels an earlier bind still running so only the latest result updates the view.
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
        progressDialog.show();
        // The activity is handed to the manager for the bind flow; results are moved to the main
        // thread because they touch toasts, the binding and the dialog.
        bindSubscription = AccountBindingMgr.inst().bind(accName, getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(getActivity(), R.string.user_center_bind_success, Toast.LENGTH_SHORT).show();
                        refreshBindState();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        Logger2.error(TAG, "", e);
                        // A Thrift exception wrapped as the cause is unwrapped one level so the
                        // checks below see its type; e.g. a wrapper whose cause is a
                        // TTransportException ends in the network-retry toast.
                        if (e.getCause() instanceof TException) {
                            e = e.getCause();
                        }
                        // Transport failures get a fixed retry message, TException or
                        // AuthExcetption errors show their own message, and any other error is
                        // only logged; getActivity is checked because the fragment may be detached
                        // when the error arrives.
                        if (e instanceof TTransportException) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.network_error_retry_later, Toast.LENGTH_SHORT).show();
                            }
                        } else if (e instanceof TException || e instanceof AccountBindingMgr.AuthExcetption) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void requestPhoneBind() {
        if (listener != null) {
            listener.onPhoneBindRequested();
        }
    }

    /**
     * Same flow as bindAccount, except there is no success toast and, besides transport errors,
     * only LogicException messages are shown.
     */
    private void unbindAccount(String accName) {
        if (unbindSubscription != null && !unbindSubscription.isUnsubscribed()) {
            unbindSubscription.unsubscribe();
        }
        progressDialog.show();
        unbindSubscription = AccountBindingMgr.inst().unbind(accName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        refreshBindState();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        Logger2.error(TAG, "", e);
                        if (e.getCause() instanceof TException) {
                            e = e.getCause();
                        }
                        if (e instanceof TTransportException) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.network_error_retry_later, Toast.LENGTH_SHORT).show();
                            }
                        } else if (e instanceof LogicException) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * The keys "phone", "qq" and "weixin" fill the three rows. The header is set only when a
     * current user exists, and its login type indexes both VERBOSE_LOGIN_TYPES and iconResIds, so
     * it must be a valid index into each (0 to 6 for the seven icons).
     */
    private void refreshBindState() {
        final AccountBindingMgr accountBindingMgr = AccountBindingMgr.inst();
        binding.setPhoneInfo(accountBindingMgr.getBindInfo("phone"));
        binding.setQqInfo(accountBindingMgr.getBindInfo("qq"));
        binding.setWechatInfo(accountBindingMgr.getBindInfo("weixin"));
        UserRecord record = ActivityGuard.getInstance().getCurrentUser();
        if (record != null) {
            binding.setState(record.getLoginType());
            binding.currentTitle.setText(UserRecord.VERBOSE_LOGIN_TYPES[record.getLoginType()]);
            binding.currentImage.setImageResource(iconResIds[record.getLoginType()]);
            // login type 6 shows the phone number instead of the nickname
            binding.currentContent.setText(record.getLoginType() == 6 ? record.getPhone() : record.getNickName());
        }
    }

    // indexed by login type
    private int[] iconResIds = new int[] {
            com.cyvofen.gameshow.R.drawable.binded_mail_normal_default,
            com.cyvofen.gameshow.R.drawable.binded_weibo_normal_default,
            com.cyvofen.gameshow.R.drawable.binded_renren_normal_default,
            com.cyvofen.gameshow.R.drawable.ic_cyvofen,
            com.cyvofen.gameshow.R.drawable.binded_weixin_normal_default,
            com.cyvofen.gameshow.R.drawable.binded_qq_normal_default,
            com.cyvofen.gameshow.R.drawable.binded_phone_normal_default
    };


    private void openPhoneUnbind() {
        UserRecord record = ActivityGuard.getInstance().getCurrentUser();
        // Opens PhoneBindActivity with the edit flag true and the current user as read from
        // ActivityGuard.
        PhoneBindActivity.start(getActivity(), true, record);
    }

    private void confirmUnbind(final String name) {
        // Any confirmation still showing is dismissed before the field is replaced, so only one is
        // on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialogBuilder(getActivity())
                .setTitle((CharSequence) null)
                .setMessage(R.string.user_center_unbind_dialog)
                .setPositiveButton(R.string.main_alert_positive_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The account key captured from onClick reaches unbindAccount only on
                        // confirm.
                        unbindAccount(name);
                    }
                })
                .setNegativeButton(R.string.main_alert_negative_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the fragment's field, because the callback parameter named dialog
                        // shadows it.
                        if (AccountBindFragment.this.dialog != null) {
                            AccountBindFragment.this.dialog.dismiss();
                        }
                    }
                })
                .setCancelable(true)
                .create();
        dialog.show();
    }

    /**
     * Implemented by the host activity: onPhoneBindRequested comes from the phone buttons,
     * onAccountUnloaded from onCreateView when bind data is not loaded.
     */
    public interface AccountBindListener {
        void onPhoneBindRequested();
        void onAccountUnloaded();
    }

}
