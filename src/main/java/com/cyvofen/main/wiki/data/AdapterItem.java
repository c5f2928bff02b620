package com.cyvofen.main.wiki.data;

/**
 * A row of the wiki list: its data, the section it starts (start) and the one it jumps to (end),
 * and six display flags.
 */
public interface AdapterItem<T> {
    T getData();

    int getStart();

    int getEnd();

    void setFlag1(boolean flag);

    void setFlag2(boolean flag);

    void setFlag3(boolean flag);

    void setFlag4(boolean flag);

    void setFlag5(boolean flag);

    void setFlag6(boolean flag);

    boolean isFlag1();

    boolean isFlag2();

    boolean isFlag3();

    boolean isFlag4();

    boolean isFlag5();

    boolean isFlag6();
}
