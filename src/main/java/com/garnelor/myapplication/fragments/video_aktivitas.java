package com.garnelor.myapplication.fragments;

/**
 * Second tab of videoupload_class: the same upload form as video_pembelajaran.
 */
public class video_aktivitas extends video_pembelajaran {
    public video_aktivitas(){

    }
}
