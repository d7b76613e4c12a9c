package com.orange.orangeim.bean;

/**
 * 结束activity
 */

public class FinishActivity {
}
