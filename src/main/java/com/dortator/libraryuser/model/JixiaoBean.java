/*
 * Extends O2OBean's integer counts with float money fields and a list of per-month MonthBean
 * amounts.
 */
package com.dortator.libraryuser.model;

import java.util.ArrayList;

public class JixiaoBean extends O2OBean {

    public float basic_wage;
    public float achievements;
    public float single_award;
    public float shop_money;
    public float wages;
    public float shop_profits;
    public float shop_profit;
    public ArrayList<MonthBean> list;
}
