/*
 * Abstract base that keeps the last input it has seen. asChangeFilter returns a predicate that
 * compares each value with the stored one through isDifferent and then stores it, and asConverter
 * maps values through convert. Each filter call replaces the stored value, so the first comparison
 * is against null.
 */
package com.cyvofen.gameshow.data.converter;

import rx.functions.Func1;

public abstract class ChangeConverter<O,I> {

    private I lastValue;

    public abstract boolean isDifferent(I previous, I current);

    public abstract O convert(I value);

    private boolean updateAndCheck(I value) {
        boolean isChanged = isDifferent(lastValue, value);
        lastValue = value;
        return isChanged;
    }

    public Func1<I, O> asConverter() {
        return new Func1<I, O>() {
            @Override
            public O call(I value) {
                return convert(value);
            }
        };
    }

    public Func1<I, Boolean> asChangeFilter() {
        return new Func1<I, Boolean>() {
            @Override
            public Boolean call(I value) {
                return updateAndCheck(value);
            }
        };
    }
}
