package com.zaldatec.globalmovieapps.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Host set-up: lets Android's own TabActivity run. */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {
}
