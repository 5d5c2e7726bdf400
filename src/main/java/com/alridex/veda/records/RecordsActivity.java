package com.alridex.veda.records;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class RecordsActivity extends AppCompatActivity {
}
