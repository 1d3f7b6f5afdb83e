// Stands in for the EasingInterpolator library: eases animation time along the chosen curve (QUART_OUT).
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        return 1 - (float) Math.pow(1 - input, 4);
    }
}
