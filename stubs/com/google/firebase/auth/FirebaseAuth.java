// Stand-in for Firebase Auth: signs in the user named by a Google ID token's claims, without verifying it; no real implementation of the service.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user is kept only in memory, unlike Firebase Auth, which keeps it across restarts.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * There is no server check: any well-formed token signs in.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.<AuthResult>call(r -> new Handler(Looper.getMainLooper()).post(r), () -> {
            FirebaseUser user = userFromIdToken(credential.idToken);
            setUser(user);
            return () -> user;
        });
    }

    public void signOut() {
        setUser(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notifyLater(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void setUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            notifyLater(listener);
        }
    }

    private void notifyLater(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    /**
     * The uid is the token's sub claim, not a Firebase-assigned id; a token without three
     * dot-separated parts, or without sub, fails the task.
     */
    private static FirebaseUser userFromIdToken(String idToken) throws Exception {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Not a Google ID token");
        }
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        String picture = claims.optString("picture", null);
        return new FirebaseUser(claims.getString("sub"), claims.optString("email", null),
                claims.optString("name", null), picture == null ? null : Uri.parse(picture));
    }
}
