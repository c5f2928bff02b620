package com.cyvofen.gameshow.data.converter;

import rx.functions.Func1;

/**
 * Pairs a plain mapping with a stateful filter that compares each input against the previous one.
 */
public abstract class ChangeConverter<O,I> {

    private I lastValue;

    public abstract boolean isDifferent(I v1, I v2);

    public abstract O convert(I value);

    /**
     * lastValue is always replaced, even when no change is reported. The very first call compares
     * against null.
     */
    private boolean updateAndCheck(I v) {
        boolean isChanged = isDifferent(lastValue, v);
        lastValue = v;
        return isChanged;
    }

    public Func1<I, O> asConverter() {
        return new Func1<I, O>() {
            @Override
            public O call(I o) {
                return convert(o);
            }
        };
    }

    /**
     * The returned filter keeps state in lastValue, so one instance should serve a single stream.
     */
    public Func1<I, Boolean> asChangeFilter() {
        return new Func1<I, Boolean>() {
            @Override
            public Boolean call(I o) {
                return updateAndCheck(o);
            }
        };
    }
}
