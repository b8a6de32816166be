/*
 * Produces the four counters of a TabataTime as Firestore fields. The ints are boxed into the map,
 * and TabataTimeFromFirestore reads them back through getLong.
 */
package br.com.velnemex.tabata.database.mapper;

import java.util.HashMap;
import java.util.Map;

import br.com.velnemex.tabata.model.TabataTime;

/**
 * Firestore fields of a time record. oid is not written, and TabataTimeFromFirestore takes it from the
 * document id.
 */
public class TabataTimeToMap implements Converter<TabataTime, Map<String, Object>> {

    @Override
    public Map<String, Object> convert(TabataTime from) {
        // A new map is built on each call, so callers may add fields to it.
        Map<String, Object> result = new HashMap<>();
        result.put("minutes", from.minutes);
        result.put("seconds", from.seconds);
        result.put("sets", from.sets);
        result.put("tabatas", from.tabatas);
        return result;
    }
}
