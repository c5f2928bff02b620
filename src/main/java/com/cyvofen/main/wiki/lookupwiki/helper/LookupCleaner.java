package com.cyvofen.main.wiki.lookupwiki.helper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.cyvofen.main.wiki.lookupwiki.data.AudioItem;
import com.veldetro.andriod.card.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The lookup page's playing marks: one voice animation an audio (a word's accent, a sentence),
 * kept while the page lives and let go when it closes.
 */
public final class LookupCleaner {

    private static final Map<AudioItem, AnimationDrawable> animations = new HashMap<>();

    private LookupCleaner() {
    }

    public static synchronized AnimationDrawable getAudioAnimation(Context context, AudioItem item) {
        AnimationDrawable animation = animations.get(item);
        if (animation == null) {
            animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animation_searchwords_voice);
            animations.put(item, animation);
        }
        return animation;
    }

    public static AnimationDrawable createVoiceAnimation(Context context, AudioItem item) {
        return getAudioAnimation(context, item);
    }

    /** The page closed: its animations are stopped and let go. */
    public static synchronized void clean() {
        for (AnimationDrawable animation : animations.values()) {
            animation.stop();
        }
        animations.clear();
    }
}
