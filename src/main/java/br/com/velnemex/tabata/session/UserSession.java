/*
 * Stores the signed-in user's profile and a separate logged-in flag in the default
 * SharedPreferences. Every method reads or writes those preferences directly, and the singleton
 * itself holds no state.
 */
package br.com.velnemex.tabata.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.velnemex.tabata.model.User;

/**
 * Singleton class
 */
public class UserSession {

    private static UserSession instance;

    private UserSession() {
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Missing entries come back as empty strings rather than null. The logged-in flag is not
     * checked here, which is why the sync classes call isLogged first.
     */
    public User loadUser(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        User user = new User();
        user.name = preferences.getString("userNAme", "");
        user.email = preferences.getString("userEmail", "");
        user.image = preferences.getString("userImage", "");
        user.uid = preferences.getString("userId", "");

        return user;
    }

    /**
     * Stays false until setLogged(true) is called. saveUser alone does not mark the user as logged
     * in.
     */
    public boolean isLogged(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("userLogged", false);
    }

    public void saveUser(Context context, User user) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("userNAme", user.name);
        editor.putString("userEmail", user.email);
        editor.putString("userImage", user.image);
        editor.putString("userId", user.uid);
        // apply updates the in-memory preferences at once, so loadUser sees the values right away,
        // while the write to disk happens later.
        editor.apply();
    }

    public void setLogged(Context context, boolean logged) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("userLogged", logged);
        editor.apply();
    }
}
