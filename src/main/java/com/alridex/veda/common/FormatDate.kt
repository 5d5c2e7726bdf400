/*
 * Turns a year-month-day string into day, short month name and year, and turns null or empty input
 * into an empty string.
 */
package com.alridex.veda.common

import java.text.SimpleDateFormat
import java.util.Locale

object FormatDate {

    fun formatDate(inputDate: String?): String? {
        if(inputDate.isNullOrEmpty()){
            return ""
        }
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
        // Throws ParseException when the text does not begin in this pattern, while trailing text
        // after a match is ignored.
        val date = inputFormat.parse(inputDate)
        return date?.let { outputFormat.format(it) }
    }
}
