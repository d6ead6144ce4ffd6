package com.ixvedex.toolbox.misc.math;

import static org.junit.Assert.assertEquals;

import java.text.DecimalFormat;

import org.junit.Test;

/** The degree, minute and second texts carry a part that its format rounds to 60. */
public class AngleTest {
	@Test
	public void secondsAndMinutesRoundedTo60CarryOver() {
		// 10°20'59.7": whole seconds round to 60, so the text is the next minute
		assertEquals("10\u00B021'00\"", new Angle(Math.toRadians(10 + 20 / 60.0 + 59.7 / 3600)).toString());
		assertEquals("-10\u00B021'00\"", new Angle(Math.toRadians(-(10 + 20 / 60.0 + 59.7 / 3600))).toString());
		// 10.9999995° is 10°59.99997': minutes at four decimals round to 60, so the text is 11°
		assertEquals("11\u00B0" + new DecimalFormat("00.0000").format(0) + "'",
				new Angle(Math.toRadians(10.9999995)).toStringDM(false));
	}
}
