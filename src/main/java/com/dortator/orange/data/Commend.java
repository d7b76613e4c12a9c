/*
 * Reply object that adds a list of CommendData entries to the shared reply fields.
 */
package com.dortator.orange.data;

import java.util.List;

public class Commend extends DortaTorData {
	public List<CommendData> lists;

}
