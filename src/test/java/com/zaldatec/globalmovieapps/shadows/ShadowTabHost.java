package com.zaldatec.globalmovieapps.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host set-up: lets Android's own TabHost run, so intent tabs start their activities. */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
