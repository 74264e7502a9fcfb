package com.brivara.codie.pojos;

/**
 * A block shown as an image: its image resource and its name.
 */
public class Block {
    private int imageResource;
    private String name;

    public Block(int imageResource, String name) {
        this.imageResource = imageResource;
        this.name = name;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }
}
