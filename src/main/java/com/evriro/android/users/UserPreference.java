/*
 * Reads and writes the signed-in user's id, name, image, photo URL and points as separate keys of
 * one private preferences file.
 */
package com.evriro.android.users;

import android.content.Context;
import android.content.SharedPreferences;

// The signed-in user, kept in SharedPreferences
public class UserPreference {

    private final SharedPreferences prefs;

    public UserPreference(Context context) {
        prefs = context.getSharedPreferences("UserPreference", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new UserModel on each call; keys never saved give "" or 0, so before any save the
     * id is empty.
     */
    public UserModel getUser() {
        UserModel user = new UserModel();
        user.id = prefs.getString("id", "");
        user.name = prefs.getString("name", "");
        user.image = prefs.getString("image", "");
        user.photoUrl = prefs.getString("photoUrl", "");
        user.points = prefs.getInt("points", 0);
        return user;
    }

    /**
     * apply updates memory at once and writes to disk later; a null string removes its key, which
     * then reads back as "".
     */
    public void saveUser(UserModel user) {
        prefs.edit().putString("id", user.id).putString("name", user.name).putString("image", user.image)
                .putString("photoUrl", user.photoUrl).putInt("points", user.points).apply();
    }
}
