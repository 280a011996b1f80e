/*
 * Replacement for the NiftyDialogEffects Effectstype enum, written from this app's callers
 * (the served 1.0.0 lacks members the app calls on NiftyDialogBuilder). Fadein fades the dialog in.
 */
package com.gitonway.lee.niftymodaldialogeffects.lib;

public enum Effectstype {
    Fadein
}
