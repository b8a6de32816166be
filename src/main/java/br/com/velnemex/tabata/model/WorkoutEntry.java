/*
 * Records one performed workout: its time as a local date-time string, a comment, a completion
 * flag and an intensity stored as a WorkoutStatus ordinal, plus ids linking it to a tabata.
 * getCalendar parses the stored string back, and getDay and getHour format from it; getIcom and
 * getStatusString map the intensity to drawable and string resources.
 */
package br.com.velnemex.tabata.model;

import br.com.velnemex.tabata.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *  Classe que guarda as informações de um {@link WorkoutEntry} realizado
 */

public class WorkoutEntry implements Serializable {

    public String dateTime;
    public String comment;
    /**
     * Epoch milliseconds of the date given to the constructor.
     */
    public long upatedAt;
    public boolean active;
    /**
     * Holds a WorkoutStatus ordinal; the adapter and the switches below compare against these
     * integers, so reordering the enum changes the meaning of stored values.
     */
    public int status;
    public boolean completed;
    public long id;
    public String oid;
    public long tabataId;
    public String tabataOid;

    public WorkoutEntry() {

    }

    public WorkoutEntry(Date date) {
        // Uses the same pattern getCalendar parses, so the two must change together; the string
        // carries no time zone and is read back in the device's zone.
        dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(date);
        upatedAt = date.getTime();
    }

    /**
     * Método que retorna objeto Calendar com a data/tempo do {@link WorkoutEntry}
     * @return retorna objeto Calendar com a data/tempo do {@link WorkoutEntry}
     */
    public Calendar getCalendar() {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date date = null;
        Calendar mydate = null;

        try {
            // A null or malformed dateTime falls back to the current time instead of failing, so
            // getDay, getHour and the adapter's age then show now.
            date = isoFormat.parse(this.dateTime);
        } catch (Exception e) {
            return Calendar.getInstance();
        }

        mydate = Calendar.getInstance();
        mydate.setTime(date);

        return mydate;
    }

    public String getDay() {
        SimpleDateFormat sDate = new SimpleDateFormat("E, dd MMM", Locale.getDefault());
        return sDate.format(getCalendar().getTime());
    }

    public String getHour() {
        SimpleDateFormat sDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sDate.format(getCalendar().getTime());
    }

    /**
     * Método que retorna o resource do ícone de intensidade do {@link WorkoutEntry}
     * @return o resource do ícone de intensidade do {@link WorkoutEntry}
     */
    public int getIcom() {
        int icon;
        // 1 to 4 match EASY to REALLY_HARD; 0 (REST), 5 (AD) and any other value get the rest
        // icon, and getStatusString below follows the same mapping.
        switch (status) {
            case 1:
                icon = R.drawable.leve_fill;
                break;
            case 2:
                icon = R.drawable.moderado_fill;
                break;
            case 3:
                icon = R.drawable.forte_fill;
                break;
            case 4:
                icon = R.drawable.muito_forte_fill;
                break;
            default:
                icon = R.drawable.repouso_fill;
                break;
        }

        return icon;
    }

    public int getStatusString() {
        int id;
        switch (status) {
            case 1:
                id = R.string.easy;
                break;
            case 2:
                id = R.string.moderate;
                break;
            case 3:
                id = R.string.hard;
                break;
            case 4:
                id = R.string.reallyhard;
                break;
            default:
                id = R.string.rest;
                break;
        }

        return id;
    }

    public enum WorkoutStatus {
        REST,
        EASY,
        MODERATE,
        HARD,
        REALLY_HARD,
        AD
    }
}
