/*
 * Caches one VoiceItemAdapter row's views: for each cell a name, choose icon, loading spinner and
 * logo, plus the second cell's container.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class VoiceItemHolder {

    TextView text1;
    ImageView choose1;
    ImageView loading1;
    ImageView logo1;
    RelativeLayout layout2;
    TextView text2;
    ImageView choose2;
    ImageView loading2;
    ImageView logo2;

    VoiceItemHolder(VoiceItemAdapter adapter) {
    }
}
