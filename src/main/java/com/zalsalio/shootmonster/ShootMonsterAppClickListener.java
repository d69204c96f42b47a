package com.zalsalio.shootmonster;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this game's store page, the address that the share text gives.
 */
class ShootMonsterAppClickListener implements View.OnClickListener {

    final MoreAppsActivity activity;

    ShootMonsterAppClickListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // HomeTest compares this exact address, so changing it here means changing that assertion
        // too.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/details?id=com.example.game"));
        this.activity.startActivity(intent);
    }

}
