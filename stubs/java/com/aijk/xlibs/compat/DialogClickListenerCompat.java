package com.aijk.xlibs.compat;

/** Stand-in for the aijk xlibs dialog listener: confirm() runs when the dialog's confirm button is tapped. */
public abstract class DialogClickListenerCompat {
    public abstract void confirm();
}
