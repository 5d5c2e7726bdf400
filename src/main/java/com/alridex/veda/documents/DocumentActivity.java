package com.alridex.veda.documents;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class DocumentActivity extends AppCompatActivity {
}
