package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import i.d.f_2;

public final class zak extends f_2<Object, Drawable> {
    public zak() {
        // Passes 10 to the base constructor; keys are typed Object and values Drawable.
        super(10);
    }
}
