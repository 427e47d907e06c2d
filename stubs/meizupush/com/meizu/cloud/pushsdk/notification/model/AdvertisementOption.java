// Stand-in for the Meizu push SDK (advertisement option of a push message): the package an ad asks to install.
package com.meizu.cloud.pushsdk.notification.model;

public class AdvertisementOption {
    private String adInstallPackage;

    public String getAdInstallPackage() {
        return adInstallPackage;
    }

    public void setAdInstallPackage(String adInstallPackage) {
        this.adInstallPackage = adInstallPackage;
    }
}
