/*
 * Handles OK on the instruction screen by marking the app installed, so later New Game and
 * Continue taps skip the instructions, then starts GameActivity as a new game.
 */
package com.zalsalio.shootmonster;

import android.content.Intent;
import android.view.View;

import com.zalsalio.shootmonster.game.PreferencesStore;

class InstructionOkListener implements View.OnClickListener {

    final InstructionActivity activity;

    InstructionOkListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new PreferencesStore(this.activity).markInstalled();
        Intent intent = new Intent(this.activity, GameActivity.class);
        intent.putExtra("isContinue", false);
        this.activity.startActivity(intent);
        // Finishing drops the instructions, so Back from the game does not return to them.
        this.activity.finish();
    }

}
