package com.alridex.veda.search_books.fragments

import androidx.fragment.app.Fragment

/** The library's first tab; no file says what it lists. */
class BorrowedBookListFragment : Fragment()
