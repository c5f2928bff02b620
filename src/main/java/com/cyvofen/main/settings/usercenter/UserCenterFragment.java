/*
 * Builds the user center screen as a settings list of numbered items and routes each tap either to
 * the host activity through OnUserCenterInteractionListener or to a local handler. onCreateView
 * builds the list and starts a binding-info load. Each onStart refills the user fields from the
 * current UserRecord, which also starts the completed-plans load and reapplies the binding icons.
 * Three RxJava subscriptions are kept in fields: the plan-list load, the binding-info load and the
 * background logout. A newer request checks or replaces the older one, and onDestroyView cancels
 * all three. Logout runs confirm dialog, then loading dialog, then an optional third-party channel
 * logout, then the background logout, then the introduction page, and the loading dialog field is
 * shared by every step.
 */
package com.cyvofen.main.settings.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.auth.login.ThirdPartyAuthDelegate;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.util.ActivityFinishReceiverHelper;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.CommonDialog.AlertDialogBuilder;
import com.cyvofen.client.framework.log.Logger;
import com.cyvofen.main.activity.IntroductionPageActivity;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.utils.DialogUtils;
import com.veldetro.andriod.card.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Settings-list item clicks arrive through onClick with the integer id the item was registered
 * under in onCreateView.
 */
public class UserCenterFragment extends Fragment implements SettingsList.SettingsBuilder.ItemClickListener {

    public static final String TAG = "UserCenterFragment";

    /**
     * Set in onAttach only when the activity implements the interface, so it may stay null and
     * every use checks it first.
     */
    private OnUserCenterInteractionListener listener;

    /**
     * Each field holds the latest request of its kind, so a new request can skip a duplicate or
     * cancel the previous one, and onDestroyView can cancel whatever is still running.
     */
    private Subscription bookListSubscription, bindInfoSubscription, logoutSubscription;

    /**
     * Item holders keyed by the ids passed to the builder; every get(24..33) below relies on those
     * ids matching the registrations in onCreateView.
     */
    private SparseArray<SettingsList.SettingsItemHolder> settingItems;

    /**
     * Becomes true once the plan list has emitted a value and goes back to false on a failed load;
     * it decides whether a tap on item 32 retries the load or is forwarded to the host.
     */
    private boolean achievementLoaded = false;

    private AccountBindingViews bindingViews;

    private TextView logoutView;

    private ImageView avatarView;

    private TextView bczIdView;

    /**
     * Created in performLogout and dismissed by whichever callback ends the logout flow: the Rx
     * subscriber in navigateToIntroduction or WeakLogoutCallback on error or cancel.
     */
    private LoadingDialog loadingDialog;

    public UserCenterFragment() {
        // Required empty public constructor
    }

