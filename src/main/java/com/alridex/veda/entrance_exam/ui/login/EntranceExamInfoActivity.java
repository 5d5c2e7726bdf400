package com.alridex.veda.entrance_exam.ui.login;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class EntranceExamInfoActivity extends AppCompatActivity {
}
