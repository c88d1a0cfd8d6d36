package com.bratetra.style.eyemakeup.model;

import java.io.Serializable;

/**
 * Serializable so it can travel in a Bundle, as UpdateDialogFragment receives it. Every field is a
 * string, including the version code.
 */
public class AppInfo implements Serializable {

    @com.google.a.a.c(a = "app_name")
    private String name;

    @com.google.a.a.c(a = "app_package")
    private String packageName;

    @com.google.a.a.c(a = "app_version_code")
    private String versionCode;

    @com.google.a.a.c(a = "app_version_name")
    private String versionName;

    @com.google.a.a.c(a = "app_image")
    private String image;

    @com.google.a.a.c(a = "update_desc")
    private String updateDesc;

    @com.google.a.a.c(a = "force_user")
    private String forceUser;

    /**
     * Only the exact string "true" counts, so "TRUE" or "1" read as false. forceUser must not be
     * null.
     */
    public boolean isForceUser() {
        return forceUser.equals("true");
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }
}
