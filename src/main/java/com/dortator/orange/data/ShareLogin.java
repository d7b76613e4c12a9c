/*
 * Login reply carrying a token, an is_reg int and the member's UserData.
 */
package com.dortator.orange.data;

public class ShareLogin extends DortaTorData {
	public String token;
	public int is_reg;
	public UserData memberinfo;
}
