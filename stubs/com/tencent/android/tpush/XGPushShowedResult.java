// Stand-in for the Tencent XG push SDK's XGPushShowedResult (not served by the registry).
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushShowedResult implements Serializable {
}
