// Stands in for com.alivc.rtc.loader.UpgradeState of the Aliyun ARTC SDK (not served): the native library's upgrade state.
package com.alivc.rtc.loader;

public class UpgradeState {

    private boolean joined;
    private boolean upgraded;
    private String upgradeVersion = "";
    private String originalVersion = "";

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public String getOriginalVersion() {
        return originalVersion;
    }

    public void setOriginalVersion(String originalVersion) {
        this.originalVersion = originalVersion;
    }
}
