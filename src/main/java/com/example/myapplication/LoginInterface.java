package com.example.myapplication;

/**
 * Told by the login dialog when a session has been saved.
 */
public interface LoginInterface {
    void checkLoginStatus();
}
