/*
 * Opens LSClassActivity for the group picked in a StarView, passing that group's type name and
 * type id as string extras.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Intent;
import android.os.Bundle;

import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.activity.LSClassActivity;
import com.fentalix.view.tools.view.OnIndexChangeListener;

final class StarViewItemClickListener implements OnIndexChangeListener {
    private StarView starView;

    StarViewItemClickListener(StarView starview) {
        this.starView = starview;
    }

    @Override
    public final void onIndexChanged(int index) {
        Intent intent = new Intent(this.starView.getContext(), LSClassActivity.class);
        Bundle bundle = new Bundle();
        // The index goes straight into starView.groups, so it must lie within that list; the
        // ScreenGroup gives its name under "comResourceName" and its id under "comResourceType".
        bundle.putString("comResourceName", ((ScreenGroup) this.starView.groups.get(index)).getTypeName());
        bundle.putString("comResourceType", ((ScreenGroup) this.starView.groups.get(index)).getTypeId());
        intent.putExtras(bundle);
        this.starView.getContext().startActivity(intent);
    }
}
