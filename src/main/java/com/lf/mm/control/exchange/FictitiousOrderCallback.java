/*
 * Handles the reply to a virtual-goods order, the POST that carries a phone number and name. On
 * success it takes data.value off the locally saved account balance, stores it and announces the
 * change through an ACTION_MONEY_CHANGE broadcast. FictitiousDoneTask or FictitiousErrorTask then
 * reaches the ResultCallback via the main-thread handler.
 */
package com.lf.mm.control.exchange;

import android.content.Intent;

import com.lf.mm.control.constant.Actions;
import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.model.Account;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class FictitiousOrderCallback extends ApiCallback {

	private ExchangeApi exchangeApi;
	private final ResultCallback callback;

	FictitiousOrderCallback(ExchangeApi exchangeApi, ResultCallback callback) {
		this.exchangeApi = exchangeApi;
		this.callback = callback;
	}

	@Override
	public final void onFailure(final int errorCode, final String errorMsg) {
		super.onFailure(errorCode, errorMsg);
		exchangeApi.mainHandler.post(new FictitiousErrorTask(this, callback, errorCode, errorMsg));
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);
		try {
			JSONObject dataJson = jsonObject.getJSONObject("data");
			// 扣除兑换花费的金额
			DecimalFormat decimalFormat = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
			// A missing data object or value field throws JSONException before the account is
			// touched, so the balance stays unchanged.
			double income = dataJson.getDouble("value");
			MoneyManager moneyManager = MoneyManager.getInstance(exchangeApi.context);
			Account account = moneyManager.getAccount();
			String total = decimalFormat.format(Double.parseDouble(account
					.getMoney()) - income);
			account.setMoney(total);
			moneyManager.saveAccount(account);
			Intent intent = new Intent(Actions.ACTION_MONEY_CHANGE);
			// Sent as 0 - income, e.g. -5.5, so receivers see the amount spent as a negative
			// change.
			intent.putExtra("value", 0 - income);
			exchangeApi.context.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Posted in finally, so FictitiousDoneTask reaches the caller even if the balance
			// update failed.
			exchangeApi.mainHandler.post(new FictitiousDoneTask(this, callback));
		}
	}
}
