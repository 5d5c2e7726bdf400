package com.alridex.veda.search_books.model

/** One page of a book search. */
class BookData(val data: List<BookDataX>?)
