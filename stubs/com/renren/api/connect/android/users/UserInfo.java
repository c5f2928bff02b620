// Stand-in for the Renren Connect SDK's user profile.
package com.renren.api.connect.android.users;

/**
 * Nothing sets these fields, so getters give null or 0.
 */
public class UserInfo {
    private String name;
    private int sex;
    private String mainurl;
    private String headurl;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getMainurl() {
        return mainurl;
    }

    public String getHeadurl() {
        return headurl;
    }
}
