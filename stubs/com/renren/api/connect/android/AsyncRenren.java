// Stand-in for the Renren Connect SDK's asynchronous API: Renren is not reachable here, so each
// request ends in a fault.
package com.renren.api.connect.android;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

public class AsyncRenren {
    public AsyncRenren(Renren renren) {
    }

    public void getUsersInfo(UsersGetInfoRequestParam param,
            AbstractRequestListener<UsersGetInfoResponseBean> listener) {
        listener.onFault(new IllegalStateException("Renren is not available"));
    }
}
