/*
 * Holds a fixed map from channel name to ClientBean, which pairs a numeric client id with a sign
 * key, behind a single shared instance.
 */
package com.hn.dinggou.base;

import com.koudai.model.ClientBean;

import java.util.HashMap;
import java.util.Map;

/** 渠道号对应的ClientId与SignKey */
public class ClientUtil {

    private static final ClientUtil INSTANCE = new ClientUtil();
    private final Map<String, ClientBean> mClientMap = new HashMap<>();

    private ClientUtil() {
        // Entries are fixed at construction; getClientBean returns null for any channel not listed
        // here.
        mClientMap.put("official", new ClientBean(102, "5f3c9a1e7b2d4c68a0e1f9d2b7c4a613"));
        mClientMap.put("huawei", new ClientBean(101, "c81d4e0a6f2b9375e4a1d0c8b6f2e947"));
    }

    public static ClientUtil getInstance() {
        return INSTANCE;
    }

    public ClientBean getClientBean(String channel) {
        // A lookup by exact, case-sensitive channel string.
        return mClientMap.get(channel);
    }
}
