/*
 * Plain holder pairing a long time value with a double range.
 */
package com.dorronex.polylionrosas.bean;

public class BraceletBean {
	public long time;
	public double range;
}
