/*
 * A commerce as read from JSON responses, with helpers for coordinates, group membership and
 * ordering by distance.
 */
package com.ixberio.klikinapp.model.entities;

import java.util.Comparator;
import java.util.List;

public class CommerceDTO {

    private String name;
    private String shortDescription;
    private String address;
    /** Latitude and longitude. */
    private double[] location;
    private Integer distance;
    private List<String> whiteLabelGroupId;

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Both coordinate getters return 0 when no location was sent, and they assume the array holds
     * at least two values.
     */
    public double getLatitude() {
        return location == null ? 0 : location[0];
    }

    public double getLongitude() {
        return location == null ? 0 : location[1];
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public List<String> getWhiteLabelGroupId() {
        return whiteLabelGroupId;
    }

    /**
     * Returns false when the commerce lists no groups; each id is matched with equals.
     */
    public boolean isValidWhiteLabelGroupId(String wlGroupId) {
        return whiteLabelGroupId != null && whiteLabelGroupId.contains(wlGroupId);
    }

    /** Sorts in place, nearest first; commerces without a distance go last. */
    public static List<CommerceDTO> sortByDistance(List<CommerceDTO> commerces) {
        // The outer nullsLast puts null entries last and the inner one puts null distances last,
        // so distances 2481, null, 0 sort to 0, 2481, null. The list passed in must be mutable.
        commerces.sort(Comparator.nullsLast(Comparator.comparing(CommerceDTO::getDistance,
                Comparator.nullsLast(Comparator.naturalOrder()))));
        return commerces;
    }
}
