package com.alridex.veda.search_books.fragments

import androidx.fragment.app.Fragment

/** The library's second tab; no file says what it lists. */
class HistoryFragment : Fragment()
