/*
 * Binds a list of UserInfo entries to rank rows, each showing a one-based rank, an avatar loaded
 * from the icon URL and the value of getGoodNum over a colored background. A new row is inflated
 * and its views are stored in a RankItemHolder set as the row's tag; a recycled row reuses that
 * holder. The avatar size is computed once in the constructor from 40 dp and applied to each newly
 * created avatar view.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.view.tools.imagecache.CircleImageView;
import com.fentalix.designer.UserInfo;
import com.fentalix.tool.R;

import java.util.List;

public final class PraiseRankAdapter extends ArrayAdapter {
	/**
	 * Color resource ids, resolved by name when the adapter is created. getColor turns an id into
	 * an actual color each time a row is bound.
	 */
	private int[] itemColors = { R.color(getContext(), "diy_praise_rank_bg_1"),
			R.color(getContext(), "diy_praise_rank_bg_2"),
			R.color(getContext(), "diy_praise_rank_bg_3"),
			R.color(getContext(), "diy_praise_rank_bg_4"),
			R.color(getContext(), "diy_praise_rank_bg_5") };
	private int avatarSize;

	public PraiseRankAdapter(Context ctx, List praiseRanks) {
		// Resource id 0 is passed because getView inflates its own row layout and never uses
		// ArrayAdapter's default one.
		super(ctx, 0, praiseRanks);
		avatarSize = ScreenResourceManager.dpToPx(getContext(), 40.0F);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
        RankItemHolder holder;
        if (convertView == null) {
            holder = new RankItemHolder(this);
            convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_diy_user_rank_item"), null);
            holder.rankLayout = (RelativeLayout) convertView.findViewById(R.id(getContext(), "diy_user_rank_layout"));
            holder.rankText = (TextView) convertView.findViewById(R.id(getContext(), "diy_user_rank_item_ranktext_right"));
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id(getContext(), "diy_user_rank_item_headimage"));
            holder.avatarView.setImageSize(avatarSize);
            holder.praiseText = (TextView) convertView.findViewById(R.id(getContext(), "diy_user_rank_item_paise_count"));
            convertView.setTag(holder);
        } else {
            holder = (RankItemHolder) convertView.getTag();
        }
        UserInfo item = (UserInfo) getItem(position);
        // Rows index into the five colors; positions past the fifth reuse the last color.
        holder.rankLayout.setBackgroundColor(this.getContext().getResources().getColor(itemColors[Math.min(position, itemColors.length - 1)]));
        // Position 0 shows rank 1.
        holder.rankText.setText(new StringBuilder(String.valueOf(position + 1)).toString());
        holder.avatarView.setImagePath(item.getIconUrl());
        holder.praiseText.setText(new StringBuilder(String.valueOf(item.getGoodNum())).toString());
		return convertView;
	}
}
