/*
 * Immutable, serializable pair of a name and an image string that can travel between components as
 * one object.
 */
package com.garnelor.myapplication;

import java.io.Serializable;

public final class photo implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name, image;

    public photo(String name, String image) {
        this.name = name;
        this.image = image;
    }
}
