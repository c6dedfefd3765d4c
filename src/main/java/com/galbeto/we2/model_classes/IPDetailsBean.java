/*
 * A read-only Gson model: there are only getters, so a parsed reply is never changed. Any field
 * missing from the reply stays null.
 */
package com.galbeto.we2.model_classes;

/**
 * Reply of the IP lookup (APIInterface.apiIPDetails). Every value is kept as text: Gson also reads
 * a JSON number into a String, and the app only sends these on as request params.
 */
public class IPDetailsBean {

    private String ip;
    private String city;
    private String region;
    private String country;
    /**
     * Two-letter country code such as "IN", as CountryCodePicker.setCountryForNameCode takes it.
     */
    private String country_code;
    private String zip;
    private String latitude;
    /**
     * The coordinates are text like the other fields, so a caller that needs numbers must parse
     * them and handle null.
     */
    private String longitude;

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getZip() {
        return zip;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
