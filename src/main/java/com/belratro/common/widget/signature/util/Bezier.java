package com.belratro.common.widget.signature.util;

/**
 * A cubic Bezier curve defined by a start point, an end point and two control points.
 */
public class Bezier {
    // 开始点
    public TimedPoint startPoint;
    //第一个控制点
    public TimedPoint control1;
    //第二个控制点
    public TimedPoint control2;
    //结束点
    public TimedPoint endPoint;

    public Bezier set(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;

        return this;
    }

    /**
     * Estimates the length of this Bezier by sampling it as a polyline of ten segments.
     *
     * @return the estimated length
     */
    public float length() {
        // Samples t = 0, 0.1, …, 1.0 and sums the ten chords. Chords are never longer than the
        // arc, so the estimate is at most the true length and closer for gentle curves.
        final int subdivisions = 10;
        float length = 0;


        double lx = 0;
        double ly = 0;

        for (int i = 0; i <= subdivisions; i++) {
            float t = (float) i / subdivisions;
            //x轴上的点
            double x = point(t, startPoint.x, control1.x, control2.x, endPoint.x);
            //y轴上的点
            double y = point(t, startPoint.y, control1.y, control2.y, endPoint.y);

            // The first sample only seeds lx and ly, since a segment needs two points.
            if (i > 0) {
                double xDiff = x - lx;
                double yDiff = y - ly;
                //计算两点之间的长度
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }

            lx = x;
            ly = y;
        }

        return length;
    }

    /**
     * Calculates the Bezier curve points coordinates for the given axis.
     * <p>
     * This is an implementation of the Bezier curve algorithm.
     *
     * @param t                    The point percent
     * @param start                start point on axis
     * @param control1             the coordinate of the first control point for the bezier curve
     * @param control2             the coordinate of the second control point for the bezier curve
     * @param end                  the coordinate of the end point for the bezier curve
     * @return The coordinate of the Bezier point for the given axis.
     */
    public double point(float t, float start, float control1, float control2, float end) {
        // Cubic Bernstein form: t = 0 gives start and t = 1 gives end. At t = 0.5 the weights are
        // 1/8, 3/8, 3/8, 1/8, so 0, 0, 8, 8 gives 4.
        return (start * (1.0 - t) * (1.0 - t) * (1.0 - t))
                + (3.0 * control1 * (1.0 - t) * (1.0 - t) * t)
                + (3.0 * control2 * (1.0 - t) * t * t)
                + (end * t * t * t);
    }
}
