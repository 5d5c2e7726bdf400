package com.alridex.veda.courseplan;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class CoursePlanActivity extends AppCompatActivity {
}
