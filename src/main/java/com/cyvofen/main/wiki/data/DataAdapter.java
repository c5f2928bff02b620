/*
 * Base for wiki list items. Each one keeps a start and end value, an optional parent item and six
 * boolean flags packed into one int. Subclasses call writeBaseFields first in writeToParcel and
 * super(Parcel) first when reading, so parent, start, end and flags keep the same order on both
 * sides. Listeners use the set/is pairs to mark items; for example, flag1 follows sentence play
 * state and flag4 marks an expanded anchor.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class DataAdapter<T> implements Parcelable, AdapterItem<T> {

    // Bit masks kept in flags
    static final int FLAG1 = 1;
    static final int FLAG2 = 2;
    static final int FLAG3 = 4;
    static final int FLAG4 = 8;
    static final int FLAG5 = 16;
    static final int FLAG6 = 32;

    private int start;
    private int end;
    /**
     * The six bits are packed together. For example, setting flags 1 and 4 gives 1 | 8 = 9, and
     * isFlag4 then tests 9 & 8 == 8.
     */
    private int flags;
    /**
     * Written with writeParcelable, so it may be null. A non-null parent writes its own parent in
     * turn, so the whole chain is parceled.
     */
    private DataAdapter parent;

    DataAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    DataAdapter(Parcel source) {
        // This class's loader is used to find the parent's CREATOR when it is read back.
        parent = source.readParcelable(DataAdapter.class.getClassLoader());
        start = source.readInt();
        end = source.readInt();
        flags = source.readInt();
    }

    /**
     * The flags parameter is the Parcel write flags and is not the field of the same name; that is
     * why the field is written as this.flags.
     */
    void writeBaseFields(Parcel dest, int flags) {
        dest.writeParcelable(parent, flags);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(this.flags);
    }

    public void setParent(DataAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void setFlag1(boolean flag) {
        // Setting ORs the bit in and clearing ANDs with its complement, so the other five bits are
        // left unchanged.
        if (flag) {
            flags |= FLAG1;
        } else {
            flags &= ~FLAG1;
        }
    }

    @Override
    public void setFlag2(boolean flag) {
        if (flag) {
            flags |= FLAG2;
        } else {
            flags &= ~FLAG2;
        }
    }

    @Override
    public void setFlag3(boolean flag) {
        if (flag) {
            flags |= FLAG3;
        } else {
            flags &= ~FLAG3;
        }
    }

    @Override
    public void setFlag4(boolean flag) {
        if (flag) {
            flags |= FLAG4;
        } else {
            flags &= ~FLAG4;
        }
    }

    @Override
    public void setFlag5(boolean flag) {
        if (flag) {
            flags |= FLAG5;
        } else {
            flags &= ~FLAG5;
        }
    }

    @Override
    public void setFlag6(boolean flag) {
        if (flag) {
            flags |= FLAG6;
        } else {
            flags &= ~FLAG6;
        }
    }

    @Override
    public boolean isFlag1() {
        // Tests only this bit, so the result does not depend on the other flags.
        return (flags & FLAG1) == FLAG1;
    }

    @Override
    public boolean isFlag2() {
        return (flags & FLAG2) == FLAG2;
    }

    @Override
    public boolean isFlag3() {
        return (flags & FLAG3) == FLAG3;
    }

    @Override
    public boolean isFlag4() {
        return (flags & FLAG4) == FLAG4;
    }

    @Override
    public boolean isFlag5() {
        return (flags & FLAG5) == FLAG5;
    }

    @Override
    public boolean isFlag6() {
        return (flags & FLAG6) == FLAG6;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    public DataAdapter getParent() {
        return parent;
    }
}
