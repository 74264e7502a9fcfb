package com.brivara.codie.pojos;

/**
 * A tune the robot can play, known by its id.
 */
public class Tune {
    private int id;

    public Tune(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
