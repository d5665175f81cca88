/*
 * Stores a fixed set of int parameters in groups of numbered slots, most groups with one default
 * value. Every field is a private int with one getter and one setter. There is no constructor, so
 * all values start at 0. Setters accept any int, and no code here checks that a default equals one
 * of its slot values.
 */
package com.galtedex.hardap.transport.model;

public class SysparameterInfo {
	/**
	 * Security slots are numbered from 0 to 4, while channel slots start at 1, so code that maps
	 * an index to a getter must allow for this offset.
	 */
	private int wifiSecurity_0;
	private int wifiSecurity_1;
	private int wifiSecurity_2;
	private int wifiSecurity_3;
	private int wifiSecurity_4;
	/**
	 * Stored apart from the five slots above, so setting it never changes them.
	 */
	private int defaultWifiSecurity;

	/**
	 * Two frequency slots, told apart only by their name suffix.
	 */
	private int wifiFrequency_24;
	private int wifiFrequency_58;
	private int defaultWifiFrequency;

	/**
	 * Seven mode slots, numbered 0 through 6.
	 */
	private int mode_0;
	private int mode_1;
	private int mode_2;
	private int mode_3;
	private int mode_4;
	private int mode_5;
	private int mode_6;
	/**
	 * Mode default, with no check that it matches any slot.
	 */
	private int defaultMode;

	/**
	 * Thirteen channel slots for the _24 suffix, numbered 1 to 13.
	 */
	private int channel_24_1;
	private int channel_24_2;
	private int channel_24_3;
	private int channel_24_4;
	private int channel_24_5;
	private int channel_24_6;
	private int channel_24_7;
	private int channel_24_8;
	private int channel_24_9;
	private int channel_24_10;
	private int channel_24_11;
	private int channel_24_12;
	private int channel_24_13;

	/**
	 * Five channel slots for the _58 suffix, numbered 1 to 5.
	 */
	private int channel_58_1;
	private int channel_58_2;
	private int channel_58_3;
	private int channel_58_4;
	private int channel_58_5;
	/**
	 * A single default serves both channel groups, and no field records which group it belongs to.
	 */
	private int defaultChannel;

	/**
	 * Getters return the stored int and setters overwrite it with no side effects, so reads and
	 * writes may come in any order.
	 */
	public int getWifiSecurity_0() {
		return wifiSecurity_0;
	}

	public void setWifiSecurity_0(int wifiSecurity_0) {
		this.wifiSecurity_0 = wifiSecurity_0;
	}

	public int getWifiSecurity_1() {
		return wifiSecurity_1;
	}

	public void setWifiSecurity_1(int wifiSecurity_1) {
		this.wifiSecurity_1 = wifiSecurity_1;
	}

	public int getWifiSecurity_2() {
		return wifiSecurity_2;
	}

	public void setWifiSecurity_2(int wifiSecurity_2) {
		this.wifiSecurity_2 = wifiSecurity_2;
	}

	public int getWifiSecurity_3() {
		return wifiSecurity_3;
	}

	public void setWifiSecurity_3(int wifiSecurity_3) {
		this.wifiSecurity_3 = wifiSecurity_3;
	}

	public int getWifiSecurity_4() {
		return wifiSecurity_4;
	}

	public void setWifiSecurity_4(int wifiSecurity_4) {
		this.wifiSecurity_4 = wifiSecurity_4;
	}

	/**
	 * Returns whatever was last set, or 0, even if no security slot holds that value.
	 */
	public int getDefaultWifiSecurity() {
		return defaultWifiSecurity;
	}

	public void setDefaultWifiSecurity(int defaultWifiSecurity) {
		this.defaultWifiSecurity = defaultWifiSecurity;
	}

	public int getWifiFrequency_24() {
		return wifiFrequency_24;
	}

	public void setWifiFrequency_24(int wifiFrequency_24) {
		this.wifiFrequency_24 = wifiFrequency_24;
	}

	public int getWifiFrequency_58() {
		return wifiFrequency_58;
	}

	public void setWifiFrequency_58(int wifiFrequency_58) {
		this.wifiFrequency_58 = wifiFrequency_58;
	}

	public int getDefaultWifiFrequency() {
		return defaultWifiFrequency;
	}

	public void setDefaultWifiFrequency(int defaultWifiFrequency) {
		this.defaultWifiFrequency = defaultWifiFrequency;
	}

	/**
	 * A caller that wants all seven modes must call each getter in turn, because no array or list
	 * view exists.
	 */
	public int getMode_0() {
		return mode_0;
	}

	public void setMode_0(int mode_0) {
		this.mode_0 = mode_0;
	}

	public int getMode_1() {
		return mode_1;
	}

