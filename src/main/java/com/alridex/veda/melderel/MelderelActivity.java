package com.alridex.veda.melderel;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class MelderelActivity extends AppCompatActivity {
}
