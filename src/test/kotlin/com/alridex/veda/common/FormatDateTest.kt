/*
 * Checks that FormatDate.formatDate turns "2024-03-05" into "05 Mar, 2024" and turns null or empty
 * input into "", with the default locale pinned to English for the month name and restored
 * afterwards.
 */
package com.alridex.veda.common

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FormatDateTest {
    @Test
    fun formatsTheServersDates() {
        val before = Locale.getDefault()
        Locale.setDefault(Locale.ENGLISH)
        try {
            assertEquals("05 Mar, 2024", FormatDate.formatDate("2024-03-05"))
            assertEquals("", FormatDate.formatDate(null))
            assertEquals("", FormatDate.formatDate(""))
        } finally {
            Locale.setDefault(before)
        }
    }
}
