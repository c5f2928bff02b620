/*
 * Base for converters that pair an Rx filter, which passes only inputs that differ from the last
 * one seen, with a mapping function.
 */
package com.cyvofen.gameshow.data.converter;

import rx.functions.Func1;

public abstract class DiffConverter<O, I> {

    /**
     * Shared by every filter that changeFilter returns, and null until the first input, so each
     * isChanged must accept a null old value.
     */
    private I previous;

    public abstract O convert(I data);

    public abstract boolean isChanged(I previous, I now);

    private boolean recordChange(I now) {

        // The comparison runs before the overwrite, and the input is stored even when it is
        // rejected, so the next comparison is against the latest input.
        boolean changed = isChanged(previous, now);
        previous = now;
        return changed;
    }

    public Func1<I, Boolean> changeFilter() {
        return new Func1<I, Boolean>() {
            @Override
            public Boolean call(I input) {
                return recordChange(input);
            }
        };
    }

    public Func1<I, O> toFunction() {
        return new Func1<I, O>() {
            @Override
            public O call(I input) {
                return convert(input);
            }
        };
    }

}
