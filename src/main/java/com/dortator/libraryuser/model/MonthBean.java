/*
 * Pairs a float amount with its month label, kept as a string.
 */
package com.dortator.libraryuser.model;

public class MonthBean {
    public float money;
    public String month;
}
