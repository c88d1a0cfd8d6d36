package com.bratetra.style.eyemakeup.model;

import java.util.List;

public class AppVersionResponse {

    @com.google.a.a.c(a = "app_version")
    private List<AppInfo> appVersions;

    /**
     * Returns the held list itself, so changes made by callers show here too.
     */
    public List<AppInfo> getAppVersions() {
        return appVersions;
    }
}
