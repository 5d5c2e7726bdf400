package com.alridex.veda.notes;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class NotesActivity extends AppCompatActivity {
}
