/*
 * Builds the study settings screen: a smart-mode switch, one switch per question type the current
 * book supports, and three display or sound switches. Each switch change goes through
 * onSwitchChanged to a setter. Some setters only write a local ConfigHelper flag; others call the
 * server or ModeSettings and put the switch back if the call fails. The smart-mode switch is
 * handled apart: it stays disabled until loadStudyConfig has fetched the user's study config on
 * resume, and applyStudyConfig then wires either a blocking test dialog or setFastMode to it. All
 * async work is tracked in one CompositeSubscription, which is cancelled when the view is
 * destroyed.
 */
package com.cyvofen.main.settings.base;

import rx.Subscriber;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.webview.ui.BczWebActivityIntentFactory;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.rx.SchedulePrepareObservables;
import com.cyvofen.main.rx.StudyConfigObservables;
import com.cyvofen.main.settings.SettingsList;
import com.cyvofen.main.study.ModeSettings;
import com.cyvofen.main.study.StudyModeManager;
import com.cyvofen.online.user_study_api.UserStudyApiService;
import com.cyvofen.online.user_study_api.UserStudyConfig;
import com.veldetro.andriod.card.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StudySettingsFragment extends Fragment
        implements SettingsList.SettingsBuilder.SwitchListener {

    public static final String TAG = "StudySettingsFragment";

    /**
     * Row ids, used both as keys into items and as the id passed back to onSwitchChanged.
     */
    private static final int ITEM_FAST_MODE = 10;
    private static final int ITEM_LISTENING = 11;
    private static final int ITEM_SPELLING = 12;
    private static final int ITEM_TRANSLATE = 13;
    private static final int ITEM_SHOW_IMAGE_MEAN = 14;
    private static final int ITEM_SENTENCE_TRANSLATION = 15;
    private static final int ITEM_SOUND_EFFECT = 16;

    /**
     * Switch holders keyed by row id, filled in onCreateView; every callback that flips a switch
     * reads from here.
     */
    private SparseArray<SettingsList.SettingsItemHolder> items;

    /**
     * Holds every running request; onDestroyView cancels it as a group. Each setter first removes
     * its own previous subscription, which cancels it, so repeated toggles never leave two
     * requests of one kind running.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private Subscription studyConfigSubscription;
    private Subscription fastModeSubscription;
    private Subscription listeningSubscription;
    private Subscription spellingSubscription;
    private Subscription chineseChoiceSubscription;
    private Subscription showImageMeanSubscription;

    private AudioPlayer audioPlayer;
    /**
     * Non-cancelable progress dialog for setFastMode; every terminal callback of that chain must
     * dismiss it, or the screen stays blocked.
     */
    private LoadingDialog loadingDialog;
    /**
     * Last smart-mode value confirmed by the server; failed or empty attempts restore the switch
     * to this value.
     */
    private boolean fastModeEnabled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int book_id = ActivityGuard.getInstance().getBookId();
        // The smart-mode switch starts unchecked and with no checked listener; its real state and
        // behaviour are set in applyStudyConfig.
        SettingsList.SettingsBuilder builder = SettingsList.newBuilder()
                .addSwitchItem(ITEM_FAST_MODE, "智能模式", false,
                        "开启后，根据你的词汇量，动态识别简单词，优化复习次数。", this);

        boolean supportsListening = StudyModeManager.getInstance().supportsListening(book_id);
        boolean supportsSpelling = StudyModeManager.getInstance().supportsSpelling(book_id);
        boolean supportsChoice = StudyModeManager.getInstance().supportsChoice(book_id);

        // only the last shown question-type item carries the description
        String listeningDesc = supportsListening && !supportsSpelling && !supportsChoice
                ? "开启后，会在“开始背单词”过程中加入相应的题型，加强学习效果。" : null;
        String spellingDesc = supportsSpelling && !supportsChoice
                ? "开启后，会在“开始背单词”过程中加入相应的题型，加强学习效果。" : null;

        if (supportsListening) {
            // ModeSettings ids 2, 1 and 3 map to listening, spelling and Chinese choice; a value
            // of 1 means on, which matches the 1 or -1 written by the setters below.
            builder.addSwitchItem(ITEM_LISTENING, "听音辨意", ModeSettings.getInstance().getMode(2).getValue() == 1,
                    listeningDesc, this);
        }
        if (supportsSpelling) {
            builder.addSwitchItem(ITEM_SPELLING, "拼写题型", ModeSettings.getInstance().getMode(1).getValue() == 1,
                    spellingDesc, this);
        }
        if (supportsChoice) {
            builder.addSwitchItem(ITEM_TRANSLATE, "中文选词", ModeSettings.getInstance().getMode(3).getValue() == 1,
                    "开启后，会在“开始背单词”过程中加入相应的题型，加强学习效果。", this);
        }

        // Defaults apply only when the flag was never stored: image meanings off, sentence
        // translation and sound effect on.
        builder.addSwitchItem(ITEM_SHOW_IMAGE_MEAN, "复习时图片添加释义", ConfigHelper.getFlagOrDefault("show_image_mean", false), null, this)
                .addSwitchItem(ITEM_SENTENCE_TRANSLATION, "例句翻译", ConfigHelper.getFlagOrDefault("show_sentence_translation", true), null, this)
                .addSwitchItem(ITEM_SOUND_EFFECT, "正确错误提示音", ConfigHelper.getFlagOrDefault("sound_effect", true), null, this);

        View fragView = builder.build(getActivity());
        items = builder.getItems();

        // Disabled until applyStudyConfig runs, and disabled again if the config fetch fails, so
        // the user cannot toggle a value not yet known.
        items.get(ITEM_FAST_MODE).switcher.setEnabled(false);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        return fragView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so it lives until onDestroy releases it.
        audioPlayer = new AudioPlayer(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so a vocabulary test finished in the web page opened by
        // showReadTestDialog can unlock the smart-mode switch.
        loadStudyConfig();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // An unsubscribed CompositeSubscription cancels anything added to it later, so a fresh one
        // is needed for the next view of this fragment.
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void onSwitchChanged(CompoundButton buttonView, int id, boolean isChecked) {
        // ITEM_FAST_MODE never arrives here in a useful way; its switch is driven by the listeners
        // set in applyStudyConfig.
        switch (id) {
            case ITEM_LISTENING:
                setListeningEnabled(isChecked);
                break;
            case ITEM_SPELLING:
                setSpellingEnabled(isChecked);
                break;
            case ITEM_TRANSLATE:
                setChineseChoiceEnabled(isChecked);
                break;
            case ITEM_SHOW_IMAGE_MEAN:
                setShowImageMean(isChecked);
                break;
            case ITEM_SENTENCE_TRANSLATION:
                setSentenceTranslation(isChecked);
                break;
            case ITEM_SOUND_EFFECT:
                setSoundEffect(isChecked);
                break;
        }
    }

    private void loadStudyConfig() {
        // Cancels a previous config fetch still in flight so only one reply applies.
        subscriptions.remove(studyConfigSubscription);

        studyConfigSubscription = StudyConfigObservables.getStudyConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserStudyConfig>() {
                    @Override
                    public void onNext(UserStudyConfig config) {
                        // Callbacks can arrive after the fragment has left its activity; the null
                        // check skips all UI work then.
                        if (getActivity() != null) {
                            applyStudyConfig(config);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            items.get(ITEM_FAST_MODE).switcher.setEnabled(false);
                            
                            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT)
                                    .show();                            
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        subscriptions.add(studyConfigSubscription);
    }

    /**
     * Sets up the smart-mode switch from the server config and syncs the image-meaning flag from
     * extra_config. Runs on the main thread only when the fragment still has an activity.
     */
    private void applyStudyConfig(UserStudyConfig config) {
        SwitchButton switchButton = items.get(ITEM_FAST_MODE).switcher;

        int readVocabulary = PrefReader.getInt(getActivity(), "user.read_vocabulary");
        boolean enableFastMode = config.fast_mode == 1;

        switchButton.setEnabled(true);
        Logger2.logFormat(TAG, "(readVocabulary, fastModeEnabled) (%d, %b)", readVocabulary, enableFastMode);

        // 初次使用，未进行测试
        if (readVocabulary == 0 && !enableFastMode) {
            switchButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showReadTestDialog();
                    }
                    return true;
                }
            });
        } else {
            // The blocking touch listener from an earlier resume has to be cleared, or the switch
            // would stay locked after the test is done.
            switchButton.setOnTouchListener(null);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setFastMode(isChecked);
                }
            });
        }

        fastModeEnabled = enableFastMode;
        // Set without firing the listener just attached, so restoring the server value does not
        // send it back through setFastMode.
        switchButton.setCheckedNoEvent(enableFastMode);

        String extra_config = config.extra_config;
        if (!TextUtils.isEmpty(extra_config)) {

            try {
                JSONObject extraJsonObj = new JSONObject(extra_config);

                //  note: extra_config may hold other keys, so only update when the key exists.
                if (extraJsonObj.has("show_image_mean")) {
                    // The server stores 0 or non-zero; for example, 2 is read as on.
                    ConfigHelper.putFlag("show_image_mean", extraJsonObj.getInt("show_image_mean") != 0);
                }

                // Read back from ConfigHelper, so when the key was absent the switch shows the
                // flag already stored on the device.
                boolean showImageMean = ConfigHelper.getFlag("show_image_mean");
                items.get(ITEM_SHOW_IMAGE_MEAN).switcher.setCheckedNoEvent(showImageMean);

            } catch (JSONException e) {
                // Bad JSON leaves the image-meaning flag and switch as they were.
                e.printStackTrace();
            }


        }

    }

    /**
     * Turns smart mode on or off in three steps: the server call, a schedule prepare, then a
     * check. The dialog stays up until one of the subscriber callbacks dismisses it.
     */
    private void setFastMode(final boolean isChecked) {
        loadingDialog.setMessage(getString(isChecked ? R.string.setting_easy_word_opening : R.string.setting_easy_word_closing));
        loadingDialog.show();

        subscriptions.remove(fastModeSubscription);

        fastModeSubscription = ThriftClientFactory.createFrom(new RpcClientBuilder("/rpc/user_study"))
                .flatMap(new Func1<UserStudyApiService.Client, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(final UserStudyApiService.Client c) {

                        Observable<Integer> setResultObservable;

                        try {
                            // 1 turns smart mode on, 0 turns it off. A TException becomes an error
                            // item so that onError can revert the switch.
                            final int result = c.set_study_fast_mode(isChecked ? 1 : 0);
                            setResultObservable = Observable.just(result);
                        } catch (TException e) {
                            setResultObservable = Observable.error(e);
                        }

                        return setResultObservable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer integer) {

                        // After the mode change the study schedule is prepared again; its status
                        // replaces the value flowing down the chain.
                        Observable<Integer> ensureNotEmpty = SchedulePrepareObservables.prepare(getActivity(), 1, false)
                                .map(new Func1<SchedulePrepareObservables.ScheduleResult, Integer>() {
                                    @Override
                                    public Integer call(SchedulePrepareObservables.ScheduleResult scheduleResult) {
                                        return scheduleResult.status;
                                    }
                                });

                        return ensureNotEmpty;
                    }
                })
                .flatMap(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer result) {
                        // only a false check result lets the chain go on
                        return SchedulePrepareObservables.check()
                                .filter(new Func1<Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean value) {
                                        return !value;
                                    }
                                })
                                .map(new Func1<Boolean, Integer>() {
                                    @Override
                                    public Integer call(Boolean value) {
                                        return 1;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    // Records whether onNext ran, so onCompleted can tell an empty result from
                    // success.
                    private boolean received;

                    @Override
                    public void onNext(Integer result) {
                        received = true;
                        if (getActivity() != null) {
                            // Only now does the new value become the confirmed one used for later
                            // reverts.
                            fastModeEnabled = isChecked;
                            Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            // Puts the switch back to the last confirmed value without triggering
                            // setFastMode again.
                            items.get(ITEM_FAST_MODE).switcher.setCheckedNoEvent(fastModeEnabled);

                            Logger2.e(TAG, "set fast mode failed, reason: " + Log.getStackTraceString(e));

                            Toast.makeText(getActivity(), "设置失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();

                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Empty completion: treated as not applied, so the switch is restored and
                        // the dialog is closed without a toast.
                        if (!received && getActivity() != null) {
                            items.get(ITEM_FAST_MODE).switcher.setCheckedNoEvent(fastModeEnabled);
                            loadingDialog.dismiss();
                        }
                    }
                });

        subscriptions.add(fastModeSubscription);
    }


    /**
     * Shown only while the switch is locked by the touch listener. The positive button opens the
     * vocabulary test page; cancel only closes the dialog.
     */
    private void showReadTestDialog() {
        (new CommonDialog.AlertDialogBuilder(getActivity()))
                .setMessage("测完单词量才能开启快速模式哦少侠~")
                .setPositiveButton("去测测词汇量", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BczWebActivityIntentFactory.BcziReadTest.go(getActivity());
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .create()
                .show();
    }

    private void setListeningEnabled(boolean enabled) {
        subscriptions.remove(listeningSubscription);

        // On is written as 1 and off as -1; on error the switch is re-read from ModeSettings
        // rather than simply inverted.
        listeningSubscription = ModeSettings.setMode(2, enabled ? 1 : -1)
            .subscribe(new Subscriber<Integer>() {
                @Override
                public void onNext(Integer result) {

                }

                @Override
                public void onError(Throwable e) {
                    if (getActivity() != null) {
                        items.get(ITEM_LISTENING).switcher
                                .setCheckedNoEvent(ModeSettings.getInstance()
                                        .getMode(2).getValue() == 1);
                    }
                }

                @Override
                public void onCompleted() {

                }
            });

        subscriptions.add(listeningSubscription);
    }

    private void setSpellingEnabled(boolean enabled) {
        subscriptions.remove(spellingSubscription);

        // Same pattern as listening, for mode id 1; onError here reaches the switch without an
        // activity check.
        spellingSubscription = ModeSettings.setMode(1, enabled ? 1 : -1)
            .subscribe(new Subscriber<Integer>() {
                @Override
                public void onNext(Integer result) {

                }

                @Override
                public void onError(Throwable e) {
                    items.get(ITEM_SPELLING).switcher
                            .setCheckedNoEvent(ModeSettings.getInstance()
                                    .getMode(1).getValue() == 1);
                }

                @Override
                public void onCompleted() {

                }
            });

        subscriptions.add(spellingSubscription);

    }

    private void setChineseChoiceEnabled(boolean enabled) {
        subscriptions.remove(chineseChoiceSubscription);

        // Same pattern for mode id 3, the Chinese choice question type.
        chineseChoiceSubscription = ModeSettings.setMode(3, enabled ? 1 : -1)
            .subscribe(new Subscriber<Integer>() {
                @Override
                public void onNext(Integer result) {

                }

                @Override
                public void onError(Throwable e) {
                    items.get(ITEM_TRANSLATE).switcher
                            .setCheckedNoEvent(ModeSettings.getInstance()
                                    .getMode(3).getValue() == 1);
                }

                @Override
                public void onCompleted() {

                }
            });

        subscriptions.add(chineseChoiceSubscription);
    }

    private void setSentenceTranslation(boolean enabled) {
        // Stored only on the device; no server call, so it cannot fail.
        ConfigHelper.putFlag("show_sentence_translation", enabled);
    }

    /**
     * Saves the image-meaning setting on the server as extra_config JSON, and only after success
     * writes the local flag and sends a stats event.
     */
    private void setShowImageMean(final boolean show) {
        subscriptions.remove(showImageMeanSubscription);

        showImageMeanSubscription = ThriftClientFactory.createFrom(new RpcClientBuilder("/rpc/user_study"))
                .flatMap(new Func1<UserStudyApiService.Client, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(final UserStudyApiService.Client c) {

                        Observable<Integer> setResultObservable;

                        try {
                            JSONObject extraConfig = new JSONObject();
                            // The payload holds only this key; for example show=false sends
                            // {"show_image_mean":0}.
                            extraConfig.put("show_image_mean", show ? 1 : 0);

                            final int result = c.set_study_extra_config(extraConfig.toString());
                            setResultObservable = Observable.just(result);
                        } catch (Throwable e) {
                            setResultObservable = Observable.error(e);
                        }

                        return setResultObservable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        if (getActivity() != null) {
                            ConfigHelper.putFlag("show_image_mean", show);

                            StatsManager.getInstance().newBuilder(2, "ignore",
                                    "setting", "switch")
                                    .putValue("switch_id", "s_interpret")
                                    .putValue("value", show).send(getActivity());

                            Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reverts both the switch and the local flag to the state before the
                        // toggle.
                        items.get(ITEM_SHOW_IMAGE_MEAN).switcher.setCheckedNoEvent(!show);
                        ConfigHelper.putFlag("show_image_mean", !show);

                        Logger2.e(TAG, "set show image mean failed, reason: " + Log.getStackTraceString(e));

                        Toast.makeText(getActivity(), "设置失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        subscriptions.add(showImageMeanSubscription);
    }

    private void setSoundEffect(boolean enabled) {
        ConfigHelper.putFlag("sound_effect", enabled);
        // Plays the right-answer sound once as a sample when the effect is turned on; turning it
        // off is silent.
        if (enabled) {
            audioPlayer.play(R.raw.answer_right);
        }
    }

}
