/*
 * A single static sound switch shared across the app, starting as on; SettingsView flips it.
 */
package com.zalsalio.shootmonster.game;

public class SoundSettings {

    public static boolean soundEnabled = true;

    public SoundSettings() {

    }

}
