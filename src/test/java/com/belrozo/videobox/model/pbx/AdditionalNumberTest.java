/*
 * Checks how the number's label is normalised. Any letter case of a known label comes back in one
 * fixed spelling, the fax label turns isFax on, and an empty label reads back as null.
 */
package com.belrozo.videobox.model.pbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdditionalNumberTest {
    @Test
    public void labelsBecomeTheirStringsWithTheAppContext() {
        AdditionalNumber number = new AdditionalNumber("+977 1 4412345", "MOBILE");
        assertEquals("Mobile", number.getLabel());
        assertFalse(number.isFax());

        number.setLabel("fAX");
        assertEquals("Fax", number.getLabel());
        assertTrue(number.isFax());

        number.setLabel("phone");
        assertEquals("Phone", number.getLabel());
        number.setLabel("Pager");
        assertEquals("Pager", number.getLabel());
        number.setLabel("");
        assertNull(number.getLabel());
    }
}
