// Stand-in for the Meizu push SDK (act-video setting of a push message): the act package URL and whether it may load only on Wi-Fi.
package com.meizu.cloud.pushsdk.notification.model;

public class ActVideoSetting {
    private boolean wifiDisplay;
    private String actUrl;

    public boolean isWifiDisplay() {
        return wifiDisplay;
    }

    public void setWifiDisplay(boolean wifiDisplay) {
        this.wifiDisplay = wifiDisplay;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }
}
