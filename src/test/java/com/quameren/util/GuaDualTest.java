/*
 * Fixes expected gua names and readings from GuaDual for sample times, and checks that no second
 * of the day yields a null message.
 */
package com.quameren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class GuaDualTest {
	@Test
	public void guaNameFollowsTheParityOfEachDigit() {
		assertEquals("兑", GuaDual.getGuaName(5, 12, 37));
		assertEquals("坤", GuaDual.getGuaName(0, 0, 0));
		assertEquals("乾", GuaDual.getGuaName(11, 11, 11));
		assertEquals("剥", GuaDual.getGuaName(10, 0, 0));
	}

	@Test
	public void lineComesFromTheLargerOfMinuteAndSecond() {
		assertEquals("复卦 初九", GuaDual.getGuaMessage(0, 0, 7));
		assertEquals("兑卦 九二", GuaDual.getGuaMessage(5, 12, 37));
		assertEquals("坤卦 六三", GuaDual.getGuaMessage(0, 2, 48));
		assertEquals("随卦 九四", GuaDual.getGuaMessage(5, 12, 7));
		assertEquals("既济卦 九五", GuaDual.getGuaMessage(3, 25, 1));
		assertEquals("艮卦 上九", GuaDual.getGuaMessage(10, 45, 0));
		// When minute equals second, the reading is the name alone, with no line label.
		assertEquals("困卦", GuaDual.getGuaMessage(5, 12, 12));
	}

	@Test
	public void everySecondOfTheDayHasAMessage() {
		// t counts every second of a day; e.g. t = 45296 gives 12:34:56.
		for (int t = 0; t < 24 * 3600; t++) {
			assertNotNull(t + "s", GuaDual.getGuaMessage(t / 3600, t / 60 % 60, t % 60));
		}
	}
}
