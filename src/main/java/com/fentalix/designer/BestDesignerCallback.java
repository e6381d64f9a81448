/*
 * Parses the best-designer list reply. Each object in the data array becomes a UserInfo, and each
 * one is added to UserStore's designer list unless it is already there. The state code is not
 * checked. The caller is told of success or failure directly on the thread delivering the reply;
 * DesignerListCallback then moves the work to the main looper.
 */
package com.fentalix.designer;

import android.content.Context;

import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class BestDesignerCallback extends JsonResponseHandler {
	private UserCenter center;
	private final ResultCallback callback;
	BestDesignerCallback (
			UserCenter center, 
			ResultCallback listener, 
			Context context, 
			ResultCallback callback) {
		super(listener, context);
		this.center = center;
		this.callback = callback;
	}

	@Override
	public final void onDataReceived(int stateCode, JsonReader reader) {
		try {
			ArrayList designers = new ArrayList();
			// If this yields null, array.length() throws and the catch reports failure with a null
			// result.
			JSONArray array = reader.optJSONArray("data", (JSONArray) null, false);
			for(int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				UserInfo designer = new UserInfo();
				designer.parseJson(new JsonReader(jsonObject));
				designers.add(designer);
			}
			// Designers are stored only after the whole array has parsed, so a failing
			// getJSONObject call leaves the store unchanged.
			for(Object desg : designers) {
				UserStore.getInstance().addDesigner((UserInfo)desg);
			}
		}catch(Exception e){
			e.printStackTrace();
			callback.onResult(false, null);
			return;
		}
		callback.onResult(true, null);
	}
}
