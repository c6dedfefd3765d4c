/*
 * A one-field Gson model whose token stays null when the reply lacks it.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * The data of the save_user_device_token reply, kept as pref "device_token_data".
 */
public class DeviceTokenData {

    private String device_token;

    public String getDevice_token() {
        return device_token;
    }
}
