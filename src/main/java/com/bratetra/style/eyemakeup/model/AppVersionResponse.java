/*
 * Gson target for the version reply: the "app_version" JSON array becomes a list of AppInfo, and
 * the list stays null when the key is absent.
 */
package com.bratetra.style.eyemakeup.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppVersionResponse {

    @SerializedName("app_version")
    private List<AppInfo> appVersions;

    public List<AppInfo> getAppVersions() {
        return appVersions;
    }
}
