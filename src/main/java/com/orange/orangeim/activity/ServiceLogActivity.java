package com.orange.orangeim.activity;

/** The customer service log (/im/service_log). Issue 9 writes this screen; the route table names it. */
public class ServiceLogActivity extends ImActivity {
}
