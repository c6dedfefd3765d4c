/*
 * Holds one visitor entry's display data: a name, description, picture URL and visit time text,
 * each kept twice. The final *Value fields keep the constructor's arguments, and the
 * underscore-named mutable fields start as copies that setters can change. After a setter call, a
 * pair's two getters can return different strings.
 */
package com.galbeto.we2.model_classes.dummy_model_classes;

public final class DummyVisitorBean {

    public final String nameValue;
    public final String desValue;
    public final String picUrlValue;
    public final String likeTimeValue;

    public String name;
    public String description;
    public String pic_url;
    public String visit_time;

    /**
     * The fourth argument feeds visit_time, so the like-time name here carries the visit time. The
     * literal defaults are overwritten at once by the arguments.
     */
    public DummyVisitorBean(String nameValue, String desValue, String picUrlValue, String likeTimeValue) {
        this.nameValue = nameValue;
        this.desValue = desValue;
        this.picUrlValue = picUrlValue;
        this.likeTimeValue = likeTimeValue;
        this.name = "Jamie Rowan";
        this.description = "Florida,USA";
        this.pic_url = "https://source.unsplash.com/THozNzxEP3g/600x800";
        this.visit_time = "1 min ago";

        this.name = this.nameValue;
        this.description = this.desValue;
        this.pic_url = this.picUrlValue;
        this.visit_time = this.likeTimeValue;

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

    /**
     * Returns the visit time given at construction, unaffected by later setVisit_time calls.
     */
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

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getPic_url() {
        return this.pic_url;
    }

    public final void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public final String getVisit_time() {
        return this.visit_time;
    }

    public final void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }
}
