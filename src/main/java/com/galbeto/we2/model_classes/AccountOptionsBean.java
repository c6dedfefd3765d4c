/*
 * Pairs a display title with an icon text string; both fields are public and mutable, so the
 * setters and direct field writes change the same state.
 */
package com.galbeto.we2.model_classes;

public class AccountOptionsBean {

    public AccountOptionsBean(String title, String fa_icon_text) {
        this.title = title;
        this.fa_icon_text = fa_icon_text;
    }

    public String title;
    public String fa_icon_text;

    public String getFa_icon_text() {
        return fa_icon_text;
    }

    public String getTitle() {
        return title;
    }

    public void setFa_icon_text(String fa_icon_text) {
        this.fa_icon_text = fa_icon_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
