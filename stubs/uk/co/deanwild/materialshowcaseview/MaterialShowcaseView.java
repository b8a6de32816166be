// Stand-in for the MaterialShowcaseView library: a plain overlay with a text and a dismiss button; no real implementation of the library.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An overlay is attached to the activity's decor view after the delay, with the text box placed
 * just below the target and no highlight cut out; the dismiss button removes it.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";

    private View target;
    private CharSequence contentText;
    private CharSequence dismissText;
    private int delay;
    private String singleUseId;

    MaterialShowcaseView(Context context) {
        super(context);
        // Clickable, so touches on the overlay do not reach the views beneath it.
        setClickable(true);
    }

    void show(Activity activity) {
        if (singleUseId != null) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(singleUseId, false)) {
                return;
            }
            prefs.edit().putBoolean(singleUseId, true).apply();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> attach(activity), delay);
    }

    private void attach(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        target.getLocationInWindow(location);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(contentText);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        Button dismiss = new Button(getContext());
        dismiss.setText(dismissText);
        dismiss.setOnClickListener(v -> root.removeView(this));
        box.addView(dismiss);

        LayoutParams position = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        position.leftMargin = location[0];
        // A target at (40, 300) that is 48 high puts the box at left 40, top 348.
        position.topMargin = location[1] + target.getHeight();
        addView(box, position);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcase;

        public Builder(Activity activity) {
            this.activity = activity;
            showcase = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcase.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcase.dismissText = dismissText;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcase.setBackgroundColor(maskColour);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            showcase.contentText = contentText;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcase.delay = delayMillis;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcase.singleUseId = showcaseId;
            return this;
        }

        public MaterialShowcaseView show() {
            showcase.show(activity);
            return showcase;
        }
    }
}
