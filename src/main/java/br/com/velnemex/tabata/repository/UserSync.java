/*
 * Pushes the user's profile to Firestore. saveUser converts the User to a field map and hands it
 * to UserRepository.saveUser, which takes the document key from the map's "uid" entry.
 */
package br.com.velnemex.tabata.repository;

import br.com.velnemex.tabata.database.mapper.Converter;
import br.com.velnemex.tabata.database.mapper.UserProfileToMap;
import br.com.velnemex.tabata.remote.firestore.UserRepository;
import br.com.velnemex.tabata.model.User;

import java.util.Map;

public class UserSync {

    private static UserSync instance;

    private UserRepository remoteUser;
    private Converter<User, Map<String, Object>> toMap;

    private UserSync() {
        remoteUser = UserRepository.getInstance();
        // UserProfileToMap decides which fields are written, and because the write replaces the
        // whole document, any field it omits is removed remotely.
        toMap = new UserProfileToMap();
    }

    public static UserSync getInstance() {
        if (instance == null) {
            instance = new UserSync();
        }
        return instance;
    }

    public void saveUser(final User user, final ResultCallback<Void> callback) {
        Map<String, Object> data = toMap.convert(user);
        remoteUser.saveUser(data, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The document key returned by UserRepository is dropped, so callers only learn
                // that the write finished.
                callback.onSuccess(null);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }
}
