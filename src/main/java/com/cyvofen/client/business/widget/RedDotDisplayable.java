package com.cyvofen.client.business.widget;

/**
 * A view that can show a red dot in its top right corner.
 */
public interface RedDotDisplayable {
    void setIgnorePadding(boolean flag);

    void setShowRedDot(boolean show);
}
