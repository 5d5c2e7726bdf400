package com.alridex.veda.day_report;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class DayReportActivity extends AppCompatActivity {
}