	public void setMode_1(int mode_1) {
		this.mode_1 = mode_1;
	}

	public int getMode_2() {
		return mode_2;
	}

	public void setMode_2(int mode_2) {
		this.mode_2 = mode_2;
	}

	public int getMode_3() {
		return mode_3;
	}

	public void setMode_3(int mode_3) {
		this.mode_3 = mode_3;
	}

	public int getMode_4() {
		return mode_4;
	}

	public void setMode_4(int mode_4) {
		this.mode_4 = mode_4;
	}

	public int getMode_5() {
		return mode_5;
	}

	public void setMode_5(int mode_5) {
		this.mode_5 = mode_5;
	}

	public int getMode_6() {
		return mode_6;
	}

	public void setMode_6(int mode_6) {
		this.mode_6 = mode_6;
	}

	public int getDefaultMode() {
		return defaultMode;
	}

	public void setDefaultMode(int defaultMode) {
		this.defaultMode = defaultMode;
	}

	/**
	 * The slot index lives only in the method name, so reading the whole _24 group takes 13
	 * separate getter calls.
	 */
	public int getChannel_24_1() {
		return channel_24_1;
	}

	public void setChannel_24_1(int channel_24_1) {
		this.channel_24_1 = channel_24_1;
	}

	public int getChannel_24_2() {
		return channel_24_2;
	}

	public void setChannel_24_2(int channel_24_2) {
		this.channel_24_2 = channel_24_2;
	}

	public int getChannel_24_3() {
		return channel_24_3;
	}

	public void setChannel_24_3(int channel_24_3) {
		this.channel_24_3 = channel_24_3;
	}

	public int getChannel_24_4() {
		return channel_24_4;
	}

	public void setChannel_24_4(int channel_24_4) {
		this.channel_24_4 = channel_24_4;
	}

	public int getChannel_24_5() {
		return channel_24_5;
	}

	public void setChannel_24_5(int channel_24_5) {
		this.channel_24_5 = channel_24_5;
	}

	public int getChannel_24_6() {
		return channel_24_6;
	}

	public void setChannel_24_6(int channel_24_6) {
		this.channel_24_6 = channel_24_6;
	}

	public int getChannel_24_7() {
		return channel_24_7;
	}

	public void setChannel_24_7(int channel_24_7) {
		this.channel_24_7 = channel_24_7;
	}

	public int getChannel_24_8() {
		return channel_24_8;
	}

	public void setChannel_24_8(int channel_24_8) {
		this.channel_24_8 = channel_24_8;
	}

	public int getChannel_24_9() {
		return channel_24_9;
	}

	public void setChannel_24_9(int channel_24_9) {
		this.channel_24_9 = channel_24_9;
	}

	public int getChannel_24_10() {
		return channel_24_10;
	}

	public void setChannel_24_10(int channel_24_10) {
		this.channel_24_10 = channel_24_10;
	}

	public int getChannel_24_11() {
		return channel_24_11;
	}

	public void setChannel_24_11(int channel_24_11) {
		this.channel_24_11 = channel_24_11;
	}

	public int getChannel_24_12() {
		return channel_24_12;
	}

	public void setChannel_24_12(int channel_24_12) {
		this.channel_24_12 = channel_24_12;
	}

	public int getChannel_24_13() {
		return channel_24_13;
	}

	public void setChannel_24_13(int channel_24_13) {
		this.channel_24_13 = channel_24_13;
	}

	/**
	 * The _58 accessors follow the same pattern over five slots.
	 */
	public int getChannel_58_1() {
		return channel_58_1;
	}

	public void setChannel_58_1(int channel_58_1) {
		this.channel_58_1 = channel_58_1;
	}

	public int getChannel_58_2() {
		return channel_58_2;
	}

	public void setChannel_58_2(int channel_58_2) {
		this.channel_58_2 = channel_58_2;
	}

	public int getChannel_58_3() {
		return channel_58_3;
	}

	public void setChannel_58_3(int channel_58_3) {
		this.channel_58_3 = channel_58_3;
	}

	public int getChannel_58_4() {
		return channel_58_4;
	}

	public void setChannel_58_4(int channel_58_4) {
		this.channel_58_4 = channel_58_4;
	}

	public int getChannel_58_5() {
		return channel_58_5;
	}

	public void setChannel_58_5(int channel_58_5) {
		this.channel_58_5 = channel_58_5;
	}

	/**
	 * The caller must know from context which channel group this shared default refers to.
	 */
	public int getDefaultChannel() {
		return defaultChannel;
	}

	/**
	 * Accepts any int, including negatives, and replaces the previous default.
	 */
	public void setDefaultChannel(int defaultChannel) {
		this.defaultChannel = defaultChannel;
	}

}
