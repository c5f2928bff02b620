package com.cyvofen.main.wiki.lookupwiki.data;

/**
 * The blank foot of the lookup page.
 */
public class WikiFooterItem extends BaseItem {
}
