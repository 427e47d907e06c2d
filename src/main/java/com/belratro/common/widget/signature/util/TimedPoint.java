package com.belratro.common.widget.signature.util;

/**
 * Representation of an X/Y point that holds the time when the coordinates were recorded.
 */
public class TimedPoint {
    /**
     * x轴坐标
     */
    public float x;
    /**
     * y轴坐标
     */
    public float y;
    /**
     * 当前的时间戳
     */
    public long timestamp;

    /**
     * 计算两点之间的距离
     */
    public float distanceTo(TimedPoint point) {
        return (float) Math.sqrt(Math.pow(point.x - x, 2) + Math.pow(point.y - y, 2));
    }

    /**
     * 设置点的信息和时间戳
     */
    public TimedPoint set(float x, float y) {
        this.x = x;
        this.y = y;
        // Stamps wall-clock milliseconds at each set call, so velocity measures the time between
        // two set calls.
        this.timestamp = System.currentTimeMillis();

        return this;
    }

    //根据两点间的距离和时间判断速度
    public float velocityFrom(TimedPoint start) {
        // Result is in pixels per millisecond. A zero or negative interval, from the same
        // millisecond or a clock step back, counts as 1 ms so there is no division by zero.
        long interval = this.timestamp - start.timestamp;
        if (interval <= 0) {
            interval = 1;
        }
        float velocity = this.distanceTo(start) / interval;
        // NaN or infinite results become 0 so later math stays finite.
        if (Float.isInfinite(velocity) || Float.isNaN(velocity)) {
            velocity = 0;
        }
        return velocity;
    }
}
