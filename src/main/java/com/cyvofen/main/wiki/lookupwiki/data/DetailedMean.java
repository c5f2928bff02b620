/*
 * Regroups a topic's Chinese meanings and example sentences into one flat display list in which
 * each meaning is followed by its own sentences. build indexes the meanings by id and the
 * sentences by the meaning id they reference. flatten then walks the meanings in their original
 * order to produce items. getAudios returns every grouped sentence as playable audio, including
 * sentences whose meaning id matches no meaning.
 */
package com.cyvofen.main.wiki.lookupwiki.data;

import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.NoProguard;
import com.cyvofen.online.resource_api.MeanInfo;
import com.cyvofen.online.resource_api.SentenceInfo;
import com.cyvofen.online.resource_api.TopicResourceV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 词义详细信息。
 * 将词数据释义，例句组合重新组装到一起
 *
 * // 类型 释义（可能有多条）
 * type, means
 *
 * // 例句（可能有多条）
 * 例句
 * 翻译
 */
public class DetailedMean extends BaseItem implements ItemGroup {

    private Map<Long, CnMean> cnMeanById;
    /**
     * Keys are the chn_mean_id values of the sentences, which need not match any meaning id; each
     * list keeps the sentences in source order.
     */
    private Map<Long, List<SentenceItem>> sentencesByMeanId;

    /**
     * A mixed raw list of CnMean and SentenceItem objects, so consumers dispatch on the type of
     * each element.
     */
    public List items;

    public static DetailedMean build(TopicResourceV2 topicResource) {
        // Both lists must be non-empty: a word with meanings but no sentences gets no DetailedMean
        // at all.
        if (null == topicResource
                || null == topicResource.getDict()
                || CollectionUtils.isEmpty(topicResource.getDict().getChn_means())
                || CollectionUtils.isEmpty(topicResource.getDict().getSentences())) {
            return null;
        }

        List<MeanInfo> meanList = topicResource.getDict().getChn_means();
        List<SentenceInfo> sentenceList = topicResource.getDict().getSentences();

        DetailedMean ret = new DetailedMean();
        ret.cnMeanById = new HashMap<>();
        ret.sentencesByMeanId = new HashMap<>();

        for (MeanInfo meanInfo : meanList) {
            // If a meaning id repeats, the map keeps only the last CnMean for it.
            ret.cnMeanById.put(meanInfo.getId(), CnMean.from(meanInfo));
        }

        for (SentenceInfo sentenceInfo: sentenceList) {
            List<SentenceItem> itemList = ret.sentencesByMeanId.get(sentenceInfo.getChn_mean_id());
            if (null == itemList) {
                itemList = new ArrayList<>();
                ret.sentencesByMeanId.put(sentenceInfo.getChn_mean_id(), itemList);
            }

            itemList.add(SentenceItem.fromSentence(topicResource, sentenceInfo));
        }

        ret.items = flatten(ret, meanList);

        return ret;
    }

    /**
     * Example: meanings A (id 1) and B (id 2) with sentences s1→1, s2→2 and s3→1 give [A, s1 index
     * 1, s3 index 2, B, s2 index 1]; the index restarts at 1 under each meaning.
     */
    private static List flatten(DetailedMean detailedMean, List<MeanInfo> meanInfoList) {
        List<Object> ret = new ArrayList<>();
        for (MeanInfo meanInfo : meanInfoList) {
            Long id = meanInfo.id;
            ret.add(detailedMean.cnMeanById.get(id));
            List<SentenceItem> sentences = detailedMean.sentencesByMeanId.get(id);
            // 有些词义并无例句
            if (!CollectionUtils.isEmpty(sentences)) {
                for (int i = 0; i < sentences.size(); ++i) {
                    SentenceItem item = sentences.get(i);
                    item.index = i + 1;
                    ret.add(item);
                }
            }
        }

        return ret;
    }

    @Override
    public Collection<AudioItem> getAudios() {
        List<AudioItem> ret = new ArrayList<>();
        // Values come in HashMap order, so the audios are not in display order.
        for (List<SentenceItem> sentenceItems : sentencesByMeanId.values()) {
            ret.addAll(sentenceItems);
        }

        return ret;
    }

    public static class CnMean implements NoProguard {
        public String type;
        public String mean;

        public static CnMean from(MeanInfo mean) {
            CnMean item = new CnMean();
            item.type = mean.mean_type;
            item.mean = mean.mean;

            return item;
        }
    }
}
