/*
 * Turns a WorkoutEntry into a Firestore field map holding status, dateTime, comment, completed and
 * updatedAt; oid, active, tabataId and tabataOid are left out.
 */
package br.com.velnemex.tabata.database.mapper;

import java.util.HashMap;
import java.util.Map;

import br.com.velnemex.tabata.model.WorkoutEntry;

public class WorkoutSessionToMap implements Converter<WorkoutEntry, Map<String, Object>> {

    @Override
    public Map<String, Object> convert(WorkoutEntry from) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", from.status);
        map.put("dateTime", from.dateTime);
        map.put("comment", from.comment);
        map.put("completed", from.completed);
        map.put("updatedAt", from.upatedAt);
        return map;
    }
}
