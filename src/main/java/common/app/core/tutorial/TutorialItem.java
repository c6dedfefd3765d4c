/*
 * Plain holder whose public fields are set directly by whoever builds the page list.
 */
package common.app.core.tutorial;

/**
 * One page of the walkthrough: its heading and the text under it.
 */
public class TutorialItem {
    public String title;
    public String description;
}
