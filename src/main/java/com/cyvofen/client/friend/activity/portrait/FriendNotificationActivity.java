/*
 * Shows the user's friend notification messages in a list, fetching them again through
 * SocialNetwork each time the screen resumes. onCreate builds the views, dialog and adapter that
 * showState later toggles between loading, list, empty and error states. The request is tagged
 * with TAG, and onDestroy cancels requests under that same tag.
 */
package com.cyvofen.client.friend.activity.portrait;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.widget.LoadingDialog;
import com.cyvofen.client.friend.R;
import com.cyvofen.client.friend.adapter.portrait.FriendNotificationAdapter;
import com.cyvofen.client.friend.model.SocialNetwork;
import com.cyvofen.client.friend.model.UIState;
import com.cyvofen.online.bs_socials.BBFriendMsg;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Registers itself as the click listener, and only the back view is wired to it.
 */
public class FriendNotificationActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * loadNotifications and onDestroy both use this as the request tag, so the two must stay the
     * same value.
     */
    public static final String TAG = FriendNotificationActivity.class.getSimpleName();

    private TextView titleView;

    private RecyclerView notificationList;

    private FriendNotificationAdapter adapter;

    private View emptyView;

    private LoadingDialog loadingDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, FriendNotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard may take over this launch; then no views are set up
        if (ActivityGuard.getInstance().reloginIfNeeded(this)) {
            return;
        }
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.AppCompatStandardDefault);
        setContentView(R.layout.friend_notification_activity_portrait);

        findViewById(R.id.back).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        notificationList = (RecyclerView) findViewById(R.id.notifications);
        notificationList.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // A fixed colour drawable replaces the decoration's default divider between rows.
        decoration.setDrawable(new ColorDrawable(0xffd1c5b6));
        notificationList.addItemDecoration(decoration);
        adapter = new FriendNotificationAdapter(this);
        notificationList.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);

        loadingDialog = new LoadingDialog(this);
        // Back may cancel the loading dialog but a touch outside may not; cancelling finishes the
        // activity rather than leaving a blank screen.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThriftRequestManager.getInstance().cancelByTag(TAG);
        // Dismissing a still-showing dialog here keeps its window from outliving the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics failures are caught and printed so they never interrupt the lifecycle
        // callback.
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every resume, so returning to this screen refreshes the list and starts a new
        // request each time.
        loadNotifications();
    }

    /**
     * Each state sets the dialog and both views together. LOADING uses GONE for the list, while
     * EMPTY and ERROR use INVISIBLE.
     */
    private void showState(UIState state) {
        switch (state) {
            case LOADING: {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                notificationList.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            }
            case COMPLETE: {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                notificationList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            }
            case EMPTY: {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                notificationList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            }
            case ERROR: {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                notificationList.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.GONE);
                // Only the error state shows a toast, a short message asking the user to retry on
                // a stable network.
                Toast.makeText(this, "请在稳定的网络下重试", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    private void loadNotifications() {
        // The dialog appears first and stays up until a callback picks another state.
        showState(UIState.LOADING);
        SocialNetwork.fetchNotifications(TAG, new SocialNetwork.Listener() {
            // The adapter always receives the new list, even an empty one, so old rows disappear
            // before EMPTY is shown. For example, zero messages clear the list and show the empty
            // view, while three messages show the list.
            public void handleMessages(List<BBFriendMsg> messages) {
                adapter.setMessages(messages);
                showState(messages.isEmpty() ? UIState.EMPTY : UIState.COMPLETE);
            }

            @Override
            public void onError(Exception e) {
                showState(UIState.ERROR);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(Object result) {
                // The unchecked cast relies on the fetch delivering a list of BBFriendMsg.
                handleMessages((List<BBFriendMsg>) result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is ignored.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
