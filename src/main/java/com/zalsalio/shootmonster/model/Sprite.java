/*
 * One on-screen object with its bitmap, position, alive flag, point value, image index and speed,
 * set and read through plain accessors. setPosition keeps the Point2D that is passed in, so
 * changing that point later also moves the sprite.
 */
package com.zalsalio.shootmonster.model;

import android.graphics.Bitmap;

public class Sprite {

    private Bitmap image;
    /**
     * Null until setPosition is called.
     */
    private Point2D position;
    private boolean alive;
    private int points;
    private int imageIndex;
    private int speed;

    public Bitmap getImage() {
        return this.image;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setPosition(Point2D position) {
        this.position = position;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public Point2D getPosition() {
        return this.position;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isAlive() {
        return this.alive;
    }

    public int getImageIndex() {
        return this.imageIndex;
    }

    public int getPoints() {
        return this.points;
    }

}
