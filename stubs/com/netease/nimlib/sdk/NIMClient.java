package com.netease.nimlib.sdk;

import com.netease.nimlib.NimCloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's entry point (com.netease.nimlib.sdk.NIMClient): hands out the
 * services, which all work on the in-process {@link NimCloud}, and tells the login status.
 */
public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        return (T) services.computeIfAbsent(service, c -> {
            try {
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no IM service " + c.getName(), e);
            }
        });
    }

    public static StatusCode getStatus() {
        return NimCloud.status();
    }
}
