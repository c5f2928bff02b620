// Stand-in for the Tencent XG push SDK's XGPushClickedResult (not served by the registry).
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
}
