/*
 * Holds a list of samples and, once built, answers value and slope queries through a nested
 * fitter. The fitter pairs a three-column CurveFit over sample positions with an Oscillator
 * weighted at those positions. The outer getValue and getSlope read the fitter field, which only
 * build sets, so build must run first with at least one sample. CurveFitter.build must likewise
 * run before that class's own getters, because it allocates the scratch arrays they write into.
 */
package app.spline;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.Oscillator;

public abstract class CurveSet {
    private CurveFit curveFit;
    private CurveFitter fitter;
    private String name;
    private int splineType = 0;
    private String tag = null;
    public int type = 0;

    /**
     * Narrows the fitter's double result to float; fitter is null until build runs with samples,
     * so calling this earlier throws a NullPointerException.
     */
    public float getSlope(float position) {
        return (float) this.fitter.getSlope(position);
    }

    public float getValue(float position) {
        return (float) this.fitter.getValue(position);
    }

    abstract static class Sample {
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * period is handed to the fitter. With no samples nothing is built and fitter stays unset.
     */
    public void build(float period) {
        int size = this.samples.size();
        if (size != 0) {
            Collections.sort(this.samples, new Comparator() {
                @Override
                public int compare(Object first, Object second) {
                    return compareSamples(null, null);
                }

                private int compareSamples(Sample firstSample, Sample secondSample) {
                    throw null;
                }
            });
            double[] times = new double[this.samples.size()];
            double[][] values = (double[][]) Array.newInstance(Double.TYPE, new int[]{size, 3});
            // The fitter's per-sample arrays are sized to the sample count read before sorting,
            // and the new fitter replaces any earlier one.
            CurveFitter curveFitter = new CurveFitter(this.splineType, this.tag, this.type, size);
            this.fitter = curveFitter;
            Iterator it = this.samples.iterator();
            while (it.hasNext()) {
                it.next();
                throw null;
            }
            this.fitter.build(period);
            this.curveFit = CurveFit.get(0, times, values);
        }
    }

    public boolean isType() {
        return this.type == 1;
    }

    @Override
    public String toString() {
        String str = this.name;
        new DecimalFormat("##.##");
        Iterator it = this.samples.iterator();
        if (it.hasNext()) {
            it.next();
            new StringBuilder().append(str).append("[");
            throw null;
        }
        return str;
    }

    /**
     * Raw list read by build and toString; build sorts it in place before sizing anything from it.
     */
    ArrayList samples = new ArrayList();

    /**
     * Combines a spline over positions with an oscillator. getValue and getSlope reuse the same
     * scratch arrays, so the returned doubles must be read before the next call.
     */
    static class CurveFitter {
        CurveFit curve;
        double[] outputValues;
        double[] positions;
        float[] transformX;
        float[] transformY;
        float[] tangentArray;
        /**
         * Scratch for curve slopes, sized to the sample count plus two; getSlope fills indices 0
         * to 2, and getValue reads indices 1 and 2.
         */
        double[] tmpValues;
        float[] weights;
        float[] xValue;
        Oscillator interpolator;
        int splineType;
        private final int type;
        float[] yValue;
        private final int colX = 0;
        private final int colY = 1;
        private final int colZ = 2;
        float period;

        /**
         * splineType and waveShape are both handed to the Oscillator's setType; every per-sample
         * array starts zero-filled at length size.
         */
        CurveFitter(int splineType, String waveShape, int type, int size) {
            this.splineType = splineType;
            this.interpolator = new Oscillator();
            this.type = type;
            this.interpolator.setType(splineType, waveShape);
            this.transformY = new float[size];
            this.positions = new double[size];
            this.weights = new float[size];
            this.xValue = new float[size];
            this.transformX = new float[size];
            this.tangentArray = new float[size];
        }

        /**
         * Adds an anchor at 0 when the first position is above 0, reusing the first weight, and
         * one at 1 when the last is below 1, reusing the last weight. It then adds each sample and
         * normalizes. Example: positions {0.2, 0.8} with weights {a, b} add (0, a), (1, b), (0.2,
         * a), (0.8, b). At least one sample is needed, since positions[0] is read.
         */
        public void build(float period) {
            this.period = period;
            // Row i holds sample i's xValue, transformX and transformY as columns 0, 1 and 2.
            double[][] points = (double[][]) Array.newInstance(Double.TYPE, new int[]{this.positions.length, 3});
            float[] transform = this.transformY;
            this.tmpValues = new double[(transform.length + 2)];
            this.outputValues = new double[(transform.length + 2)];
            if (this.positions[0] > 0.0d) {
                this.interpolator.addPoint(0.0d, this.weights[0]);
            }
            double[] endPositions = this.positions;
            int length = endPositions.length - 1;
            if (endPositions[length] < 1.0d) {
                this.interpolator.addPoint(1.0d, this.weights[length]);
            }
            for (int i = 0; i < points.length; i++) {
                points[i][0] = (double) this.xValue[i];
                points[i][1] = (double) this.transformX[i];
                points[i][2] = (double) this.transformY[i];
                this.interpolator.addPoint(this.positions[i], this.weights[i]);
            }
            this.interpolator.normalize();
            // CurveFit gets two or more positions only; with a single sample curve stays null and
            // both getters take their fallback branch.
            if (this.positions.length > 1) {
                this.curve = CurveFit.get(0, this.positions, points);
            } else {
                this.curve = null;
            }
        }

        /**
         * Result is column 0 plus the oscillator value scaled by column 2, plus the oscillator
         * slope scaled by column 2's slope. Column 1's slope is the second argument to both
         * oscillator calls.
         */
        public double getValue(float position) {
            CurveFit currentCurve = this.curve;
            if (currentCurve != null) {
                currentCurve.getPos((double) position, this.outputValues);
                this.curve.getSlope((double) position, this.tmpValues);
            } else {
                // Without a curve the outputs are zeroed, but tmpValues keeps whatever build or
                // the last getSlope left in it.
                double[] output = this.outputValues;
                output[0] = 0.0d;
                output[1] = 0.0d;
                output[2] = 0.0d;
            }
            double evaluate = this.interpolator.getValue((double) position, this.tmpValues[1]);
            double evaluateDerivative = this.interpolator.getSlope((double) position, this.tmpValues[1], this.outputValues[1]);
            double[] values = this.outputValues;
            return (evaluate * values[2]) + values[0] + (evaluateDerivative * this.tmpValues[2]);
        }

        /**
         * Slope is column 0's slope plus the oscillator value scaled by column 2's slope. Without
         * a curve, the first sample's three columns stand in for the slopes.
         */
        public double getSlope(float position) {
            CurveFit currentCurve = this.curve;
            if (currentCurve != null) {
                currentCurve.getSlope((double) position, this.tmpValues);
            } else {
                double[] slopes = this.tmpValues;
                slopes[0] = (double) this.xValue[0];
                slopes[1] = (double) this.transformX[0];
                slopes[2] = (double) this.transformY[0];
            }
            double[] slopeValues = this.tmpValues;
            return slopeValues[0] + (this.interpolator.getValue(position, slopeValues[1]) * this.tmpValues[2]);
        }
    }

}
