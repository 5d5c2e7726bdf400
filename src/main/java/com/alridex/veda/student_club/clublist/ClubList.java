package com.alridex.veda.student_club.clublist;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class ClubList extends AppCompatActivity {
}
