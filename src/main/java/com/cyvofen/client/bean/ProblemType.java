package com.cyvofen.client.bean;

/**
 * 任务类型
 * SENTENCE_PIC: 句子配虚拟图
 * WORD_PIC: 单词配虚拟图
 * WORD_CHINESE: 单词配中文
 */
public enum ProblemType
{
    /**
     * Problem.getType maps a negative score here, 2 to WORD_CHINESE, and anything else to
     * WORD_PIC.
     */
    SENTENCE_PIC, 
    WORD_PIC,
    WORD_CHINESE;
}
