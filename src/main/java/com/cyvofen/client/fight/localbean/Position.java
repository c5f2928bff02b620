/*
 * Holds a latitude and longitude and converts them to the network BBPosition.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBPosition;

/**
 * Where the player is, sent when joining a fight.
 */
public class Position {
    private double latitude;

    private double longitude;

    public static BBPosition toNetwork(Position position) {
        // A null position maps to null, so callers can pass an absent location.
        return position == null ? null : new BBPosition(position.getLatitude(), position.getLongitude());
    }

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
