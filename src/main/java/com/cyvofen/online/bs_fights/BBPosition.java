package com.cyvofen.online.bs_fights;

/**
 * Where the player is, sent with join.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBPosition {
    public double latitude;
    public double longitude;

    public BBPosition() {
    }

    public BBPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
