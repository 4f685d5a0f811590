/*
 * A user record, serializable so it can pass as the "UserModel" intent extra; its package-private
 * fields let UserPreference and UserPointsLoader set id and points directly.
 */
package com.evriro.android.users;

import java.io.Serializable;

public class UserModel implements Serializable {

    String id;
    String name;
    String image;
    String photoUrl;
    String badges;
    int points;
    /**
     * Public and not stored by UserPreference, as badges also aren't, so a user loaded from
     * preferences has rank 0 and null badges.
     */
    public int rank;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getBadges() {
        return badges;
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
