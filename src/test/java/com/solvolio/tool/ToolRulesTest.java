/*
 * Runs plain JUnit checks of two pure helpers: date conversions in the year-month-day pattern, and
 * shifting coordinates between WGS-84 and GCJ-02. Dates round-trip through a timestamp, split into
 * zero-padded fields, and a string that does not match the pattern gives 0. Inside China the
 * sample point moves by about 0.0014 degrees of latitude and 0.0062 of longitude and comes back
 * within 0.00005, while points outside China pass through unchanged.
 */
package com.solvolio.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvolio.tool.map.CoordinateTransform;

import org.junit.Test;

public class ToolRulesTest {

    @Test
    public void birthdayPickedFormattedAndParsedBack() {
        // Parsing and formatting both use the same pattern, so the string comes back unchanged,
        // and the single fields keep their leading zeros.
        long ts = DateUtil.date2TimeStamp("2020年05月01日", "yyyy年MM月dd日");
        assertEquals("2020年05月01日", DateUtil.date2String(ts));
        assertEquals("2020", DateUtil.formatDateToString(ts, "yyyy"));
        assertEquals("05", DateUtil.formatDateToString(ts, "MM"));
        assertEquals("01", DateUtil.formatDateToString(ts, "dd"));
        assertEquals("20200501", DateUtil.datalong2yyyyMMdd(ts));
        // A string in another pattern yields 0 instead of throwing.
        assertEquals(0, DateUtil.date2TimeStamp("2020-05-01", "yyyy年MM月dd日"));
    }

    @Test
    public void chinaIsOffsetAndTheOffsetIsUndoneOutsideIsLeftAlone() {
        double[] gcj = CoordinateTransform.transformLocationFromWgs84ToGcj02(39.9087, 116.3975);
        assertEquals(39.9101, gcj[0], 0.0003);
        assertEquals(116.4037, gcj[1], 0.0003);
        // The reverse shift is only approximate, yet it must land within 0.00005, tighter than the
        // 0.0003 allowed for the forward result.
        double[] wgs = CoordinateTransform.transformLocationFromGcj02ToWgs84(gcj[0], gcj[1]);
        assertEquals(39.9087, wgs[0], 0.00005);
        assertEquals(116.3975, wgs[1], 0.00005);
        assertFalse(CoordinateTransform.outOfChina(39.9087, 116.3975));

        // Outside China both directions return the input exactly, as the zero tolerance requires.
        assertTrue(CoordinateTransform.outOfChina(48.8566, 2.3522));
        assertArrayEquals(new double[]{48.8566, 2.3522},
                CoordinateTransform.transformLocationFromWgs84ToGcj02(48.8566, 2.3522), 0);
        assertArrayEquals(new double[]{48.8566, 2.3522},
                CoordinateTransform.transformLocationFromGcj02ToWgs84(48.8566, 2.3522), 0);
    }
}
