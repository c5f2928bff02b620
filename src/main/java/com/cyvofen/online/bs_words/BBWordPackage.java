package com.cyvofen.online.bs_words;

/**
 * One word's package as the words service (/rpc/words) sends it: the word, its meaning, phonetic,
 * example sentence and the names of its audio and picture. Fields 1, 2 ... of the struct in the
 * order declared (ThriftCalls).
 */
public class BBWordPackage {
    public int topic_id;
    public String word;
    public String mean_cn;
    public String accent;
    public String word_audio;
    public String sentence;
    public String sentence_trans;
    public String sentence_audio;
    public String image;
}
