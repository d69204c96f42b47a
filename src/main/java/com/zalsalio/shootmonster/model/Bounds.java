/*
 * Four integer edges of a rectangle, each 0 until set; nothing here checks that left is at most
 * right or top at most bottom.
 */
package com.zalsalio.shootmonster.model;

public class Bounds {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

}
