/*
 * Pairs a text with an Integer image reference; the default it briefly takes is a drawable
 * resource id, so picUrl holds a resource id, not a URL. The final *Value fields keep the
 * constructor's arguments, and the mutable copies can change through setters.
 */
package com.galbeto.we2.model_classes.dummy_model_classes;

import com.galbeto.we2.R;

public final class PremiumMediaBean {

    public final String textValue;
    public final Integer picUrlValue;

    public String text;
    public Integer picUrl;

    /**
     * The defaults are overwritten by the arguments, so passing null leaves picUrl null.
     */
    public PremiumMediaBean(String textValue, Integer picUrlValue) {
        this.textValue = textValue;
        this.picUrlValue = picUrlValue;
        this.text = "Lorem Ipsum";
        this.picUrl = R.drawable.ic_leaf_icon_message;

        this.text = this.textValue;
        this.picUrl = this.picUrlValue;
    }

    public final String getTextValue() {
        return this.textValue;
    }

    public final Integer getPicUrlValue() {
        return this.picUrlValue;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final Integer getPicUrl() {
        return this.picUrl;
    }

    public final void setPicUrl(Integer picUrl) {
        this.picUrl = picUrl;
    }
}
