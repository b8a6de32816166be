DROP TABLE IF EXISTS tabatas;
DROP TABLE IF EXISTS workout_item;
DROP TABLE IF EXISTS incomplete_tabatas;
CREATE TABLE tabatas (
id INTEGER PRIMARY KEY AUTOINCREMENT,
preparation INTEGER,
workout INTEGER,
count_tabatas INTEGER,
sets INTEGER,
rest_bettween_sets INTEGER,
rest_bettween_tabatas INTEGER,
oid TEXT,
user_uid TEXT);
CREATE TABLE workout_item (
id INTEGER PRIMARY KEY AUTOINCREMENT,
status_id INTEGER,
date_time TEXT,
tabata_id INTEGER,
comment TEXT,
completed INTEGER,
oid TEXT,
tabataOid TEXT,
active_item INTEGER,
updated_at INTEGER);
CREATE TABLE incomplete_tabatas (
id INTEGER PRIMARY KEY AUTOINCREMENT,
minutes INTEGER,
seconds INTEGER,
sets INTEGER,
tabatas INTEGER,
tabata_id INTEGER,
oid TEXT,
tabata_oid TEXT);
INSERT INTO tabatas (id, preparation, workout, count_tabatas, sets, rest_bettween_sets, rest_bettween_tabatas) VALUES (1, 10, 20, 1, 8, 10, 60);