// Stand-in for the Umeng feedback SDK's user contact details.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> remark;

    public Map<String, String> getRemark() {
        return remark;
    }

    public void setRemark(Map<String, String> remark) {
        this.remark = remark;
    }
}
