/*
 * On the main looper, tops up UserStore's shared selected list with randomly drawn designers until
 * it holds count entries or as many entries as there are designers. It then sorts the list by good
 * count, highest first, and passes it with the load's success flag to the caller. Entries left
 * over from earlier calls stay in the list and count toward the total.
 */
package com.fentalix.designer;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;

final class DesignerListTask implements Runnable {
	private DesignerListCallback parent;
	private final ResultCallback callback;
	private final boolean success;
	private final int count;
	DesignerListTask (
			DesignerListCallback parent, 
			ResultCallback finishCallback, 
			boolean success, 
			int count) {
		this.parent = parent;
		this.callback = finishCallback;
		this.success = success;
		this.count = count;
	}
	
	@Override
	public final void run() {
		ArrayList selected = UserStore.getInstance().getSelected();
		int cnt = 0;
		int designerCount = UserStore.getInstance().getDesigners().size();
		cnt = UserStore.getInstance().getDesigners().size();
		int rad = 0;
		// 随机挑选设计师，直到数量足够或全部选完
		while(selected.size()<this.count && selected.size() < cnt && cnt != 0) {
			// Math.random() is below 1, so rad already falls in 0..designerCount-1, and the check
			// below only guards that bound. A draw that hits an already selected designer is
			// skipped. For example, with 3 designers and count 5, the loop ends once all 3 are
			// chosen.
			rad = (int)(Math.random() * designerCount);
			if(rad == designerCount){
				rad --;
			}
			UserInfo desg = (UserInfo)UserStore.getInstance().getDesigners().get(rad);
			if(!selected.contains(desg)){
				selected.add(desg);
			}
		}
		UserComparator mCompartor = new UserComparator();
		// These fields are static, so this assignment sets descending good-count order for every
		// UserComparator in the process.
		mCompartor.ascending = false;
		mCompartor.sortByGoodNum = true;
        Collections.sort(selected, mCompartor);
		callback.onResult(this.success, selected);
	}
}
