package com.cyvofen.client.business.util.animation;

/**
 * Which end of an easing curve carries the motion.
 */
public class EasingType {

    public enum Type {
        IN, OUT, INOUT
    }
}
