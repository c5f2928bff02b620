// Stand-in for the Tencent XG push SDK's operation callback (not served by the registry).
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
