package com.galtedex.systemsettingbusiness.impl.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonToolTest {

	@Test
	public void ipAddressMustBeFourDottedNumbersWithAFirstOfAtMost223() {
		assertTrue(CommonTool.ipAddrVerify("192.168.1.10"));
		assertTrue(CommonTool.ipAddrVerify("0.0.0.0"));
		assertTrue(CommonTool.ipAddrVerify("223.255.255.255"));
		assertFalse(CommonTool.ipAddrVerify("224.0.0.1"));
		assertFalse(CommonTool.ipAddrVerify("192.168.1.256"));
		assertFalse(CommonTool.ipAddrVerify("192.168.1"));
		assertFalse(CommonTool.ipAddrVerify("192.168.01.1"));
		assertFalse(CommonTool.ipAddrVerify(null));
	}

	@Test
	public void netmaskMustBeContiguousOnesFromTheTop() {
		assertTrue(CommonTool.netMastVerify("255.255.255.0"));
		assertTrue(CommonTool.netMastVerify("255.255.248.0"));
		assertTrue(CommonTool.netMastVerify("0.0.0.0"));
		assertFalse(CommonTool.netMastVerify("255.0.255.0"));
		assertFalse(CommonTool.netMastVerify("255.255.255.1"));
		assertFalse(CommonTool.netMastVerify("255.255.256.0"));
		assertFalse(CommonTool.netMastVerify("255.255.255"));
		assertFalse(CommonTool.netMastVerify(null));
	}

	@Test
	public void reflectedCallThatFailsAnswersNull() {
		assertNull(Reflection.applyMethod("a,b", "split", new Object[] {"("}));
		assertNull(Reflection.applyMethod("a,b", "split", "("));
		assertNull(Reflection.applyMethod(Optional.empty(), "get"));
		assertNull(Reflection.applyMethod("a,b", "substring", new Class<?>[] {int.class}, new Object[] {9}));
	}
}
