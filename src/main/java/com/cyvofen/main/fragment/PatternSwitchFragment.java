/*
 * Shows a prompt asking whether to turn on one of three question types, picked by an integer id
 * passed to newInstance, and sends the answer through ModeSettings.setMode. onCreateView picks a
 * portrait or landscape layout, reads the id and colours the views for that id. Confirm calls
 * enable, which sends 1 and on success shows a dialog whose only button removes the fragment.
 * Cancel calls disable, which sends -1 and removes the fragment on success. Both first drop any
 * earlier request, show the loading dialog while waiting, and on error show a toast and remove the
 * fragment.
 */
package com.cyvofen.main.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.ConfigHelper;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.business.widget.RoundedButton;
import com.cyvofen.main.study.ModeSettings;
import com.veldetro.andriod.card.R;

import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PatternSwitchFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key that newInstance writes the id under and onCreateView reads it back from.
     */
    private static final String switcherIdKey = "switcher_id";

    /**
     * Set only in onCreateView, so enable and disable must not run before the view exists.
     */
    private int switcherType;

    /**
     * Created in onCreateView, yet used by cancelSubscription, enable, disable and onDestroyView,
     * so all of them rely on the view having been created.
     */
    private LoadingDialog loadingDialog;

    /**
     * Kept so onDestroyView can close the success dialog if the view goes away while it is still
     * showing.
     */
    private CommonDialog resultDialog;

    /**
     * The single pending setMode request; every click replaces it.
     */
    private Subscription subscription;

    public static PatternSwitchFragment newInstance(int switcherId) {
        // The id travels in the arguments Bundle, which the framework keeps when it recreates the
        // fragment, unlike a field set from outside.
        Bundle args = new Bundle();
        args.putInt(switcherIdKey, switcherId);

        PatternSwitchFragment fragment = new PatternSwitchFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Unsubscribes only while the request is still active, so a late result from an earlier click
     * cannot reach the dialogs; the loading dialog is hidden either way.
     */
    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        loadingDialog.hide();
    }

    private void enable() {
        cancelSubscription();

        // Results are moved to the main thread because every callback touches dialogs, toasts or
        // the fragment manager.
        subscription = ModeSettings.setMode(switcherType, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Not an Rx callback: onNext casts each value to Integer and forwards it here,
                    // and the value itself is never read.
                    public void handleResult(Integer result) {
                        loadingDialog.hide();

                        // Made non-cancelable, so the button, which removes this fragment, is the
                        // only way to close it.
                        resultDialog = new CommonDialog.AlertDialogBuilder(getActivity())
                                .setTitle("提示")
                                .setMessage("如果少侠改变想法，可以在“个性化学习”中关掉它~")
                                .setCancelable(false)
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissSelf();
                                    }
                                })
                                .create();
                        resultDialog.show();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.hide();
                        // getActivity returns null once the fragment is detached; the toast is
                        // then skipped but dismissSelf still runs.
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, "设置失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                        dismissSelf();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer) o);
                    }
                });

        // observeOn posts callbacks to the main thread, so even a result emitted at once arrives
        // after this show, and its hide call takes effect.
        loadingDialog.show();
    }

    private void disable() {
        cancelSubscription();

        // Same flow as enable but sends -1, and success removes the fragment at once with no
        // dialog.
        subscription = ModeSettings.setMode(switcherType, -1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResult(Integer result) {
                        loadingDialog.hide();
                        dismissSelf();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.hide();
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, "设置失败，请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                        dismissSelf();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer) o);
                    }
                });

        loadingDialog.show();
    }

    private void dismissSelf() {
        // commitAllowingStateLoss lets this run from async callbacks after the activity has saved
        // its state, where commit would throw.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The cancel button disables and the confirm button enables; clicks from any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                disable();
                break;
            case R.id.confirm:
                enable();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isPortrait = ConfigHelper.isPortraitMode();

        // Both layouts must hold the same view ids, since the lookups below do not check which one
        // was inflated.
        View root = inflater.inflate(isPortrait ? R.layout.fragment_pattern_switch_portrait : R.layout.fragment_pattern_switch, container, false);

        ImageView icon = (ImageView) root.findViewById(R.id.image);
        TextView title = (TextView) root.findViewById(R.id.text1);
        TextView hint1 = (TextView) root.findViewById(R.id.text2);
        TextView hint2 = (TextView) root.findViewById(R.id.text3);
        RoundedButton enable = (RoundedButton) root.findViewById(R.id.confirm);
        RoundedButton disable = (RoundedButton) root.findViewById(R.id.cancel);
        enable.setOnClickListener(this);
        disable.setOnClickListener(this);

        switcherType = getArguments().getInt(switcherIdKey);

        int bgColor;
        int mainColor;
        int buttonColor;

        int iconId;
        String titleText;
        String hint1Text;

        // Each id sets the background, text colour, button colour, icon and title; ids 2 and 3
        // share one icon, and any id other than 1, 2 or 3 throws IllegalArgumentException, so
        // callers must pass only those.
        switch (switcherType) {
            case 1:
                bgColor = 0xffeef9ff;
                mainColor = 0xff4a90e2;
                buttonColor = 0xff00c0ff;
                iconId = R.drawable.word_spelling_normal_default;
                titleText = "喜欢 ｢拼写加强｣ ？";
                hint1Text = "在<b>新学过程中</b>启用该题型";
                break;
            case 2:
                bgColor = 0xffefffee;
                mainColor = 0xff417505;
                buttonColor = 0xff73c619;
                iconId = R.drawable.word_listening_normal_default;
                titleText = "喜欢 ｢听音辨意｣ ？";
                hint1Text = "在<b>新学过程中</b>启用该题型";
                break;
            case 3:
                bgColor = 0xfffff9ee;
                mainColor = 0xffbb6d07;
                buttonColor = 0xfff5a623;
                iconId = R.drawable.word_listening_normal_default;
                titleText = "喜欢 ｢中文选词｣ ？";
                hint1Text = "在<b>新学过程中</b>启用该题型";
                break;
            default:
                throw new IllegalArgumentException();
        }

        root.setBackgroundColor(bgColor);

        icon.setImageResource(iconId);

        title.setTextColor(mainColor);
        title.setText(titleText);

        hint1.setTextColor(mainColor);
        // The hint holds a <b> tag, so it goes through Html.fromHtml to render the bold span
        // rather than the raw markup.
        hint1.setText(Html.fromHtml(hint1Text));

        hint2.setTextColor(mainColor);

        // The cancel button is outlined in the button colour, while the confirm button below is
        // filled with it and gets white text.
        disable.setStrokeColor(ColorStateList.valueOf(buttonColor));
        disable.setTextColor(buttonColor);

        enable.setFillColor(ColorStateList.valueOf(buttonColor));
        enable.setTextColor(0xffffffff);

        loadingDialog = new LoadingDialog(getActivity());

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The success dialog may still be open if the view is destroyed before its button is
        // tapped.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }

        // Drops the pending request so no callback reaches a destroyed view, then dismisses the
        // loading dialog, which cancelSubscription only hid.
        cancelSubscription();
        loadingDialog.dismiss();
    }
}
