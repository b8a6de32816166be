/*
 * A one-argument function on an Intent that only checks that the intent is non-null and returns
 * Unit, leaving it unchanged. SecurityAndPrivacyActivity applies it through INSTANCE before
 * starting the privacy policy screen.
 */
package com.ixtevik.commons.ui.security.ui.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentConfigurator extends Lambda<Unit> implements Function1<Intent, Unit> {
    public static final IntentConfigurator INSTANCE = new IntentConfigurator();

    public IntentConfigurator() {
        super(1);
    }

    @Override
    public Unit invoke(Intent intent) {
        configure(intent);
        return Unit.INSTANCE;
    }

    public final void configure(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "$receiver");
    }
}
