/*
 * An integer point used to write SVG path coordinates. Points built from a TimedPoint are rounded
 * to the nearest integer, so nearby touches can become equal points. Equality and hash use both
 * coordinates.
 */
package com.belratro.common.widget.signature.util;

class SvgPoint {
    final Integer x;
    final Integer y;

    public SvgPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public SvgPoint(TimedPoint point) {
        this.x = Math.round(point.x);
        this.y = Math.round(point.y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SvgPoint point = (SvgPoint) o;

        // equals compares the boxed values; == on Integer compares references outside the small
        // cached range.
        if (!x.equals(point.x)) {
            return false;
        }
        return y.equals(point.y);
    }

    @Override
    public int hashCode() {
        int result = x.hashCode();
        result = 31 * result + y.hashCode();
        return result;
    }

    public String toAbsoluteCoordinates() {
        return x + "," + y;
    }

    public String toRelativeCoordinates(SvgPoint previousPoint) {
        // Gives the offset from the previous point as text, for example (12,7) after (10,10) gives
        // "2,-3".
        return new SvgPoint(x - previousPoint.x, y - previousPoint.y).toString();
    }

    @Override
    public String toString() {
        return this.toAbsoluteCoordinates();
    }
}
