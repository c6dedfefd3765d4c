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
    private String longitude;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
