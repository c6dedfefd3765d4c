/*
 * Carries a contact's name and first phone number; the class can be Java-serialized, and Gson maps
 * the JSON key phone_no_1 to phoneNo1.
 */
package com.galbeto.we2.model_classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactStorage implements Serializable {
    /**
     * Both fields start non-null.
     */
    public String name="";

    @SerializedName("phone_no_1")
    public String phoneNo1="";


    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPhoneNo1() {
        return phoneNo1;
    }
    public void setPhoneNo1(String phoneno) {
        this.phoneNo1 = phoneno;
    }


}
