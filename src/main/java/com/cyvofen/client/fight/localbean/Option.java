/*
 * Holds one choice shown for a question: a meanCn text, a word and an image URL. fromNetwork
 * converts a single BBOption. listFromNetwork converts a collection in order and keeps null
 * elements as null entries. No toNetwork is defined, so options are converted only from the
 * network to the client.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBOption;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Option {
    private String meanCn;
    private String word;
    private String imageUrl;

    public static Option fromNetwork(BBOption networkOption) {
        return networkOption == null ? null : new Option(
                networkOption.getMean_cn(),
                networkOption.getWord(),
                networkOption.getImage_url()
        );
    }

    public static List<Option> listFromNetwork(Collection<? extends BBOption> list) {
        List<Option> dst = new LinkedList<>();
        for (BBOption l : list) {
            dst.add(fromNetwork(l));
        }
        return dst;
    }

    /**
     * The parameters follow the order used in fromNetwork. The setters run in reverse order, which
     * has no effect because each one sets a separate field.
     */
    public Option(String meanCn, String word, String imageUrl) {
        setImageUrl(imageUrl);
        setWord(word);
        setMeanCn(meanCn);
    }

    public String getMeanCn() {
        return meanCn;
    }

    public void setMeanCn(String meanCn) {
        this.meanCn = meanCn;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
