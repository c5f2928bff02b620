/*
 * Defines eleven bucket identifiers, ID_NEW followed by ID_0 to ID_9, each holding its position as
 * an int from 0 to 10. A reflective static block indexes them by value, so getByValue turns a list
 * index back into an identifier and getNextId steps one bucket higher. The constructor is private,
 * so these constants are the only instances and callers compare them with ==.
 */
package com.cyvofen.client.algorithm.buckit;

import java.lang.reflect.Field;

public class BucketInListId {

    /**
     * Each initializer below takes the current value and then increments it, so declaration order
     * fixes the values and idx ends at 11.
     */
    private static int idx = 0;

    public static final BucketInListId ID_NEW = new BucketInListId(idx++);
    public static final BucketInListId ID_0 = new BucketInListId(idx++);
    public static final BucketInListId ID_1 = new BucketInListId(idx++);
    public static final BucketInListId ID_2 = new BucketInListId(idx++);
    public static final BucketInListId ID_3 = new BucketInListId(idx++);
    public static final BucketInListId ID_4 = new BucketInListId(idx++);
    public static final BucketInListId ID_5 = new BucketInListId(idx++);
    public static final BucketInListId ID_6 = new BucketInListId(idx++);
    public static final BucketInListId ID_7 = new BucketInListId(idx++);
    public static final BucketInListId ID_8 = new BucketInListId(idx++);
    public static final BucketInListId ID_9 = new BucketInListId(idx++);

    private static final BucketInListId[] MAP;

    static {
        // Static initializers run in source order, so by now every constant exists and idx equals
        // their count.
        MAP = new BucketInListId[idx];
        Field[] fields = BucketInListId.class.getDeclaredFields();
        for (Field f : fields) {
            // The prefix test keeps reflection away from idx, MAP and the instance field value,
            // which f.get(null) cannot read.
            if (f.getName().startsWith("ID_")) {
                try {
                    BucketInListId b = (BucketInListId) f.get(null);
                    MAP[b.value] = b;
                } catch (Exception ignored) {

                }
            }
        }
    }

    public static BucketInListId getByValue(int value) {
        if (value >= 0 && value < MAP.length) {
            return MAP[value];
        }

        return null;
    }

    public static int getSize() {
        return idx;
    }

    public int getValue() {
        return value;
    }

    /**
     * Adds one and clamps at ID_9, so ID_NEW (0) gives ID_0 (1), ID_3 gives ID_4, and ID_9 stays
     * ID_9.
     */
    public BucketInListId getNextId() {
        int nv = this.value + 1;

        if (nv > ID_9.value) {
            nv = ID_9.value;
        }

        if (nv < ID_NEW.value) {
            nv = ID_NEW.value;
        }

        return MAP[nv];
    }

    @Override
    public String toString() {
        return String.format("bid[%d]", this.value);
    }

    // ============================= private =============================

    private int value;

    private BucketInListId(int v) {
        this.value = v;
    }

    public static void main(String[] args) {
        for (BucketInListId b : MAP) {
            System.out.println(b.getValue());
        }
    }

}
