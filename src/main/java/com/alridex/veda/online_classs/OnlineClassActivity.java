package com.alridex.veda.online_classs;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class OnlineClassActivity extends AppCompatActivity {
}
