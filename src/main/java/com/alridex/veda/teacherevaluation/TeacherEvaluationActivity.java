package com.alridex.veda.teacherevaluation;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class TeacherEvaluationActivity extends AppCompatActivity {
}
