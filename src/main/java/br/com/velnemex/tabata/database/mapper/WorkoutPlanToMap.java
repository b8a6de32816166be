/*
 * Turns a Tabata plan into the field map for a Firestore document, using the same keys that
 * WorkoutPlanFromFirestore reads. Neither the local id nor oid is included, which matches the
 * reader taking oid from the document id.
 */
package br.com.velnemex.tabata.database.mapper;

import java.util.HashMap;
import java.util.Map;

import br.com.velnemex.tabata.model.Tabata;

public class WorkoutPlanToMap implements Converter<Tabata, Map<String, Object>> {

    @Override
    public Map<String, Object> convert(Tabata tabata) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", tabata.count);
        map.put("sets", tabata.sets);
        map.put("preparation", tabata.preparation);
        map.put("workout", tabata.workout);
        map.put("restBettweenSets", tabata.restBettweenSets);
        map.put("restBettweenTabatas", tabata.restBettweenTabatas);
        map.put("userId", tabata.userId);
        return map;
    }
}
