/*
 * Pairs an icon drawable with option text; the constructor arguments stay in final fields, and
 * separate mutable copies can be changed later by the setters.
 */
package com.galbeto.we2.model_classes;

import android.graphics.drawable.Drawable;

public final class BottomOptionBean {

    public final Drawable iconImageViewValue;
    public final String optionTextValue;

    /**
     * The fixed text "Option1" is written first and then replaced by optionTextValue, so after
     * construction getOptionText equals getOptionTextValue until setOptionText runs.
     */
    public BottomOptionBean(Drawable iconImageViewValue, String optionTextValue) {
        this.iconImageViewValue = iconImageViewValue;
        this.optionTextValue = optionTextValue;
        this.setOptionText("Option1");
        this.setIconImageView(this.iconImageViewValue);
        this.setOptionText(this.optionTextValue);
    }

    /**
     * Starts as iconImageViewValue; setIconImageView changes only this field and never the final
     * one.
     */
    public Drawable iconImageView;

    public String optionText;

    public  final Drawable getIconImageViewValue() {
        return iconImageViewValue;
    }

    public  final String getOptionTextValue() {
        return optionTextValue;
    }

    public final Drawable getIconImageView() {
        return iconImageView;
    }

    public final void setIconImageView( Drawable iconImageView) {
        this.iconImageView = iconImageView;
    }

    public final String getOptionText() {
        return optionText;
    }

    public final void setOptionText( String  optionText) {
        this.optionText = optionText;
    }
}
