package com.example.myapplication;

import androidx.appcompat.app.AppCompatActivity;

// A screen of the wider app that this program does not hold: empty, listed by no Menu entry.
public class DelActiActivity extends AppCompatActivity {
}
