/*
 * The label is fixed at construction, while setSelected flips the flag. One instance therefore
 * follows one option's state as the user taps it.
 */
package com.galbeto.we2.model_classes;

/**
 * One option button of a FlowLayout selection dialog: its label and whether it is selected.
 */
public class FlowLayoutWrapper {

    private String value;
    private boolean selected;

    public FlowLayoutWrapper(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
