/*
 * A mutable float x, y pair, both 0 after the no-argument constructor; Sprite keeps one as its
 * position.
 */
package com.zalsalio.shootmonster.model;

public class Point2D {

    private float x;
    private float y;

    public Point2D() {

    }

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

}
