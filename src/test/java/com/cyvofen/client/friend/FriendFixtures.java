package com.cyvofen.client.friend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.online.bs_socials.BBFriendInfo;
import com.cyvofen.online.bs_socials.BBFriendMsg;
import com.cyvofen.online.bs_socials.BBFriendMsgType;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A signed-in user, friend messages as the social service sends them, and waiting on the main thread. */
public final class FriendFixtures {
    private FriendFixtures() {
    }

    public static void signIn(Context context) {
        UserRecord record = new UserRecord();
        record.setToken("tok-me");
        record.setNickName("me");
        AccountUtil.updateField(context, record, "token");
    }

    public static BBFriendMsg message(long id, BBFriendMsgType type, String name, int vocab) {
        BBFriendMsg msg = new BBFriendMsg();
        msg.msg_id = id;
        msg.msg_type = type.getValue();
        msg.friend_info = new BBFriendInfo();
        msg.friend_info.publickey = "key-" + name;
        msg.friend_info.nickname = name;
        msg.friend_info.vocab_count = vocab;
        return msg;
    }

    /** Runs the main thread's tasks (delayed ones too) until done or 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** Measures and lays out the view at a phone's size, so that its lists make their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
