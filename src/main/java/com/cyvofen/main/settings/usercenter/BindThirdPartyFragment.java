/*
 * Lets the user bind a third-party account to the current user from a two-item settings list.
 * Tapping an item shows a non-cancelable loading dialog and starts the matching third-party login
 * with a BindAuthCallback that holds the fragment only weakly. When authorization completes, the
 * callback turns the returned info into a UserRecord, caches it and sends the bind request through
 * the unified user service on an IO thread. Back on the main thread it dismisses the dialog, tells
 * the host activity and shows a toast. The subscription and progressDialog fields are shared with
 * the callback: a new bind cancels any running one, and onDestroyView cancels the request and
 * dismisses the dialog.
 */
package com.cyvofen.main.settings.usercenter;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.login.ThirdPartyUserInfo;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.online.thrift.basic.LogicException;
import com.cyvofen.online.unified_user_service.UnifiedUserService;

import java.lang.ref.WeakReference;

import org.apache.thrift.transport.TTransportException;

import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;

/**
 * Implementing the builder's click listener makes each list item report taps to onClick along with
 * the id it was added with.
 */
public class BindThirdPartyFragment extends Fragment implements SettingsList.SettingsBuilder.ItemClickListener {
    /**
     * The host activity implements this to learn that a bind finished; the fragment still works
     * without it.
     */
    public interface OnInteractionListener {
        void onBindSuccess();
    }

    /**
     * Holds the bind request in flight so that a later bind or onDestroyView can cancel it.
     */
    private Subscription subscription;

    /**
     * A new dialog is made on every tap; the callback dismisses whichever one is current.
     */
    private LoadingDialog progressDialog;
    /**
     * Stays null when the activity does not implement the interface, so onNext checks it before
     * use.
     */
    private OnInteractionListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A failed cast is only logged, so the fragment can sit in any activity but then sends no
        // success notice.
        try {
            listener = (OnInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger2.e("", "BindThirdPartyFragment's activity does not implement OnInteractionListener...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Ids 34 and 35 are the keys for both the item lookup below and the switch in onClick;
        // changing one means changing all three places.
        final SettingsList.SettingsBuilder builder = SettingsList.newBuilder()
                .addItem(34, "绑定微信账号", null, this)
                .addItem(35, "绑定QQ账号", null, this);

        View root = builder.createView(getActivity());

        // Icons are set on each item's status view after the view is built, by looking items up
        // under the ids given to addItem.
        SparseArray<SettingsList.SettingsItemHolder> items = builder.getItems();
        items.get(34).status.setCompoundDrawablesWithIntrinsicBounds(com.cyvofen.gameshow.R.drawable.login_weixin_normal_default, 0, 0, 0);
        items.get(35).status.setCompoundDrawablesWithIntrinsicBounds(com.cyvofen.gameshow.R.drawable.login_qq_normal_default, 0, 0, 0);

        return root;
    }

    @Override
    public void onClick(View view, int id) {
        // Ids other than 34 and 35 fall through and do nothing.
        switch (id) {
            case 35:
                bindQq();
                break;
            case 34:
                bindWeixin();
                break;
        }
    }

    /**
     * Static and weakly referenced so that a slow login does not keep a destroyed fragment alive.
     * Each callback returns early if the fragment is gone or detached.
     */
    private static class BindAuthCallback implements ThirdPartyAuthDelegate.ThirdPartyLoginListener {

        final WeakReference<BindThirdPartyFragment> fragmentRef;

        BindAuthCallback(BindThirdPartyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCancel() {
            BindThirdPartyFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            // The dialog is created in bindWeixin or bindQq before the login starts, so it exists
            // by the time any callback runs.
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(com.veldetro.andriod.card.R.string.user_center_tryuser_auth_canclled), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onComplete(final ThirdPartyUserInfo userInfo) {
            final BindThirdPartyFragment fragment = fragmentRef.get();

            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            // The dialog stays up after this toast until the bind subscriber reports success or
            // error.
            Toast.makeText(fragment.getActivity(), com.veldetro.andriod.card.R.string.user_center_tryuser_binding, Toast.LENGTH_SHORT).show();

            // Cancels an earlier bind so that only the latest result reaches the UI.
            if (fragment.subscription != null && !fragment.subscription.isUnsubscribed()) {
                fragment.subscription.unsubscribe();
            }

            // try user bind another account
            fragment.subscription = ThriftClientFactory
                    .<UnifiedUserService.Client>observeClient("/rpc/unified_user_service")
                    .observeOn(Schedulers.io())
                    .map(new Func1<UnifiedUserService.Client, UserRecord>() {
                        @Override
                        public UserRecord call(UnifiedUserService.Client client) {
                            // Checked exceptions are wrapped in a RuntimeException so they reach
                            // the subscriber's onError, which unwraps the cause.
                            try {
                                UserRecord record = ThirdPartyUserInfo.thirdPartyInfoToUserRecord(userInfo);
                                ThirdPartyUserInfo.saveThirdPartyLoginCache(fragment.getActivity(), userInfo);

                                DialogUtils.bindUserRecord(fragment.getActivity(), client, record, 1);

                                return record;
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserRecord>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.e("", "try user bind auth failed.", e);
                            fragment.progressDialog.dismiss();

                            // The service error arrives wrapped in a RuntimeException.
                            if (e instanceof RuntimeException) {
                                // A LogicException shows the service's own message, and a
                                // TTransportException shows a generic network toast. Any other
                                // cause only logs and dismisses the dialog.
                                Throwable t = e.getCause();
                                if (t != null) {
                                    if (t instanceof LogicException) {
                                        LogicException logicException = (LogicException) t;
                                        Toast.makeText(fragment.getActivity(), logicException.getMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    } else if (t instanceof TTransportException) {
                                        Toast.makeText(fragment.getActivity(), com.veldetro.andriod.card.R.string.network_error_retry_later,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(UserRecord user) {
                            // On success the dialog goes first, then the host is notified, then a
                            // long toast is shown.
                            fragment.progressDialog.dismiss();
                            if (fragment.listener != null) {
                                fragment.listener.onBindSuccess();
                            }
                            Toast.makeText(fragment.getActivity(),
                                    com.veldetro.andriod.card.R.string.user_center_tryuser_bind_success, Toast.LENGTH_LONG).show();
                        }
                    });
        }

        @Override
        public void onError(Throwable e) {
            BindThirdPartyFragment fragment = fragmentRef.get();

            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            fragment.progressDialog.dismiss();
            // The auth failure text is followed directly by the exception's message.
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(com.veldetro.andriod.card.R.string.user_center_tryuser_auth_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling here keeps subscriber callbacks from touching a view that no longer exists.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Null when no bind was ever started.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * bindWeixin and bindQq differ only in which login they start; each replaces progressDialog
     * before the callback can use it.
     */
    private void bindWeixin() {
        progressDialog = DialogUtils.createLoadingDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.show();

        ThirdPartyAuthDelegate.loginWithWeixin(getActivity(), new BindAuthCallback(this));
    }

    private void bindQq() {
        progressDialog = DialogUtils.createLoadingDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.show();

        ThirdPartyAuthDelegate.loginWithQQ(getActivity(), new BindAuthCallback(this));
    }
}
