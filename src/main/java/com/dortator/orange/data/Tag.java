package com.dortator.orange.data;

import java.util.List;

/** The interest tags on offer, as the registration wizard loads them. */
public class Tag extends DortaTorData {
	public List<TagData> lists;
}
