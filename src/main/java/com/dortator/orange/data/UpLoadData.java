package com.dortator.orange.data;

/** An upload's reply: the URLs the uploaded images are served at. */
public class UpLoadData extends DortaTorData {
	/** The uploaded images' URLs, in the order sent. */
	public java.util.List<String> imgurl;
}
