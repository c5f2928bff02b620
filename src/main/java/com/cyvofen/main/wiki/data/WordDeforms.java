/*
 * Builds the row list for a word's variant forms, either by taking an ExtendedWordInfo's list as
 * is or by assembling it from a TopicResourceV2's VariantInfo. It parcels the list as a count
 * followed by each row. The list may be null when nothing was found, and writeToParcel writes zero
 * for that case, so an unparceled object always has a non-null, possibly empty, list.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.VariantInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered label/value rows for a word's inflected forms and related parts of speech. On each row,
 * primaryText holds the label and secondaryText the form.
 */
public class WordDeforms implements Parcelable {
    private List<ExtendedWordInfo.WordDeform> deforms;

    protected WordDeforms() {
    }

    protected WordDeforms(Parcel in) {
        int deformSize = in.readInt();
        deforms = new ArrayList<>();
        for (int i = 0; i < deformSize; i++) {
            deforms.add(ExtendedWordInfo.WordDeform.CREATOR.createFromParcel(in));
        }
    }

    /**
     * Never returns null: missing or empty input gives an object whose list is null. Otherwise the
     * input's list is taken by reference, not copied, so later edits to it show up here.
     */
    public static WordDeforms fromExtendedInfo(ExtendedWordInfo input) {
        WordDeforms ret = new WordDeforms();
        if (input == null || input.wordDeforms == null || input.wordDeforms.isEmpty()) {
            return ret;
        }


        ret.deforms = input.wordDeforms;
        return ret;
    }

    @Nullable
    public static WordDeforms fromTopicResource(TopicResourceV2 resource) {
        if (resource == null
                || resource.getDict() == null
                || resource.getDict().variant_info == null) {
            return null;
        }

        VariantInfo variantInfo = resource.getDict().variant_info;
        WordDeforms ret = new WordDeforms();
        ret.deforms = new ArrayList<>();
        ret.deforms = appendDeform(ret.deforms, variantInfo.pl, "复数");
        ret.deforms = appendDeform(ret.deforms, variantInfo.third, "第三人称单数");
        ret.deforms = appendDeform(ret.deforms, variantInfo.ing, "现在分词");
        ret.deforms = appendDeform(ret.deforms, variantInfo.past, "过去式");
        ret.deforms = appendDeform(ret.deforms, variantInfo.done, "过去分词");
        ret.deforms = appendDeform(ret.deforms, variantInfo.er, "比较级");
        ret.deforms = appendDeform(ret.deforms, variantInfo.est, "最高级");
        // Blank separator row between inflections and related parts of speech
        if (ret.deforms != null
                && (!TextUtils.isEmpty(variantInfo.verb)
                || !TextUtils.isEmpty(variantInfo.noun)
                || !TextUtils.isEmpty(variantInfo.adj)
                || !TextUtils.isEmpty(variantInfo.adv)
                || !TextUtils.isEmpty(variantInfo.prep)
                || !TextUtils.isEmpty(variantInfo.conn))
                ) {
            // The separator is added only if at least one of the six later fields is non-empty, so
            // a word with only inflections gets no trailing blank row.
            ExtendedWordInfo.WordDeform partOfSpace = new ExtendedWordInfo.WordDeform();
            partOfSpace.primaryText = " ";
            partOfSpace.secondaryText = " ";
            ret.deforms.add(partOfSpace);
        }
        ret.deforms = appendDeform(ret.deforms, variantInfo.verb, "动词");
        ret.deforms = appendDeform(ret.deforms, variantInfo.noun, "名词");
        ret.deforms = appendDeform(ret.deforms, variantInfo.adj, "形容词");
        ret.deforms = appendDeform(ret.deforms, variantInfo.adv, "副词");
        ret.deforms = appendDeform(ret.deforms, variantInfo.prep, "介词");
        ret.deforms = appendDeform(ret.deforms, variantInfo.conn, "连词");


        return ret;
    }

    /**
     * Appends a label/value row only when item is non-empty, creating the list if source is null.
     * It returns the list the caller must keep, which is why every call reassigns ret.deforms.
     */
    private static List<ExtendedWordInfo.WordDeform> appendDeform(List<ExtendedWordInfo.WordDeform> source, String item, String label) {
        if (!TextUtils.isEmpty(item)) {
            if (source == null) {
                source = new ArrayList<>();
            }
            ExtendedWordInfo.WordDeform deform = new ExtendedWordInfo.WordDeform();
            deform.primaryText = label;
            deform.secondaryText = item;
            source.add(deform);
        }
        return source;
    }

    public List<ExtendedWordInfo.WordDeform> getDeforms() {
        return deforms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a zero count, matching the reader's loop.
        int size = deforms != null ? deforms.size() : 0;
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            deforms.get(i).writeToParcel(dest, flags);
        }
    }

    public static final Creator<WordDeforms> CREATOR = new Creator<WordDeforms>() {
        @Override
        public WordDeforms createFromParcel(Parcel in) {
            return new WordDeforms(in);
        }

        @Override
        public WordDeforms[] newArray(int size) {
            return new WordDeforms[size];
        }
    };
}
