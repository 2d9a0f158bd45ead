// Stand-in for the store's game-center SDK (no registry serves it): the app's id and key.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String mAppId;
    private String mAppKey;

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
