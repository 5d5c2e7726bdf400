package com.alridex.veda.search_books;

import androidx.appcompat.app.AppCompatActivity;

/** A screen whose content no file of the project describes: an empty activity. */
public class SearchBooksActivity extends AppCompatActivity {
}
