package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

import java.util.List;

/**
 * A word's dictionary entry: the word, its accents and audio, its Chinese and English meanings,
 * its example sentences, its forms, its synonyms and antonyms and the exams it appears in.
 */
public class WordDictV2 implements ThriftCalls.Struct {
    public WordBasicInfo word_basic_info;
    public List<MeanInfo> chn_means;
    public List<MeanInfo> en_means;
    public List<SentenceInfo> sentences;
    public VariantInfo variant_info;
    public List<SynAntInfo> synonyms;
    public List<SynAntInfo> antonyms;
    public List<String> exams;

    public WordBasicInfo getWord_basic_info() {
        return word_basic_info;
    }

    public List<MeanInfo> getChn_means() {
        return chn_means;
    }

    public List<MeanInfo> getEn_means() {
        return en_means;
    }

    public List<SentenceInfo> getSentences() {
        return sentences;
    }

    public VariantInfo getVariant_info() {
        return variant_info;
    }

    public List<String> getExams() {
        return exams;
    }

    @Override
    public Object[] fields() {
        return new Object[] {word_basic_info, chn_means, en_means, sentences, variant_info, synonyms, antonyms, exams};
    }
}
