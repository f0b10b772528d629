/*
 * Checks that Utils.getAge counts only whole years, by feeding it yyyyMMdd birth dates built
 * relative to today.
 */
package com.privevia.sdk;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class UtilsTest {

    /**
     * A positive days moves the birth later, so yearsAgo(18, 1) falls the day before an 18th
     * birthday.
     */
    private static String yearsAgo(int years, int days) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        birth.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyyMMdd").format(birth.getTime());
    }

    @Test
    public void ageCountsWholeYears() {
        assertEquals(18, Utils.getAge(yearsAgo(18, 0)));
        assertEquals(18, Utils.getAge(yearsAgo(18, -1)));
        assertEquals(17, Utils.getAge(yearsAgo(18, 1)));
        assertEquals(0, Utils.getAge(null));
        assertEquals(0, Utils.getAge(yearsAgo(0, -3)));
    }
}
