package com.example.myapplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The logged-in account, read from the saved cookie.
 */
public class Account {
    public String c_user;

    public Account(String cookie) {
        Matcher matcher = Pattern.compile("c_user=(\\d+)").matcher(cookie);
        if (matcher.find()) c_user = matcher.group(1);
    }
}
