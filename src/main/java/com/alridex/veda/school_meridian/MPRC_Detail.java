package com.alridex.veda.school_meridian;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class MPRC_Detail extends AppCompatActivity {
}
