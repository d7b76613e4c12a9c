package com.dortator.orange.data;

/** An upload's reply: the URL the uploaded image is served at. */
public class UpLoadData extends DortaTorData {
	public String imgurl;
}
