package com.dortator.orange.data;

/** Login and registration reply: the member and the session token. */
public class User extends DortaTorData {
	public UserData memberinfo;
	public String token;
}
