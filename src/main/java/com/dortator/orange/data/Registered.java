/*
 * Reply object that adds a uid to the shared reply fields.
 */
package com.dortator.orange.data;

public class Registered extends DortaTorData {
	public String uid;
}
