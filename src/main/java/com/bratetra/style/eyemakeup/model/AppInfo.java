/*
 * Gson fills each field from the JSON key named in its @SerializedName, and every value, including
 * the version code and force flag, is kept as a string. The class is Serializable so it can travel
 * in a Bundle, which is how UpdateDialogFragment receives it.
 */
package com.bratetra.style.eyemakeup.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppInfo implements Serializable {

    @SerializedName("app_name")
    private String name;

    @SerializedName("app_package")
    private String packageName;

    @SerializedName("app_version_code")
    private String versionCode;

    @SerializedName("app_version_name")
    private String versionName;

    @SerializedName("app_image")
    private String image;

    @SerializedName("update_desc")
    private String updateDesc;

    @SerializedName("force_user")
    private String forceUser;

    public boolean isForceUser() {
        // Only the exact lowercase text "true" counts, so "TRUE" or "1" read as false; if
        // force_user is missing, the field is null and this call throws.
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
