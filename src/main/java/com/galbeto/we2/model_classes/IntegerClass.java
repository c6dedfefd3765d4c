/*
 * A mutable box around one index, so every holder of the same instance sees each setSelectedIndex.
 * A new box starts with nothing chosen.
 */
package com.galbeto.we2.model_classes;

/**
 * Holds the chosen index of a single-choice FlowLayout dialog across rebuilds. -1 means nothing is
 * chosen.
 */
public class IntegerClass {

    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
