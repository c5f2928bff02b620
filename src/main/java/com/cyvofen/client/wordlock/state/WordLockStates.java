/*
 * Groups small mutable holder classes, each wrapping one or a few fields with plain getters and
 * setters, with no synchronisation or validation. Client code can share a piece of UI or playback
 * state by passing a holder by reference. Each holder keeps the last value set, and starts at
 * false, zero, null or the -1 set below. Int fields accept any value, not only the listed
 * constants.
 */
package com.cyvofen.client.wordlock.state;

import android.graphics.Point;

import com.cyvofen.client.wordlock.data.WordInfo;

import java.io.File;

/**
 * States used in wordlock client
 *
 */
public class WordLockStates {

    /**
     * Holds one of the four STATE_ constants by convention; it starts at 0, which is STATE_IDLE,
     * because the field has no initialiser.
     */
    public static final class ModeState {

        public static final int STATE_IDLE = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_READY = 2;
        public static final int STATE_FAILED = 3;

        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    public static final class ReadyState {
        private boolean ready = false;

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public boolean isReady() {
            return ready;
        }
    }

    /**
     * Pairs a word with a selection flag; the word stays null until setWord is called.
     */
    public static final class WordState {
        private WordInfo word;

        private boolean selected = false;

        public void setWord(WordInfo word) {
            this.word = word;
        }

        public WordInfo getWord() {
            return word;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public static final class IndexState {
        /**
         * -1 means no index has been set, which keeps it distinct from index 0.
         */
        private int index = -1;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public static final class SwitchState {
        private boolean active = false;

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }

    public static final class PressState {
        private boolean pressed = false;

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        public boolean isPressed() {
            return pressed;
        }
    }

    public static final class PlaybackState {

        public static final int MODE_PLAY = 0;
        public static final int MODE_PAUSE = 1;

        private long duration;

        /**
         * step starts at MODE_PLAY and repeat at false; setStep stores any int without checking it
         * against the two MODE_ constants.
         */
        private int step = MODE_PLAY;

        private boolean repeat = false;

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setRepeat(boolean repeat) {
            this.repeat = repeat;
        }

        public long getDuration() {
            return duration;
        }

        public int getStep() {
            return step;
        }

        public boolean isRepeat() {
            return repeat;
        }
    }

    public static final class PositionState {

        private long id;

        /**
         * The Point is created once and updated in place, and getPosition returns that same
         * object. A caller that keeps it sees later setPosition calls, and a caller that changes
         * it changes this state.
         */
        private Point position = new Point();

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPosition(int x, int y) {
            position.x = x;
            position.y = y;
        }

        public Point getPosition() {
            return position;
        }
    }

    /**
     * State indicate if a state is dirty
     */
    public static final class DirtyState {
        private boolean dirty = false;

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }

        public boolean isDirty() {
            return dirty;
        }
    }

    public static final class TimeState {

        public static final int KIND_FIRST = 0;
        public static final int KIND_SECOND = 1;
        public static final int KIND_THIRD = 2;

        private long timestamp;

        /**
         * -1 until setKind is called, which lies outside the three KIND_ constants, so no kind can
         * be told apart from KIND_FIRST.
         */
        private int kind = -1;

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getKind() {
            return kind;
        }

        public long getTimestamp() {
            return timestamp;
        }

    }

    public static final class FileState {
        private File file;

        public File getFile() {
            return file;
        }

        public void setFile(File fileInfo) {
            this.file = fileInfo;
        }
    }

    public static final class ScaleState {
        /**
         * Starts at 0.0f, not 1.0f, until setScale is called.
         */
        private float scale;

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    public static final class ToggleState {
        /**
         * Defaults to false until setEnabled is called.
         */
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
