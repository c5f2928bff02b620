/*
 * Lets the user replace their avatar. Tapping the album button opens a content picker, and the
 * picked image is streamed to the upload endpoint on an I/O thread. The image value from the JSON
 * reply is saved on the current user through ActivityGuard. onAuthResult then shows a toast,
 * reloads the avatar through PicassoUtil and asks the host activity to refresh its other
 * fragments. One upload subscription is kept at a time: a new pick or view destruction
 * unsubscribes the previous one.
 */
package com.cyvofen.main.settings.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.google.gson.JsonParser;
import com.veldetro.andriod.card.R;

import java.io.InputStream;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import service.ServerApi;

/**
 * The avatar page: shows the user's avatar; a picture picked from the gallery is uploaded
 * (AvatarUploadBody) and becomes the new avatar.
 */
public class AvatarSettingFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "AvatarSettingFragment";
    /**
     * Appended to ServerApi's base URL at upload time.
     */
    static final String UPLOAD_PATH = "/api/user/upload_avatar";
    /**
     * Request code that ties the picker's result back to this fragment in onActivityResult.
     */
    private static final int REQUEST_PICK = 1021;

    /** Implemented by the host activity. */
    public interface AvatarSettingListener {
        void onMenuItemSelected(@IdRes int itemId);

        void refreshFragments();
    }

    private AvatarSettingListener listener;
    private ImageView avatarView;
    private Subscription uploadSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener still works; only the refreshFragments call
        // is then skipped.
        if (context instanceof AvatarSettingListener) {
            listener = (AvatarSettingListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_avatar_setting, container, false);
        avatarView = root.findViewById(R.id.avatar);
        root.findViewById(R.id.avatar_album).setOnClickListener(this);
        showAvatar();
        return root;
    }

    private void showAvatar() {
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        // With no signed-in user, no image is loaded into the view.
        if (user != null) {
            PicassoUtil.loadAccountUserImage(getActivity(), user.getImage(), avatarView,
                    com.cyvofen.gameshow.R.drawable.defaultavatarbig_normal_default);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.avatar_album) {
            // ACTION_GET_CONTENT with an image MIME type lets any app that serves images answer
            // the request.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // nothing picked: the avatar stays
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            upload(data);
        }
    }

    private void upload(final Intent data) {
        // A second pick drops delivery of the first upload's result, so only the latest picture's
        // reply updates the user.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        // The application context is captured so that the background read holds no reference to
        // the activity.
        final Context context = getActivity().getApplicationContext();
        uploadSubscription = Observable.fromCallable(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                String reply = new AvatarUploadBody(in).post(ServerApi.INSTANCE.getBaseUrl() + UPLOAD_PATH);
                // The reply must be a JSON object with a string field named image. A missing field
                // or a non-JSON reply throws, and the error branch runs.
                return JsonParser.parseString(reply).getAsJsonObject().get("image").getAsString();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> {
                    // Runs on the main thread. The new image value is written into the current
                    // user record and stored again through setCurrentUser, so later reads of the
                    // current user see it.
                    UserRecord user = ActivityGuard.getInstance().getCurrentUser();
                    user.setImage(image);
                    ActivityGuard.getInstance().setCurrentUser(user);
                    onAuthResult(true);
                }, e -> {
                    Logger2.e(TAG, "upload avatar failed", e);
                    onAuthResult(false);
                });
    }

    /** The new avatar is set (true) or not: the user is told, and the pages show it. */
    public void onAuthResult(boolean success) {
        // With no activity attached there is nothing to show, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), success ? R.string.user_center_avatar_updated : R.string.user_center_avatar_failed,
                Toast.LENGTH_SHORT).show();
        if (success) {
            showAvatar();
            if (listener != null) {
                listener.refreshFragments();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending upload result from reaching callbacks that would touch the destroyed
        // views.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
    }
}
