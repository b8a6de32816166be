package br.com.velnemex.tabata;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import br.com.velnemex.tabata.views.activities.WorkoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshProcess();
    }

    @Test
    public void timerOpens() throws Exception {
        WorkoutActivity activity = br.com.velnemex.tabata.host.AppHost.startTimer().get();
        TextView sets = activity.findViewById(R.id.tvSets);
        assertEquals("", sets.getText().toString());
    }
}
