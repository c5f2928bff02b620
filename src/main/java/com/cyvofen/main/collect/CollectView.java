package com.cyvofen.main.collect;

import android.content.Context;

import com.cyvofen.client.business.dataset.models.CollectWordRecord;

/**
 * 收藏按钮所在的界面：提供当前单词与上下文；显示收藏状态的界面再实现 setCollected 与 setCollectEnabled
 */
public interface CollectView {

    CollectWordRecord getCollectWord();

    /**
     * Null once the view is detached.
     */
    Context getContext();

    default void setCollected(boolean collected) {
    }

    default void setCollectEnabled(boolean enabled) {
    }
}
