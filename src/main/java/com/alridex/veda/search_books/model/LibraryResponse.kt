package com.alridex.veda.search_books.model

/** The library's reply for the user. */
class LibraryResponse
