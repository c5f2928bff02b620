// Stand-in for the Renren Connect SDK's users.getInfo answer: the users found.
package com.renren.api.connect.android.users;

import java.util.ArrayList;

public class UsersGetInfoResponseBean {
    private final ArrayList<UserInfo> usersInfo = new ArrayList<UserInfo>();

    public ArrayList<UserInfo> getUsersInfo() {
        return usersInfo;
    }
}
