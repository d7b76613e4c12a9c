/*
 * Reply object whose lists field is a single MyHomeData, not a list.
 */
package com.dortator.orange.data;

public class MyHome extends DortaTorData {
    public MyHomeData lists;
}
