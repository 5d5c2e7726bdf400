package com.alridex.veda.assignments;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class AssignmentActivity extends AppCompatActivity {
}
