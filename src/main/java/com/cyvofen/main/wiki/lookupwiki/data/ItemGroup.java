package com.cyvofen.main.wiki.lookupwiki.data;

import java.util.Collection;

/**
 * An item that holds several playable entries, played one after another as a group.
 */
public interface ItemGroup {
    Collection<AudioItem> getAudios();
}
