package com.orange.orangeim.model;

/** One entry of a customer's service log: what was done, and when (in seconds). */
public class ServiceLogModel {
    public String content;
    public long time;
}
