/*
 * Holds one blacklist row, filled by BlackNumberDao.findAllPart from the number and mode columns.
 * Neither value is checked here.
 */
package com.ralrezo.mobilesafe.domain;

/**
 * A blocked number and its mode: "1" blocks calls, "2" SMS, "3" both.
 */
public class BlackNumberInfo {
	private String number;
	private String mode;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
