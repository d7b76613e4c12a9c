package com.dortator.orange.data;

/** One interest tag. */
public class TagData {
	public String id;
	public String name;
}
