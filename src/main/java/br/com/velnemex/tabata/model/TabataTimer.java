/*
 * Steps through a Tabata's plan as a timer. The constructor builds the plan and derives two
 * lookups from it: the set number at each WORKOUT start and the tabata number at the first phase
 * after each BREAK. Callers move the time with getNextTime or getPreviousTime, which jump to phase
 * starts and skip GET_READY, or by setting mCurrentTime, then call updateTimeState, which acts
 * only when mCurrentTime is exactly a plan key. Navigation works from mCurrentStateKey, which
 * updateTimeState sets to the start of the current non-GET_READY phase.
 */
package br.com.velnemex.tabata.model;

import br.com.velnemex.tabata.model.Tabata.TabataPhase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabataTimer{

    public int mTabatasCount = 1;
    public int mSetsCount;

    public Tabata mTabata;
    public int mCurrentTime;
    public int mCurrentStateKey;
    public int mStepTime;
    /**
     * Seconds left in the session; starts at the total and becomes total minus mCurrentTime on
     * each jump.
     */
    public int mCountDownTime;
    public int mCountDownStep;
    public int mMaxSetpTime;
    public int mTotalTime;
    public int mMinutes;
    public int mSeconds;


    /**
     * Plan from buildTabataPlan; the key array and counter maps assume it iterates in ascending
     * key order.
     */
    public Map<Integer, TabataPhase> mPlam;

    private Tabata.TabataPhase mCurrentState;
    private Map<Integer, Integer> mSetMapCount;
    private Map<Integer, Integer> mTabataMapCount;

    public TabataTimer(Tabata tabata){
        mTabata = tabata;
        mPlam = tabata.buildTabataPlan();
        mCountDownTime = tabata.getTotalTime();
        mTotalTime = tabata.getTotalTime();
        mSetMapCount = fillMapSetsCount();
        mTabataMapCount = fillMapTabatasCount();
    }

    /**
     * Walks the plan in key order, numbering WORKOUT starts from 1 and restarting after each
     * BREAK; with sets=8 the workouts of each tabata map to 1 through 8.
     */
    private Map<Integer, Integer> fillMapSetsCount(){
        Map<Integer, Integer> map = new HashMap<>();
        int setCounter = 1;
        for(Map.Entry<Integer, TabataPhase> e: mPlam.entrySet()) {
            if(e.getValue() == TabataPhase.WORKOUT) {
                map.put(e.getKey(), setCounter);
                setCounter++;

            } else if (e.getValue() == TabataPhase.BREAK) {
                setCounter = 1;
            }
        }
        return map;
    }

    /**
     * Maps second 0 to tabata 1, then for each BREAK maps the next phase start, skipping a
     * GET_READY, to the next tabata number. In the 530-second example the BREAK at 240 is followed
     * by GET_READY at 297, so the WORKOUT at 300 maps to 2.
     */
    private Map<Integer, Integer> fillMapTabatasCount(){
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, 1);
        int tabateCounter = 1;
        for(Map.Entry<Integer, TabataPhase> e: mPlam.entrySet()) {
            if(e.getValue() == TabataPhase.BREAK) {
                tabateCounter++;

                int[] keys = getArrayKeys();
                int index = Arrays.binarySearch(keys, e.getKey());

                // A BREAK at the last key has no following phase, so it is skipped.
                if (index == -1)
                    continue;
                    else if (index >= (keys.length-1))
                    continue;

                int nextKey = keys[index + 1];

                if (mPlam.containsKey(nextKey) && mPlam.get(nextKey) == TabataPhase.GET_READY)
                    nextKey = keys[index + 2];

                map.put(nextKey, tabateCounter);

            }
        }
        return map;
    }

    /**
     * Copies the plan keys in iteration order into an int array for Arrays.binarySearch, which
     * needs them ascending.
     */
    private int[] getArrayKeys() {
        int j = 0;
        List<Integer> keys = new ArrayList<>(mPlam.keySet());
        int[] ret = new int[keys.size()];
        for (int i : keys) {
            j++;
            ret[j-1] = i;
        }
        return ret;
    }

    /**
     * Length of the current phase; GET_READY and END fall to the default and keep the previous
     * mCountDownStep, the length of the phase being counted down.
     */
    private int getStepTime(){
        switch (mCurrentState){
            case PREPARATION:
                return mTabata.preparation;
            case WORKOUT:
                return mTabata.workout;
            case REST:
                return mTabata.restBettweenSets;
            case BREAK:
                return mTabata.restBettweenTabatas;
            default:
                return mCountDownStep;
        }
    }

    /**
     * The remaining time is recomputed from the total: jumping to 300 in a 530-second plan leaves
     * 230.
     */
    private void setNewTime(int time){
        mCurrentTime = time;
        mCountDownTime = mTabata.getTotalTime() - mCurrentTime;
    }

    public Tabata.TabataPhase getCurrentState(){
        return mCurrentState;
    }

    /**
     * Moves from the current phase start to the next key, skipping one more when that key is a
     * GET_READY, e.g. from BREAK at 240 past 297 to 300. At the last key nothing changes.
     */
    public void getNextTime() {
        int[] keys = getArrayKeys();
        int index = Arrays.binarySearch(keys, mCurrentStateKey);
        if (index == -1)
            return;
        else if (index >= (keys.length-1))
            return;

        int nextKey = keys[index + 1];

        if (mPlam.containsKey(nextKey) && mPlam.get(nextKey) == TabataPhase.GET_READY)
            nextKey = keys[index + 2];

        setNewTime(nextKey);
    }

    public void getPreviousTime() {
        // mStepTime is reset to 0 at each phase start; below 2 this steps back to the previous
        // phase, otherwise it restarts the current phase at mCurrentStateKey.
        if (mStepTime < 2) {
            int[] keys = getArrayKeys();
            int index = Arrays.binarySearch(keys, mCurrentStateKey);
            if (index == -1)
                return;
            else if (index == 0)
                index = 0;
            else
                index--;

            int nextKey = keys[index];

            // A previous GET_READY is skipped backwards: from the WORKOUT at 300 the key before is
            // 297, so the jump goes to the BREAK at 240.
            if (mPlam.containsKey(nextKey) && mPlam.get(nextKey) == TabataPhase.GET_READY)
                nextKey = keys[index - 1];

            setNewTime(nextKey);
        } else {
            setNewTime(mCurrentStateKey);
        }

    }

    public void updateTimeState() {
        Integer nextTimeKey = mCurrentTime;

        if (mPlam.containsKey(nextTimeKey)) {
            mCurrentState = mPlam.get(nextTimeKey);

            int stepTime = getStepTime();

            mCountDownStep = stepTime;

            // GET_READY only changes the shown state; the phase start, step counter and maximum
            // stay on the phase it belongs to, so next and previous still navigate from that
            // phase.
            if (mCurrentState != TabataPhase.GET_READY) {
                mStepTime = 0;
                mMaxSetpTime = stepTime;
                mCurrentStateKey = mCurrentTime;
            }

            // Counters change only at keys present in their maps and keep their last value between
            // them.
            Integer sets = mSetMapCount.get(nextTimeKey);

            if (mSetMapCount.containsKey(nextTimeKey) && sets != null) {
                mSetsCount = sets;
            }

            Integer t = mTabataMapCount.get(nextTimeKey);

            if (mTabataMapCount.containsKey(nextTimeKey) && t != null) {
                mTabatasCount = t;
            }
        }
    }

}
