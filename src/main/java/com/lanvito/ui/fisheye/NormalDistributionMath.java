/*
 * Computes a bell-shaped zoom curve that peaks at x = 0 and falls off on both sides.
 */
package com.lanvito.ui.fisheye;

public class NormalDistributionMath {

    double mean = 0, deviation = 0.4;

    private float mZoomFactor = 1.5f;

    public NormalDistributionMath(float zoomFactor) {
        mZoomFactor = zoomFactor;
    }

    public NormalDistributionMath() {
        this(1.5f);
    }

    // Gaussian density at (x * zoom factor), scaled by the zoom factor
    public double caculate(double x) {
        double power = -(Math.pow(mZoomFactor * x - mean, 2) / (2d * (Math
                .pow(deviation, 2))));
        // Peak height at x = 0: with deviation 0.4 and factor 3.5 it is about 3.49, and with
        // factor 2 about 1.99.
        double px = 1 / (Math.sqrt(2 * Math.PI) * deviation) * mZoomFactor;
        px = px * Math.pow(Math.E, power);
        return px;
    }
}
