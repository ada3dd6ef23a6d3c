package com.example.myapplication;

/**
 * A Menu card: id selects what a tap opens, text is its label.
 */
public class MainActivityButtonModel {
    public int id;
    public String text;

    public MainActivityButtonModel(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
