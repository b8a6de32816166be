/*
 * Holds one tabata configuration in seconds (preparation, workout, rests) plus counts of tabatas
 * and sets, and can be parceled between Android components. getTotalTime computes the full session
 * length, and buildTabataPlan turns the settings into a sorted map from start second to phase that
 * TabataTimer walks. The plan and the total are tied: the END key is placed at getTotalTime().
 */
package br.com.velnemex.tabata.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Classe que guarda a configuração de um Tabata
 */

public class Tabata implements
        Parcelable
{

    public long id;
    public String oid;
        public int count;
        public int sets;
        public int preparation;
        public int workout;
        public int restBettweenSets;
        public int restBettweenTabatas;
        public String userId;

    public Tabata() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTotalTime() {

        // count=2, sets=8, workout=20, restBettweenSets=10, restBettweenTabatas=60, preparation=10
        // gives 320 + 140 + 60 + 10 = 530 seconds; rest between sets occurs sets-1 times per
        // tabata and rest between tabatas count-1 times.
        return (sets * workout) * count + (restBettweenSets* (sets-1)) * count + (restBettweenTabatas * (count - 1)) + preparation;
    }

    /**
     * Monta o plano do Tabata: segundo de início de cada fase -> fase
     */
    Map<Integer, TabataPhase> buildTabataPlan()
    {

        // TreeMap keeps keys ascending, which the last-key removal below and TabataTimer's binary
        // searches rely on.
        Map<Integer, TabataPhase> plan = new TreeMap<>();

        plan.put(0, TabataPhase.PREPARATION);
        // A GET_READY key goes 3 seconds before each phase change; if a phase lasts exactly 3
        // seconds it lands on that phase's own start key and replaces it.
        plan.put(preparation - 3, TabataPhase.GET_READY);
        int currentTimeFrame = preparation;
        for(int i = 0; i < count; i++)
        {
            for(int j = 1; j <= sets; j++)
            {
                plan.put(currentTimeFrame, TabataPhase.WORKOUT);
                currentTimeFrame += workout;
                plan.put(currentTimeFrame - 3, TabataPhase.GET_READY);
                if(j != sets)
                {
                    plan.put(currentTimeFrame, TabataPhase.REST);
                    currentTimeFrame += restBettweenSets;
                    plan.put(currentTimeFrame - 3, TabataPhase.GET_READY);
                }
            }
            // This branch runs after every tabata, including the last; in the 530-second example
            // the last set ends at 530, so a BREAK goes at 530 and a GET_READY at 587.
            if(i != count)
            {
                plan.put(currentTimeFrame,TabataPhase.BREAK);
                currentTimeFrame += restBettweenTabatas;
                plan.put(currentTimeFrame - 3, TabataPhase.GET_READY);
            }
        }

        // remove a última chave do plano
        List<Integer> keys = new ArrayList<>(plan.keySet());
        // This key is the trailing GET_READY past getTotalTime(), or, with restBettweenTabatas of
        // 3 or less, the entry at getTotalTime(). END goes in after it, so it is always last.
        plan.remove((int)keys.remove(plan.size()-1));

        plan.put(getTotalTime(), TabataPhase.END);

        return plan;
    }


    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected Tabata(Parcel in) {
        id = in.readLong();
        sets = in.readInt();
        preparation = in.readInt();
        workout = in.readInt();
        restBettweenSets = in.readInt();
        count = in.readInt();
        restBettweenTabatas = in.readInt();
        oid = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(sets);
        dest.writeInt(preparation);
        dest.writeInt(workout);
        dest.writeInt(restBettweenSets);
        dest.writeInt(count);
        dest.writeInt(restBettweenTabatas);
        dest.writeString(oid);
        dest.writeString(userId);
    }

    public static final Creator<Tabata> CREATOR = new Creator<Tabata>() {
        @Override
        public Tabata createFromParcel(Parcel in) {
            return new Tabata(in);
        }

        @Override
        public Tabata[] newArray(int size) {
            return new Tabata[size];
        }
    };

    public enum TabataPhase
    {
        END,
        GET_READY,
        PREPARATION,
        REST,
        WORKOUT,
        BREAK
    }
}
