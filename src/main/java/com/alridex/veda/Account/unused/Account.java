package com.alridex.veda.Account.unused;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class Account extends AppCompatActivity {
}
