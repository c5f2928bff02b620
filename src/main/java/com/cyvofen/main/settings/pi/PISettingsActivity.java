/*
 * Hosts the personal-study web page in a fragment, and lets the user either save settings through
 * that page or cancel personal customization on the server. On each fragment resume it fetches the
 * study config and shows the cancel button only when is_pi_mode is set. Cancelling runs a chain
 * subscribed on the io scheduler: server cancel_pi, then schedule preparation, then a schedule
 * check, with results delivered on the main thread. The fragment moves the save button through
 * showBottomBar and hideBottomBar. After its own async work, the fragment reads the destroyed flag
 * set in onDestroy before touching the activity.
 */
package com.cyvofen.main.settings.pi;

import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Observable;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.main.rx.SchedulePrepareObservables;
import com.cyvofen.main.rx.StudyConfigObservables;
import com.cyvofen.online.bs_studys.BSStudys;
import com.cyvofen.online.user_study_api.UserStudyConfig;
import com.veldetro.andriod.card.R;

import org.apache.thrift.TException;

import rx.Subscription;

public class PISettingsActivity extends BaseAppCompatActivity implements
        View.OnClickListener, PISettingsFragment.OnInteractionListener {

    /**
     * Live config fetch; it is replaced on each resume and unsubscribed in onDestroy.
     */
    private Subscription configSubscription;
    /**
     * In-flight cancel chain; while it is still subscribed, cancelPi ignores further requests.
     */
    private Subscription cancelSubscription;
    private View saveButton;
    private View cancelButton;
    private View fragmentContainer;
    private PISettingsFragment fragment;
    /**
     * Set only in onDestroy; the fragment's script bridge checks it through isActivityDestroyed
     * before dismissing its dialog or finishing the activity.
     */
    private boolean destroyed = false;

    /**
     * Opens the screen, then records a button-click stat with fixed source and event names against
     * the given context.
     */
    public static void start(Context fromCtx) {
        fromCtx.startActivity(new Intent(fromCtx, PISettingsActivity.class));
        StatsManager.getInstance().recordButtonClickWithSource(
                fromCtx,
                1,
                "main_study",
                "main_study",
                "cyvofen",
                "btn_click",
                "b_drawer_personal_study",
                ""
        );
    }

    /**
     * Runs on every onResumeFragments, so any earlier subscription is dropped first to keep just
     * one fetch alive and avoid stacked callbacks.
     */
    private void subscribeConfig() {

        if (configSubscription != null && !configSubscription.isUnsubscribed()) {
            configSubscription.unsubscribe();
        }

        configSubscription = StudyConfigObservables.getStudyConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A fetch failure only shows a network toast and leaves the cancel
                        // button's visibility unchanged.
                        Toast.makeText(PISettingsActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        applyConfig((UserStudyConfig) o);
                    }

                    // The cancel button is only shown while personal customization is on
                    public void applyConfig(UserStudyConfig config) {
                        // A null config also leaves the button as it is.
                        if (config == null) {
                            return;
                        }

                        boolean isPiSettings = config.is_pi_mode;
                        cancelButton.setVisibility(isPiSettings ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void showCancelDialog() {

        // The negative button has no listener, so it only closes the dialog; only the positive
        // button starts cancelPi.
        new CommonDialog.AlertDialogBuilder(this)
                .setMessage("少侠手下留情！取消定制后，就看不到个性词表了哦~确认要取消吗？")
                .setNegativeButton("算了吧", null)
                .setPositiveButton("取消定制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelPi();
                    }
                })
                .create()
                .show();
    }

    private void cancelPi() {
        // Guards against a second tap starting a parallel cancel while one is still running.
        if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the user cannot dismiss it while the chain runs; onCancelled or
        // onError dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Cancel on the server, prepare the schedule again, then check the result
        cancelSubscription = ThriftClientFactory.createClient(new RpcClientBuilder("/rpc/studys")).flatMap(new Func1<BSStudys.Client, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BSStudys.Client client) {
                // A Thrift failure is turned into an error emission, so it reaches onError instead
                // of being thrown out of the operator.
                try {
                    client.cancel_pi();
                } catch (TException e) {
                    return Observable.error(e);
                }
                return Observable.just(true);
            }
        }).flatMap(new Func1<Boolean, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Boolean aBoolean) {
                return SchedulePrepareObservables.prepareSchedule(PISettingsActivity.this, 1, false).map(new Func1<SchedulePrepareObservables.ScheduleResult, Integer>() {
                    @Override
                    public Integer call(SchedulePrepareObservables.ScheduleResult scheduleResult) {
                        // Only the result code is passed on; the next step runs checkSchedule once
                        // per code and ignores the value.
                        return scheduleResult.code;
                    }
                });
            }
        }).flatMap(new Func1<Integer, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Integer integer) {
                return SchedulePrepareObservables.checkSchedule().filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        // Keeps only false check results; if every result is true, nothing reaches
                        // onNext, and onCompleted still reports success.
                        return !aBoolean;
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

            // Records that onNext ran, so onCompleted does not run onCancelled a second time.
            // Example: a check that emits false and then completes gives one call, via onNext; a
            // check that emits only true gives one call, via onCompleted.
            private boolean delivered = false;

            // Not an override; it is reached from onNext, or from onCompleted when no value
            // arrived. The success toast and finish() do not depend on the value passed in.
            public void onCancelled(Boolean cancelled) {
                Toast.makeText(PISettingsActivity.this, "个性化定制已取消", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();

                PISettingsActivity.this.finish();
            }

            @Override
            public void onCompleted() {
                if (!delivered) {
                    onCancelled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failure leaves the activity open. The subscription ends after the error, so the
                // guard in cancelPi lets a new attempt start.
                Toast.makeText(PISettingsActivity.this, "取消失败，请检查网络", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                delivered = true;
                onCancelled(aBoolean);
            }
        });

    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    @Override
    public void showBottomBar() {
        // Putting the button back at its laid-out position and padding the container by the same
        // 45dp keeps the page content above the button.
        saveButton.setTranslationY(0);
        fragmentContainer.setPadding(0, 0, 0,
                DensityUtil.dipToPx(this, 45.0F));
    }

    @Override
    public void hideBottomBar() {
        // Shifts the save button 45dp down out of view and drops the padding so the page fills the
        // freed space.
        saveButton.setTranslationY(DensityUtil.dipToPx(this, 45.0F));
        fragmentContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Ids come from two resource classes. Save does not store anything here; it triggers the
        // page's own commit through the fragment.
        switch (view.getId()) {
            case R.id.save:
                fragment.saveSettings();
                break;
            case com.cyvofen.gameshow.R.id.cancel:
                showCancelDialog();
                break;
            case com.cyvofen.gameshow.R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pi_settings);

        findViewById(com.cyvofen.gameshow.R.id.back).setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        // The save button starts pushed down and hidden until the page calls showBottomBar through
        // the fragment.
        saveButton.setTranslationY(DensityUtil.dipToPx(this, 45.0F));

        cancelButton = findViewById(com.cyvofen.gameshow.R.id.cancel);
        cancelButton.setOnClickListener(this);

        fragmentContainer = findViewById(R.id.fragment_container);

        // Added on each onCreate; the fragment's onAttach binds this activity as its listener.
        fragment = PISettingsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().
                add(R.id.fragment_container, fragment).
                commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing both stops the toast, dialog and finish callbacks from running after
        // destruction.
        if (configSubscription != null && !configSubscription.isUnsubscribed()) {
            configSubscription.unsubscribe();
        }
        if (cancelSubscription != null && !cancelSubscription.isUnsubscribed()) {
            cancelSubscription.unsubscribe();
        }
        destroyed = true;
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Refetches the config each time fragments resume, so returning to this screen refreshes
        // the cancel button.
        subscribeConfig();
    }
}
