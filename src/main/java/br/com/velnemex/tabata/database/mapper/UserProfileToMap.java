/*
 * Turns a User into a map keyed by name, email, image and uid, with each value copied as it is,
 * nulls included.
 */
package br.com.velnemex.tabata.database.mapper;

import java.util.HashMap;
import java.util.Map;

import br.com.velnemex.tabata.model.User;

public class UserProfileToMap implements Converter<User, Map<String, Object>> {

    @Override
    public Map<String, Object> convert(User from) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", from.name);
        map.put("email", from.email);
        map.put("image", from.image);
        map.put("uid", from.uid);

        return map;
    }
}
