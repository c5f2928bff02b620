package com.cyvofen.client.business.dataset.models.lookup;

/**
 * A dictionary entry of one topic: the word, its Chinese meaning and phonetic.
 */
public class DictionaryRecord {
    public int topicId;
    public String word;
    public String meanCn;
    public String accent;
}
