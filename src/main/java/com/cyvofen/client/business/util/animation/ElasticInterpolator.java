package com.cyvofen.client.business.util.animation;

import android.view.animation.Interpolator;

/**
 * Elastic easing: the value overshoots and swings back like a spring. amplitude is the height of
 * the swing (below 1 it is 1), period its length as a part of the whole time (0 means 0.3).
 */
public class ElasticInterpolator implements Interpolator {

    private final EasingType.Type type;
    private final float amplitude;
    private final float period;

    public ElasticInterpolator(EasingType.Type type, float amplitude, float period) {
        this.type = type;
        this.amplitude = amplitude;
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        switch (type) {
            case IN:
                return in(t);
            case INOUT:
                return t < 0.5f ? in(t * 2) / 2 : 0.5f + out(t * 2 - 1) / 2;
            default:
                return out(t);
        }
    }

    private float shift(float a, float p) {
        return a <= 1 ? p / 4 : (float) (p / (2 * Math.PI) * Math.asin(1 / a));
    }

    private float in(float t) {
        if (t <= 0 || t >= 1) {
            return t <= 0 ? 0 : 1;
        }
        float p = period == 0 ? 0.3f : period;
        float a = Math.max(amplitude, 1);
        float s = shift(a, p);
        t -= 1;
        return (float) (-(a * Math.pow(2, 10 * t) * Math.sin((t - s) * (2 * Math.PI) / p)));
    }

    private float out(float t) {
        if (t <= 0 || t >= 1) {
            return t <= 0 ? 0 : 1;
        }
        float p = period == 0 ? 0.3f : period;
        float a = Math.max(amplitude, 1);
        float s = shift(a, p);
        return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1);
    }
}
