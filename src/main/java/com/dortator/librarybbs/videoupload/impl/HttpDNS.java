/*
 * Resolves host names for OkHttp by first asking TXUGCPublishOptCenter for IP strings and falling
 * back to the system resolver when it returns null or an empty list.
 */
package com.dortator.librarybbs.videoupload.impl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * hosts优化设置类
 */
public class HttpDNS implements Dns {
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        List<String> ipList = TXUGCPublishOptCenter.getInstance().query(host);
        if (null == ipList || ipList.size() == 0) return Dns.SYSTEM.lookup(host);
        List<InetAddress> addressList = new ArrayList<>();
        for (String ip : ipList) {
            // getAllByName on a literal IP returns it without a lookup.
            addressList.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
        }
        return addressList;
    }
}
