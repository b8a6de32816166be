/*
 * Tests of Tabata's plan and TabataTimer on 2 tabatas of 3 sets. buildTabataPlan maps the second
 * each phase starts to that phase. runTo drives the timer one second at a time by calling
 * updateTimeState and stepping its counters by hand.
 */
package br.com.velnemex.tabata.model;

import static org.junit.Assert.assertEquals;

import br.com.velnemex.tabata.model.Tabata.TabataPhase;

import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

public class TabataTimerTest {

    /** 2 tabatas of 3 sets: 10 s preparation, 20 s work, 10 s rest, 30 s between tabatas. */
    private static Tabata tabata() {
        Tabata tabata = new Tabata();
        tabata.preparation = 10;
        tabata.workout = 20;
        tabata.restBettweenSets = 10;
        tabata.sets = 3;
        tabata.count = 2;
        tabata.restBettweenTabatas = 30;
        return tabata;
    }

    @Test
    public void planStartsEachPhaseAtItsSecondAndEndsAtTheTotal() {
        Tabata tabata = tabata();
        // Work 20 × 3 × 2 = 120, rest only between sets so 4 × 10 = 40, one 30 s break, 10 s
        // preparation: 200.
        assertEquals(120 + 40 + 30 + 10, tabata.getTotalTime());
        Map<Integer, TabataPhase> plan = tabata.buildTabataPlan();
        assertEquals(TabataPhase.PREPARATION, plan.get(0));
        // GET_READY begins at 7, three seconds before the first workout at 10.
        assertEquals(TabataPhase.GET_READY, plan.get(7));
        assertEquals(TabataPhase.WORKOUT, plan.get(10));
        assertEquals(TabataPhase.REST, plan.get(30));
        // The first tabata ends at 10 + 60 + 20 = 90, where the break begins.
        assertEquals(TabataPhase.BREAK, plan.get(90));
        assertEquals(TabataPhase.WORKOUT, plan.get(120));
        assertEquals(TabataPhase.END, plan.get(200));
        assertEquals(200, (int) ((TreeMap<Integer, TabataPhase>) plan).lastKey());

        tabata.count = 1;
        tabata.restBettweenTabatas = 0; // no break after the only tabata
        TreeMap<Integer, TabataPhase> single = (TreeMap<Integer, TabataPhase>) tabata.buildTabataPlan();
        assertEquals(90, (int) single.lastKey());
        assertEquals(TabataPhase.END, single.lastEntry().getValue());
    }

    /**
     * The loop stops one second past the target, so the final decrement leaves mCurrentTime on the
     * target second.
     */
    private static void runTo(TabataTimer timer, int second) {
        while (timer.mCurrentTime <= second) {
            timer.updateTimeState();
            timer.mCurrentTime++;
            timer.mStepTime++;
            timer.mCountDownTime--;
        }
        timer.mCurrentTime--;
    }

    @Test
    public void countsSetsWithinEachTabataAndTabatasAfterEachBreak() {
        TabataTimer timer = new TabataTimer(tabata());
        // Second 70 is in the third workout of the first tabata.
        runTo(timer, 70);
        assertEquals(3, timer.mSetsCount);
        assertEquals(1, timer.mTabatasCount);
        // Second 120 follows the break: the sets count restarts at 1 and the tabatas count moves
        // to 2.
        runTo(timer, 120);
        assertEquals(TabataPhase.WORKOUT, timer.getCurrentState());
        assertEquals(1, timer.mSetsCount);
        assertEquals(2, timer.mTabatasCount);
    }

    @Test
    public void nextSkipsGetReadyAndPreviousGoesBackAPhaseOnlyAtItsStart() {
        TabataTimer timer = new TabataTimer(tabata());
        timer.updateTimeState();
        // From the preparation, next skips GET_READY to the workout at 10, leaving 200 − 10 = 190
        // seconds on the countdown.
        timer.getNextTime();
        assertEquals(10, timer.mCurrentTime);
        assertEquals(190, timer.mCountDownTime);

        timer.updateTimeState();
        // previous depends on mStepTime: inside a phase it rewinds to that phase's start, at step
        // 0 it moves to the phase before.
        timer.mStepTime = 5;
        timer.getPreviousTime();
        assertEquals(10, timer.mCurrentTime); // back to the start of the workout
        timer.mStepTime = 0;
        timer.getPreviousTime();
        assertEquals(0, timer.mCurrentTime); // back to the preparation
    }
}
