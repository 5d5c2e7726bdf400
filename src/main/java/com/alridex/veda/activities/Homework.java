package com.alridex.veda.activities;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class Homework extends AppCompatActivity {
}
