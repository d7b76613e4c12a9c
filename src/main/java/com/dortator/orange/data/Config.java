/*
 * Reply object whose lists field carries the ConfigData rows.
 */
package com.dortator.orange.data;

import java.util.List;

public class Config extends DortaTorData {
	public List<ConfigData> lists;

}
