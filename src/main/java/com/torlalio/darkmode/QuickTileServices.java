/*
 * Quick Settings tile that shows whether the system night mode is set to on and responds to taps.
 * When listening starts or the tile is added, refreshTile reads UiModeManager and marks the tile
 * active or inactive. On Android 10 and later a tap opens BaseActivity and collapses the panel;
 * earlier versions switch the night mode directly and then refresh the tile.
 */
package com.torlalio.darkmode;

import android.annotation.TargetApi;
import android.app.UiModeManager;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

@TargetApi(Build.VERSION_CODES.N)
public class QuickTileServices extends TileService {


    @Override
    public void onStartListening() {
        super.onStartListening();
        refreshTile();
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        refreshTile();
    }

    public final void refreshTile() {
        UiModeManager uiModeManager = getSystemService(UiModeManager.class);
        Tile tile = getQsTile();
        tile.setState(isDarkModeOn(uiModeManager) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    @Override
    public void onClick() {
        super.onClick();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent in = new Intent(this, BaseActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityAndCollapse(in);
        } else {
            UiModeManager uiModeManager = getSystemService(UiModeManager.class);
            boolean darkModeOn = isDarkModeOn(uiModeManager);
            // Only MODE_NIGHT_YES counts as on, so a tap from auto or no sets yes, and a tap from
            // yes sets no.
            uiModeManager.setNightMode(darkModeOn ? UiModeManager.MODE_NIGHT_NO : UiModeManager.MODE_NIGHT_YES);
            refreshTile();
        }

    }

    public final boolean isDarkModeOn(UiModeManager uiModeManager) {
        return uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
    }
}
