/*
 * Plain holder for preference values, each kept as text under its own key name.
 */
package com.dortator.orange.data;

public class SharedPreferencesData {
    public String check;
    public String first_watermark;
    public String watermark_position;
    public String find_guide;
    public String main_guide;
    public String is_watermark;
}
