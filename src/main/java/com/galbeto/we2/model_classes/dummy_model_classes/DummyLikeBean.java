/*
 * Holds one "like" entry's display data: a name, description, picture URL and time text, each kept
 * twice. The final *Value fields keep the constructor's arguments, while the mutable fields start
 * equal to them and can be replaced through setters. After a setter call, the getters of a pair
 * can differ.
 */
package com.galbeto.we2.model_classes.dummy_model_classes;

public final class DummyLikeBean {

    public final String nameValue;
    public final String desValue;
    public final String picUrlValue;
    public final String likeTimeValue;

    public String name;
    public String description;
    public String picUrl;
    public String likeTime;

    /**
     * The literal values set first are overwritten by the arguments on the following lines, so
     * construction leaves description equal to desValue and likeTime equal to likeTimeValue.
     */
    public DummyLikeBean(String nameValue, String desValue, String picUrlValue, String likeTimeValue) {
        this.nameValue = nameValue;
        this.desValue = desValue;
        this.picUrlValue = picUrlValue;
        this.likeTimeValue = likeTimeValue;
        this.name = "Jamie Rowan";
        this.description = "Florida,USA";
        this.picUrl = "https://source.unsplash.com/THozNzxEP3g/600x800";
        this.likeTime = "1 min ago";

        this.name = this.nameValue;
        this.description = this.desValue;
        this.picUrl = this.picUrlValue;
        this.likeTime = this.likeTimeValue;
    }

    public final String getNameValue() {
        return this.nameValue;
    }

    public final String getDesValue() {
        return this.desValue;
    }

    public final String getPicUrlValue() {
        return this.picUrlValue;
    }

    public final String getLikeTimeValue() {
        return this.likeTimeValue;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Changes only description; getDesValue still returns the value given at construction.
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final String getLikeTime() {
        return this.likeTime;
    }

    public final void setLikeTime(String likeTime) {
        this.likeTime = likeTime;
    }
}
