/*
 * Checks static helpers of Utils and ArithUtils against fixed inputs: date text to epoch seconds
 * and back, JSON arrays into lists, mobile number checks, decimal arithmetic and a SHA-1 digest.
 * The tests share no state.
 */
package com.example.chinaeastairlines.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.chinaeastairlines.fragment.ActIdBean;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/** The rules of Utils that logins, date filters and list screens rest on. */
public class UtilsTest {

    @Test
    public void dateTextToEpochSecondsAndBack() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so the expected value is local midnight of 5 March 2024
        // in the default time zone.
        c.clear();
        c.set(2024, Calendar.MARCH, 5);
        String seconds = Utils.getTime("2024年03月05日");
        assertEquals(String.valueOf(c.getTimeInMillis() / 1000), seconds);
        assertEquals("2024年03月05日", Utils.getStrTime(seconds));
        assertEquals("2024-03-05", Utils.getStrTimeTransverseLine(seconds));
    }

    @Test
    public void jsonArrayBecomesMutableListOfRealElements() {
        List<ActIdBean> beans = Utils.changeGsonToList("[{\"act_id\":\"7\"},{\"act_id\":\"8\"}]", ActIdBean.class);
        assertEquals("8", beans.get(1).getAct_id());
        // This add passes only if the returned list is mutable, because a fixed-size list would
        // throw here.
        beans.add(new ActIdBean());
        assertEquals(3, beans.size());
        assertEquals("member", Utils.changeGsonToList("[\"activity\",\"member\"]", String.class).get(1));
        // Empty and malformed JSON must both give an empty list, not null or an exception.
        assertTrue(Utils.changeGsonToList("", String.class).isEmpty());
        assertTrue(Utils.changeGsonToList("{oops", String.class).isEmpty());
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(Utils.isMobileLegal("13800000001"));
        assertFalse(Utils.isMobileLegal(""));
        assertFalse(Utils.isMobileLegal("23800000001"));
        assertFalse(Utils.isMobileLegal("1380000000"));
        assertFalse(Utils.isMobileLegal("1380000000a"));
    }

    @Test
    public void decimalArithmeticRoundsTheDecimalsAndDividesAnyQuotient() {
        // A delta of 0 demands exactly 0.3, which plain double addition (0.30000000000000004)
        // misses.
        assertEquals(0.3, ArithUtils.add2(0.1, 0.2), 0);
        assertEquals(0.3, ArithUtils.mul2(0.1, 3), 0);
        assertEquals(1.0 / 3, ArithUtils.div(1, 3), 0);
        // 1/3 never terminates, so only its leading digits are checked, while 1/4 must come back
        // exactly.
        assertTrue(ArithUtils.divString("1", "3").startsWith("0.3333333333"));
        assertEquals("0.25", ArithUtils.divString("1", "4"));
    }

    @Test
    public void passwordDigestIsLowerCaseHexSha1() {
        // Forty lower-case hex characters, two per byte of the 20-byte SHA-1 output.
        assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", Utils.stringToSha1("123456"));
    }
}
