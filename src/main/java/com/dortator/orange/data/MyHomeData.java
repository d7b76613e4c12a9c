/*
 * Profile summary with identity and signature text, friend, fan and attention values as ints, and
 * circle_num as text.
 */
package com.dortator.orange.data;

public class MyHomeData {
    public String uid;
    public String thumb;
    public String nickname;
    public String signature;
    public String integral;
    public int friend_num;
    public int fans_num;
    public int is_attention;
    public String b_img;
    public String circle_num;
}