    /**
     * Passes results to the third-party auth delegate so SDK flows started from this fragment,
     * such as a channel logout, can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyAuthDelegate.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * A failed cast is only logged, so the fragment still works, but every tap that should reach
     * the host silently does nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnUserCenterInteractionListener) activity;
        } catch (ClassCastException e) {
            Logger.e("", "UserCenterFragment's activity does not implement OnUserCenterInteractionListener...");
        }
    }

    /**
     * Ids 24, 25, 26 and 31 go straight to the host. Ids 27, 29, 32 and 33 are handled here first,
     * and any other id is ignored.
     */
    @Override
    public void onClick(View view, int id) {
        switch (id) {
            case 24: // avatar
            case 25: // nickname
            case 26: // gender
            case 31: // bind third party info
                if (listener != null) {
                    listener.onItemClick(id);
                }
                break;

            case 27: // copy bcz id
                copyBczId();
                break;

            case 29: // account binding
                handleBindingClick();
                break;

            case 32: // achievement
                // The host only sees item 32 after the plan list has loaded. The first tap, or a
                // tap after a failure, starts the load instead.
                if (!achievementLoaded) {
                    loadAchievement();
                } else {
                    if (listener != null) {
                        listener.onItemClick(id);
                    }
                }
                break;

            case 33: // logout
                showLogoutDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Only a positive unique id is copied. A value of 0 or below copies nothing and shows no
     * toast, the same rule refreshUserInfo uses to hide the id view.
     */
    private void copyBczId() {
        long bczId = ActivityGuard.getInstance().getCurrentUser().getUniqueId();
        if (bczId > 0) {
            SystemUtil.copyToClipboard(getActivity(), String.valueOf(bczId));
            Toast.makeText(getActivity(), R.string.user_center_copied_bcz_id, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ids given here are the keys used with settingItems.get below and in onClick. Custom
        // items inflate the given layouts, and their child views are looked up right after build.
        SettingsList.SettingsBuilder builder = SettingsList.newBuilder()
                .addCustomItem(24, R.layout.custom_item_avatar, this)
                .addTextItem(25, "昵称", null, this)
                .addTextItem(26, "性别", null, this)
                .addCustomItem(27, R.layout.custom_item_bczid, this)
                .addDivider()
                .addCustomItem(29, R.layout.custom_item_userbinding, this)
                .addStatusItem(31, "绑定第三方账号", "未绑定", null, this)
                .addDivider()
                .addTextItem(32, "已完成计划", null, this)
                .addDivider()
                .addCustomItem(33, R.layout.custom_item_logout, this);
        View view = builder.build(getActivity());
        settingItems = builder.getItems();

        // Row 31 starts hidden. refreshUserInfo shows it only for login type 3.
        settingItems.get(31).root.setVisibility(View.GONE);
        logoutView = (TextView) settingItems.get(33).root.findViewById(R.id.logout);
        avatarView = (ImageView) settingItems.get(24).root.findViewById(R.id.avatar);
        bczIdView = (TextView) settingItems.get(27).root.findViewById(R.id.bczid);
        bindingViews = new AccountBindingViews(settingItems.get(29).root);

        // With notify false, a successful load only updates the icons and does not forward a click
        // to the host.
        loadBindInfo(false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pending callbacks touch views of this layout, so all three requests are cancelled with the
     * view rather than in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bookListSubscription != null && !bookListSubscription.isUnsubscribed()) {
            bookListSubscription.unsubscribe();
        }
        if (bindInfoSubscription != null && !bindInfoSubscription.isUnsubscribed()) {
            bindInfoSubscription.unsubscribe();
        }
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on every return to the screen, so a nickname or gender changed on another page shows up
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshUserInfo();
    }

    /**
     * Does nothing while a load is still subscribed, so repeated onStart calls or taps do not
     * stack requests. Item 32 shows progress until either result arrives, and both results clear
     * it with showStatus(null).
     */
    private void loadAchievement() {
        if (bookListSubscription == null || bookListSubscription.isUnsubscribed()) {
            final SettingsList.SettingsItemHolder item = settingItems.get(32);
            item.showProgress();
            bookListSubscription = BookListManager.getInstance()
                    .load(getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The result may arrive after the fragment is detached, so UI work is
                            // skipped then. Resetting the flag lets the next tap retry.
                            if (getActivity() != null) {
                                achievementLoaded = false;
                                item.showStatus(null);
                                Toast.makeText(getActivity(), R.string.user_center_data_load_failed, Toast.LENGTH_SHORT).show();
                                Logger.e("", "load achievement failed.", e);
                            }
                        }

                        @Override
                        public void onNext(Integer integer) {
                            if (getActivity() != null) {
                                achievementLoaded = true;
                                item.showStatus(null);
                            }
                        }
                    });
        }
    }

    /**
     * Any earlier request is cancelled before a new one is subscribed. On success, the icons are
     * set by refreshBindState from the manager's state rather than from the emitted map, and then
     * made visible. On error, the icons are hidden and the error view is shown. With notify true,
     * a success also forwards id 29 to the host, finishing a tap that came in before the data was
     * ready.
     */
    private void loadBindInfo(final boolean notify) {
        if (bindInfoSubscription != null && !bindInfoSubscription.isUnsubscribed()) {
            bindInfoSubscription.unsubscribe();
        }

        bindInfoSubscription = AccountBindingMgr.inst().bindInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, AccountBindingMgr.BindInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "", e);
                        bindingViews.setBindingVisible(false);
                    }

                    @Override
                    public void onNext(Map<String, AccountBindingMgr.BindInfo> stringBindInfoMap) {
                        refreshBindState();
                        bindingViews.setBindingVisible(true);

                        if (notify && listener != null) {
                            listener.onItemClick(29);
                        }
                    }
                });
    }

    /**
     * If the manager already has data, the tap is forwarded at once. Otherwise a load is started
     * with notify true, and the progress view doubles as the in-flight flag, so repeated taps
     * during a load start nothing.
     */
    private void handleBindingClick() {
        if (AccountBindingMgr.inst().isLoaded()) {
            if (listener != null) {
                listener.onItemClick(29);
            }
        } else {
            if (!bindingViews.isLoading()) {
                bindingViews.showLoading();
                loadBindInfo(true);
            }
        }
    }

    /**
     * Wraps the icons, progress view and error view of row 29, which have three display states:
     * loading shows only progress, loaded shows the three icons, and failed shows only the error
     * message.
     */
    private static class AccountBindingViews {

        private ImageView qqIcon;

        private ImageView wechatIcon;

        private ImageView phoneIcon;

        private View progressView;

        private View errorView;

        public AccountBindingViews(View root) {
            qqIcon =  ((ImageView) root.findViewById(com.cyvofen.gameshow.R.id.qq));
            progressView = root.findViewById(R.id.progress);
            wechatIcon =  ((ImageView) root.findViewById(R.id.wechat));
            phoneIcon = ((ImageView) root.findViewById(R.id.phone));
            errorView = root.findViewById(R.id.err_msg);
        }

        public void showLoading() {
            wechatIcon.setVisibility(View.GONE);
            qqIcon.setVisibility(View.GONE);
            phoneIcon.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }

        public void setQqBound(boolean bound) {
            qqIcon.setImageResource(bound ? com.cyvofen.gameshow.R.drawable.binded_qq_normal_default : com.cyvofen.gameshow.R.drawable.unbind_qq_normal_default);
        }

        public void setWechatBound(boolean bound) {
            wechatIcon.setImageResource(bound ? com.cyvofen.gameshow.R.drawable.binded_weixin_normal_default : com.cyvofen.gameshow.R.drawable.unbind_weixin_normal_default);
        }

        /**
         * Progress visibility is the loading flag. setBindingVisible always hides progress, which
         * ends the loading state for both outcomes.
         */
        public boolean isLoading() {
            return progressView.getVisibility() == View.VISIBLE;
        }

        public void setPhoneBound(boolean bound) {
            phoneIcon.setImageResource(bound ? com.cyvofen.gameshow.R.drawable.binded_phone_normal_default : com.cyvofen.gameshow.R.drawable.unbind_phone_normal_default);
        }

        public void setBindingVisible(boolean visible) {
            wechatIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            qqIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            phoneIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns early and leaves the icons as they are until the manager has loaded. Each icon then
     * picks its bound or unbound drawable depending on whether the manager has an entry for
     * "phone", "qq" or "weixin".
     */
    private void refreshBindState() {
        AccountBindingMgr bindingMgr = AccountBindingMgr.inst();
        if (!bindingMgr.isLoaded()) {
            return;
        }

        bindingViews.setPhoneBound(bindingMgr.getBindInfo("phone") != null);
        bindingViews.setQqBound(bindingMgr.getBindInfo("qq") != null);
        bindingViews.setWechatBound(bindingMgr.getBindInfo("weixin") != null);
    }

    /**
     * Needs the views from onCreateView. A null current user is logged and no view is touched.
     * Otherwise it sets the logout label, avatar, id, nickname, gender and row 31 visibility, then
     * starts the plan load and reapplies the binding icons.
     */
    public void refreshUserInfo() {
        final UserRecord userInfo = ActivityGuard.getInstance().getCurrentUser();
        if (userInfo == null) {
            Logger.e(TAG, "userinfo null");
            return;
        }

        // login type 3: trial user
        if (userInfo.getLoginType() == 3) {
            logoutView.setText(R.string.user_center_exit_try);
        } else {
            logoutView.setText(R.string.user_center_exit);
        }
        PicassoUtil.loadAccountUserImage(getActivity(), userInfo.getImage(), avatarView, com.cyvofen.gameshow.R.drawable.defaultavatarbig_normal_default);

        // bcz id
        if (userInfo.getUniqueId() > 0) {
            bczIdView.setVisibility(View.VISIBLE);
            bczIdView.setText(String.valueOf(userInfo.getUniqueId()));
        } else {
            bczIdView.setVisibility(View.GONE);
        }

        // nickname
        settingItems.get(25).status.setText(userInfo.getDisplayName());

        // gender
        settingItems.get(26).status.setText(userInfo.getVerboseSex());

        // The third-party binding row is visible only when the current login type is 3.
        settingItems.get(31).root.setVisibility(userInfo.getLoginType() == 3 ? View.VISIBLE : View.GONE);
        loadAchievement();
        refreshBindState();
    }

    /**
     * Logout is offered only when the current user has zero pending learn records. Otherwise a
     * notice is shown whose single button has no listener. Login type 3 gets its own confirmation
     * text. The shared listener calls performLogout only for the positive button and dismisses the
     * dialog for any button it receives. The type-3 dialog gives its negative button no listener.
     */
    private void showLogoutDialog() {
        int userId = ActivityGuard.getInstance().getCurrentUserId();
        boolean canDirectLogout = LearnRecordManager.countPendingRecords(getActivity(), userId) == 0;
        if (canDirectLogout) {
            final android.content.DialogInterface.OnClickListener logoutConfirmListener = new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        performLogout();
                    }
                    dialog.dismiss();
                }
            };

            final CommonDialog.Builder builder = ActivityGuard.getInstance().getCurrentUser().getLoginType() == 3 ?
                    new AlertDialogBuilder(getActivity()).setTitle(R.string.attention)
                            .setMessage(R.string.user_center_tryuser_logout_sure)
                            .setPositiveButton(com.cyvofen.gameshow.R.string.ok, logoutConfirmListener)
                            .setNegativeButton(com.cyvofen.gameshow.R.string.cancel, (DialogInterface.OnClickListener) null)
                    : new AlertDialogBuilder(getActivity()).setTitle(R.string.tip)
                    .setMessage(R.string.user_center_logout_message)
                    .setPositiveButton(R.string.main_alert_positive_confirm, logoutConfirmListener)
                    .setNegativeButton(R.string.main_alert_negative_cancel, logoutConfirmListener);

            builder.create().show();
        } else {
            final CommonDialog.Builder builder = new AlertDialogBuilder(getActivity()).setTitle(R.string.user_center_serious_tip)
                    .setMessage(R.string.user_center_serious_message)
                    .setPositiveButton(R.string.user_center_i_know, null);
            builder.create().show();
        }
    }

    /**
     * The loading dialog cannot be cancelled, so it stays up until a logout callback dismisses it.
     * For a third-party login, the channel callback continues to navigateToIntroduction. Every
     * other login type goes there directly.
     */
    private void performLogout() {
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        if (!loginThirdPartyLogout()) {
            navigateToIntroduction();
        }
    }

    /**
     * Returns true when a channel logout was started, which tells performLogout not to navigate
     * itself. Type 4 maps to WEIXIN, 5 to QQ, and the only remaining third-party type, 1, to
     * WEIBO.
     */
    private boolean loginThirdPartyLogout() {
        int loginType = ActivityGuard.getInstance().getCurrentUser().getLoginType();
        // weixin (4), weibo (1) or qq (5) login
        boolean isThirdPartyLogin = loginType == 4 ||
                loginType == 1 ||
                loginType == 5;

        if (isThirdPartyLogin) {
            ShareChannel channel = (loginType == 4) ? ShareChannel.WEIXIN :
                    (loginType == 5 ? ShareChannel.QQ : ShareChannel.WEIBO);
            ThirdPartyAuthDelegate.logoutChannel(getActivity(), channel, new WeakLogoutCallback(this));
        }
        return isThirdPartyLogin;
    }

    /**
     * The current user is read before the background logout runs, and the last-account extras are
     * built from this snapshot.
     */
    private void navigateToIntroduction() {
        final UserRecord lastRecord = ActivityGuard.getInstance().getCurrentUser();

        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();

        }

        // DialogUtils.logout runs on the io scheduler, and the result is delivered on the main
        // thread, where the loading dialog is dismissed on either outcome.
        logoutSubscription = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                DialogUtils.logout(getActivity());
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.user_center_logout_failed, Toast.LENGTH_SHORT).show();
                        Logger.e("", "logout failed.", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(getActivity(), IntroductionPageActivity.class);
                        if (lastRecord != null) {
                            // The last_login text combines the verbose login type with the account
                            // name. Login type 3 gets an empty name.
                            String lastAccount = getString(R.string.last_login, lastRecord.getVerboseLoginType(), (lastRecord.getLoginType() == 3)? "" : lastRecord.getUser());
                            intent.putExtra("extra_last_account", lastAccount);
                            intent.putExtra("extra_last_account_name", lastRecord.getUser());
                            Logger.debug("test", "lastAccount " + lastAccount);

                            // remember the account name for login types 0 and 6
                            if (lastRecord.getLoginType() == 0 || 6 == lastRecord.getLoginType()) {
                                PrefsHelper.putString("pref_last_bcz_account", lastRecord.getUser());
                            }
                        }
                        // Once the introduction page is started, the host activity finishes and
                        // the finish-all helper is notified with it.
                        startActivity(intent);
                        getActivity().finish();
                        ActivityFinishReceiverHelper.notifyFinishAll(getActivity());
                    }
                });
    }

    /**
     * Holds the fragment through a WeakReference so a pending SDK callback does not keep a
     * destroyed fragment alive. Each callback does nothing once the fragment is gone or detached.
     * Success continues to navigateToIntroduction, while error and cancel dismiss the loading
     * dialog and show a toast.
     */
    private static class WeakLogoutCallback implements ThirdPartyAuthDelegate.ShareCallback {

        final WeakReference<UserCenterFragment> fragmentRef;

        WeakLogoutCallback(UserCenterFragment fragment) {
            fragmentRef = new WeakReference<UserCenterFragment>(fragment);
        }

        @Override
        public void onSuccess() {
            UserCenterFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null) {
                fragment.navigateToIntroduction();
            }
        }

        @Override
        public void onError(Throwable t) {
            UserCenterFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null) {
                fragment.loadingDialog.dismiss();
                Toast.makeText(fragment.getActivity(), R.string.user_center_logout_failed, Toast.LENGTH_SHORT).show();
                Logger.e("", "thirdparty logout failed.", t);
            }
        }

        @Override
        public void onCancel() {
            UserCenterFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null) {
                fragment.loadingDialog.dismiss();
                Toast.makeText(fragment.getActivity(), R.string.user_center_logout_cancelled, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives the item id of the tap; the ids are those registered in onCreateView.
     */
    public static interface OnUserCenterInteractionListener {
        public void onItemClick(int id);
    }
}
