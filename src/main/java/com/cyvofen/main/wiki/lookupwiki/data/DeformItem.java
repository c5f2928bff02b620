/*
 * Builds the list of inflected and derived forms of a word from a topic's variant_info, and pairs
 * each non-empty form with a Chinese label. fromTopic walks thirteen variant fields in a fixed
 * order, from plural through conjunction, and addDeform appends an entry only when a field has
 * text. The list therefore keeps that order and may end up empty, but not null.
 */
package com.cyvofen.main.wiki.lookupwiki.data;

import android.text.TextUtils;

import com.cyvofen.main.wiki.data.ExtendedWordInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.VariantInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 词的变形Item
 */
public class DeformItem extends BaseItem {
    private List<ExtendedWordInfo.WordDeform> deforms;
    public String word;

    public static DeformItem fromTopic(TopicResourceV2 topic) {
        // Returns null only when the topic, its dict or variant_info is missing; a variant with no
        // forms still yields an item whose list is empty.
        if (null == topic || null == topic.getDict() || null == topic.getDict().variant_info) {
            return null;
        }

        VariantInfo variant = topic.getDict().variant_info;

        DeformItem deformItem = new DeformItem();
        deformItem.deforms = new ArrayList<>();

        // Example: with only pl and past set, deforms ends as [复数 with the plural form, 过去式 with
        // the past form]. The labels read plural, third person singular, present participle, past
        // tense, past participle, comparative, superlative, verb, noun, adjective, adverb,
        // preposition and conjunction.
        deformItem.deforms = addDeform(deformItem.deforms, variant.pl, "复数");
        deformItem.deforms = addDeform(deformItem.deforms, variant.third, "第三人称单数");
        deformItem.deforms = addDeform(deformItem.deforms, variant.ing, "现在分词");
        deformItem.deforms = addDeform(deformItem.deforms, variant.past, "过去式");
        deformItem.deforms = addDeform(deformItem.deforms, variant.done, "过去分词");
        deformItem.deforms = addDeform(deformItem.deforms, variant.er, "比较级");
        deformItem.deforms = addDeform(deformItem.deforms, variant.est, "最高级");
        deformItem.deforms = addDeform(deformItem.deforms, variant.verb, "动词");
        deformItem.deforms = addDeform(deformItem.deforms, variant.noun, "名词");
        deformItem.deforms = addDeform(deformItem.deforms, variant.adj, "形容词");
        deformItem.deforms = addDeform(deformItem.deforms, variant.adv, "副词");
        deformItem.deforms = addDeform(deformItem.deforms, variant.prep, "介词");
        deformItem.deforms = addDeform(deformItem.deforms, variant.conn, "连词");
        deformItem.word = topic.getDict().getWord_basic_info().word;

        return deformItem;
    }

    private static List<ExtendedWordInfo.WordDeform> addDeform(List<ExtendedWordInfo.WordDeform> deforms, String deform, String desc) {
        // TextUtils.isEmpty treats null and an empty string alike, so an absent form adds no
        // entry.
        if (!TextUtils.isEmpty(deform)) {
            if (null == deforms) {
                deforms = new ArrayList<>();
            }
            ExtendedWordInfo.WordDeform item = new ExtendedWordInfo.WordDeform();
            // desc goes in primaryText and the form text in secondaryText.
            item.primaryText = desc;
            item.secondaryText = deform;

            deforms.add(item);
        }
        return deforms;
    }

    public List<ExtendedWordInfo.WordDeform> getDeforms() {
        return deforms;
    }
}
