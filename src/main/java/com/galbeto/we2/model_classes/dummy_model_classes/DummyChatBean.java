/*
 * Holds one chat row's display data: a name, last message, picture URL and time text, each kept
 * twice. The final *Value fields keep what the constructor received, while the public mutable
 * fields start as copies of them and can be changed through setters. After a setter call, the two
 * getters of a pair can therefore return different strings.
 */
package com.galbeto.we2.model_classes.dummy_model_classes;

public final class DummyChatBean {

    public final String nameValue;
    public final String lastMsgValue;
    public final String picUrlValue;
    public final String chatTimeValue;

    public String name;
    public String lastMsg;
    public String picUrl;
    public String chatTime;

    /**
     * The literal assignments below are replaced at once by the arguments, so a new bean's mutable
     * fields always equal the arguments, nulls included.
     */
    public DummyChatBean(String nameValue, String lastMsgValue, String picUrlValue, String chatTimeValue) {
        this.nameValue = nameValue;
        this.lastMsgValue = lastMsgValue;
        this.picUrlValue = picUrlValue;
        this.chatTimeValue = chatTimeValue;
        this.name = "Jamie Rowan";
        this.lastMsg = "Hi ! How are you ?";
        this.picUrl = "https://source.unsplash.com/THozNzxEP3g/600x800";
        this.chatTime = "8:20 PM";

        this.name = this.nameValue;
        this.lastMsg = this.lastMsgValue;
        this.picUrl = this.picUrlValue;
        this.chatTime = this.chatTimeValue;
    }

    public final String getNameValue() {
        return this.nameValue;
    }

    public final String getLastMsgValue() {
        return this.lastMsgValue;
    }

    public final String getPicUrlValue() {
        return this.picUrlValue;
    }

    public final String getChatTimeValue() {
        return this.chatTimeValue;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLastMsg() {
        return this.lastMsg;
    }

    public final void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final String getChatTime() {
        return this.chatTime;
    }

    public final void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }
}
