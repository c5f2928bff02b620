// Stand-in for the Umeng feedback SDK: it keeps the user's contact details; the feedback screen
// it would open is Umeng's own and is not here.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void startFeedbackActivity() {
    }
}
