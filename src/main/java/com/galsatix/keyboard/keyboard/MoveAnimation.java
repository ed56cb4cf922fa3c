/*
 * Moves a point from start toward end as time counts down from duration to zero, and chains
 * further segments through next. update takes the elapsed time first from the start delay and then
 * from time. When time reaches zero it copies the next segment's fields into this object and moves
 * the rest of the chain up one link. getPosition interpolates from the time left, so call update
 * before reading the position each frame.
 */
package com.galsatix.keyboard.keyboard;

public class MoveAnimation {
    public static class Point {
        public double x;
        public double y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    public MoveAnimation(){

    }

    public double time = 0;
    public double duration = 0;
    private double startDelay = 0;
    public Point start = new Point(0, 0);
    public Point end = new Point(0, 0);
    private Point tmp = new Point(0, 0);
    public MoveAnimation next = null;

    public double getLength() {
        return Math.sqrt((end.x - start.x) * (end.x - start.x) + (end.y - start.y) * (end.y - start.y));
    }

    public void update(double elapsed) {
        if (startDelay > 0) {
            startDelay -= elapsed;
            if (startDelay >= 0)
                return;
            // Time left over after the delay runs out is still applied this frame: with a delay of
            // 5 and an elapsed time of 8, the delay ends at -3 and 3 is taken from time.
            elapsed = -startDelay;
        }

        if (time > 0) {
            time -= elapsed;
            if (time <= 0) {
                time = 0;
                if (next != null) {
                    time = next.time;
                    duration = next.duration;
                    start = next.start;
                    end = next.end;
                    // The chain advances by copying the third segment's fields into the existing
                    // next object rather than replacing the reference. When no third segment
                    // exists, the chain ends.
                    if (next.next != null) {
                        next.start = next.next.start;
                        next.end = next.next.end;
                        next.duration = next.next.duration;
                        next.time = next.next.time;
                        next.next = next.next.next;
                    } else {
                        next = null;
                    }
                }
            }
        }
    }

    /**
     * Interpolates from the remaining time: start (0,0), end (10,0), duration 4 and time 1 give x
     * = 10 + (-10)*1/4 = 7.5. Every call returns the same shared tmp point, so each call
     * overwrites the previous result.
     */
    public Point getPosition() {
        if (time == 0)
            return end;

        final double x = end.x + (start.x - end.x) * time / duration;
        final double y = end.y + (start.y - end.y) * time / duration;
        tmp.x = x;
        tmp.y = y;
        return tmp;
    }

}
