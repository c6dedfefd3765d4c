/*
 * Holds a title, subtitle and icon string for one settings entry, all public and mutable after
 * construction.
 */
package com.galbeto.we2.model_classes;

import java.util.Locale;

public class AccountSettingsBean {
    public String title,subTitle,faIcon;

    /**
     * The arguments are stored as given, with no null or empty checks, so a null title comes back
     * unchanged from getTitle.
     */
    public AccountSettingsBean(String title, String subTitle, String faIcon) {
        this.title = title;
        this.subTitle = subTitle;
        this.faIcon = faIcon;

        // The locale is created but never applied.
        new Locale("hi");
    }

    public String getFaIcon() {
        return faIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setFaIcon(String faIcon) {
        this.faIcon = faIcon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
