/*
 * Lists three design categories, each paired with a fixed key string that getDesignKey returns, so
 * EYELINER gives "eyeliner_design".
 */
package com.bratetra.style.eyemakeup.utils;

public enum DesignType {

    EYELINER("eyeliner_design"),
    EYESLIPS("eyes_lips_design"),
    EYETRENDS("eye_trends_design");

    String designKey;

    DesignType(String designKey) {
        this.designKey = designKey;
    }

    public String getDesignKey() {
        return designKey;
    }
}
