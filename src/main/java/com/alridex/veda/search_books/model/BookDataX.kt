package com.alridex.veda.search_books.model

/** A book of a search page. */
class BookDataX
