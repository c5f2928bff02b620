// Stand-in for the Renren Connect SDK's users.getInfo request: the user ids and fields asked for.
package com.renren.api.connect.android.users;

public class UsersGetInfoRequestParam {
    private final String[] uids;
    private String fields;

    public UsersGetInfoRequestParam(String[] uids) {
        this.uids = uids;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }
}
