/*
 * Describes one photo entry with a URL, a profile-picture flag, a remote-URL flag and a photo
 * type; the constructor arguments stay in final fields, while mutable copies carry the current
 * state.
 */
package com.galbeto.we2.model_classes;

public final class DummyPhotoUploadBean {

    public final String picUrlValue;
    public final Boolean isProfilePicValue;

    /**
     * Later writes win: picUrl is first set to a fixed URL and isProfilePic to true, then both are
     * overwritten with the arguments, so a null isProfilePicValue leaves isProfilePic null.
     * isRemoteUrl and photoType keep true and 0 unless their setters run.
     */
    public DummyPhotoUploadBean(String picUrlValue, Boolean isProfilePicValue) {
        this.picUrlValue = picUrlValue;
        this.isProfilePicValue = isProfilePicValue;
        this.isRemoteUrl = true;
        this.photoType = 0;
        this.setPicUrl("https://source.unsplash.com/THozNzxEP3g/600x800");
        this.isProfilePic = true;
        this.setPicUrl(this.picUrlValue);
        this.setProfilePic(this.isProfilePicValue);
    }

    public Boolean isRemoteUrl;
    public Integer photoType;

    public Boolean isProfilePic;

    public String picUrl;

    public final String getPicUrlValue() {
        return picUrlValue;
    }

    public final Boolean isProfilePicValue() {
        return isProfilePicValue;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final void setPicUrl( String  picUrl) {
        this.picUrl = picUrl;
    }

    public final Boolean isProfilePic() {
        return isProfilePic;
    }

    public final void setProfilePic( Boolean  isProfilePic) {
        this.isProfilePic = isProfilePic;
    }

    public final Boolean isRemoteUrl() {
        return isRemoteUrl;
    }

    public final void setRemoteUrl(Boolean remoteUrl) {
        isRemoteUrl = remoteUrl;
    }

    public final Integer getPhotoType() {
        return photoType;
    }

    public final void setPhotoType(Integer photoType) {
        this.photoType = photoType;
    }
}
