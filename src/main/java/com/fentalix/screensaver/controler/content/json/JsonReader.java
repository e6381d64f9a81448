/*
 * Wraps a JSONObject with typed getters that catch a failed lookup, such as a missing key or a
 * wrong type, and return a fallback.
 */
package com.fentalix.screensaver.controler.content.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReader
{
	private JSONObject	json;

	public JsonReader(JSONObject jsonObject)
	{
		this.json = jsonObject;
	}

	public final int optInt(String key, int i, boolean require)
	{
		try
		{
			// Any failure returns i, and the require flag is not consulted.
			return json.getInt(key);
		}
		catch (Exception e)
		{
			return i;
		}
	}

	public final String optString(String key, String defValue, boolean require) throws JSONException
	{
		try
		{
			return json.getString(key);
		}
		catch (Exception e)
		{
			// With require set, the original exception reaches the caller; otherwise defValue
			// comes back.
			if (require)
			{
				throw e;
			}
			else
			{
				return defValue;
			}
		}
	}

	public final JSONArray optJSONArray(String key, JSONArray jArray, boolean require)
	{
		try
		{
			return json.getJSONArray(key);
		}
		catch (Exception e)
		{
			// Any failure returns null, not the jArray argument.
			return null;
		}
	}

	public final JSONObject optJSONObject(String key, JSONObject jObject, boolean require)
	{
		try
		{
			return json.getJSONObject(key);
		}
		catch (Exception e)
		{}
		return null;
	}
}
