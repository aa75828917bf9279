package com.mc.webtest.datevalue;

/**
 * A session's mcd and the date (ms) it started.
 */
public class SessionDated {
	private int mcd;
	private long date;

	public SessionDated() {
	}

	public SessionDated(int mcd, long date) {
		this.mcd = mcd;
		this.date = date;
	}

	public int getMcd() {
		return mcd;
	}

	public void setMcd(int mcd) {
		this.mcd = mcd;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
