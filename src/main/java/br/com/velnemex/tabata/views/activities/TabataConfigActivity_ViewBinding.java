/*
 * Wires TabataConfigActivity's layout to its fields and click handlers after the base binding has
 * done its part. The constructor looks up each required view, casts those that back a field, and
 * attaches a debouncing click listener that forwards to the matching activity method. The save
 * button and the premium layout are both a field and a click target, so each is found once and
 * then cast. Every clickable view found is kept in a field of its own.
 */
package br.com.velnemex.tabata.views.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.velnemex.tabata.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class TabataConfigActivity_ViewBinding extends BaseActivity_ViewBinding
{
	/**
	 * The activity this binding serves, kept apart from whatever the base binding stores.
	 */
	private TabataConfigActivity target3;
	/**
	 * Clickable views held after their listeners are attached.
	 */
	private View saveAllView;
	private View premiumView;
	private View setsView;
	private View workoutView;
	private View restView;
	private View preparationView;
	private View cyclesView;
	private View restTabatasView;
	private View aboutView;
	private View themeView;

	public TabataConfigActivity_ViewBinding(final TabataConfigActivity target, View source)
	{
		// The base binding runs first, so the fields it owns are filled before this class fills
		// its own.
		super(target, source);
		target3 = target;
		// Each typed lookup throws if the id is absent or has another type, so a layout missing
		// any of these views fails here in the constructor.
		target.adLargeViewNativeContainer = Utils.findRequiredViewAsType(source, R.id.adLargeViewNativeContainer, "field 'adLargeViewNativeContainer'", FrameLayout.class);
		target.adLargeViewNative = Utils.findRequiredViewAsType(source, R.id.adLargeViewNative, "field 'adLargeViewNative'", UnifiedNativeAdView.class);
		target.mPreparation = Utils.findRequiredViewAsType(source, R.id.et_preparation, "field 'mPreparation'", TextView.class);
		target.mWorkout = Utils.findRequiredViewAsType(source, R.id.et_workout, "field 'mWorkout'", TextView.class);
		target.mRest = Utils.findRequiredViewAsType(source, R.id.et_rest, "field 'mRest'", TextView.class);
		target.mSets = Utils.findRequiredViewAsType(source, R.id.et_sets, "field 'mSets'", TextView.class);
		target.mTabatas = Utils.findRequiredViewAsType(source, R.id.et_tabatas, "field 'mTabatas'", TextView.class);
		target.mBreak = Utils.findRequiredViewAsType(source, R.id.et_tabatas_rest, "field 'mBreak'", TextView.class);

		// Found untyped so that the same view can be cast for the field and also receive the
		// listener; the description names both for any failure message.
		saveAllView = Utils.findRequiredView(source, R.id.salveAll, "field 'saveAll' and method 'saveNewTabata'");
		target.saveAll = Utils.castView(saveAllView, R.id.salveAll, "field 'saveAll'", TextView.class);
		// Debouncing drops clicks that arrive while one is still being handled, so a quick double
		// tap starts only one save.
		saveAllView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.saveNewTabata();
			}
		});
		premiumView = Utils.findRequiredView(source, R.id.premium, "field 'mLayoutPremium' and method 'bePremium'");
		target.mLayoutPremium = Utils.castView(premiumView, R.id.premium, "field 'mLayoutPremium'", RelativeLayout.class);
		// A tap on the premium layout goes to bePremium, which opens the purchase dialog.
		premiumView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.bePremium();
			}
		});

		// From here on the click targets back no field, so only a listener is attached to each.
		setsView = Utils.findRequiredView(source, R.id.sets, "method 'setsClick'");
		setsView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.setsClick();
			}
		});

		workoutView = Utils.findRequiredView(source, R.id.workout, "method 'workoutClick'");
		workoutView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.workoutClick();
			}
		});

		restView = Utils.findRequiredView(source, R.id.rest, "method 'restClick'");
		restView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.restClick();
			}
		});

		preparationView = Utils.findRequiredView(source, R.id.preparation, "method 'preparationClick'");
		preparationView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.preparationClick();
			}
		});

		cyclesView = Utils.findRequiredView(source, R.id.cycles, "method 'cyclesClick'");
		cyclesView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.cyclesClick();
			}
		});

		restTabatasView = Utils.findRequiredView(source, R.id.rest_tabatas, "method 'restTabatasClick'");
		restTabatasView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.restTabatasClick();
			}
		});

		// The about and theme taps open another screen or a theme chooser through the activity.
		aboutView = Utils.findRequiredView(source, R.id.about, "method 'about'");
		aboutView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.about();
			}
		});

		themeView = Utils.findRequiredView(source, R.id.theme, "method 'clickTheme'");
		themeView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.clickTheme();
			}
		});
	}
}
