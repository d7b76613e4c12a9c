package com.dortator.orange.data;

/**
 * Base for server responses; subclasses add payload fields next to res and isset.
 */
public class DortaTorData {
	public int res;
	public int isset;

	@Override
	public String toString() {
		return "DortaTorData [res=" + res + ", isset=" + isset + "]";
	}

}
