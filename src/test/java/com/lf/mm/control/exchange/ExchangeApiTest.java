package com.lf.mm.control.exchange;

import org.junit.Rule;
import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.activity.content.TaskActivityTest;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.profile.AddressManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.Address;
import com.lf.mm.control.profile.model.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeApiTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private LockServer server;
	private Application app;
	private String userId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
		Singletons.reset(UserInfoManager.class, MoneyManager.class, AddressManager.class);
		userId = "shop" + System.nanoTime();
		UserInfoManager.getInstance(app).saveUserInfo(new JSONObject().put("user_id", userId));
	}

	/** The callback's answer: the result, or "fail:<message>". */
	private static Object call(java.util.function.Consumer<ResultCallback> request) {
		Object[] answer = new Object[1];
		request.accept(new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				answer[0] = result == null ? "ok" : result;
			}

			@Override
			public void onFailure(int code, String message) {
				answer[0] = "fail:" + message;
			}
		});
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void shopListsProductsAndAnOrderGoesToTheSavedAddress() throws Exception {
		ExchangeApi api = new ExchangeApi(app);
		List shops = (List) call(cb -> api.requestAllShops(0, 20, cb));
		assertEquals(2, shops.size());
		assertNotNull(call(cb -> api.requestProductById("2", cb)));

		AddressManager addresses = AddressManager.getInstance(app);
		addresses.updateAddress(userId, new Address(new JSONObject().put("address_code", "110101").put("home_number", "1号")
				.put("user_name", "张三").put("phone", "13800000003").put("zip_code", "100000").put("info", "东城区")));
		waitFor(() -> addresses.getDefaultAddress() != null);
		String addressId = addresses.getDefaultAddress().getId();

		// Nothing earned yet: the server refuses the order.
		assertEquals("fail:余额不足", call(cb -> api.addOrderForm(userId, "2", "0", addressId, 1, cb)));
		TaskActivityTest.pay(server, app, "shop" + System.nanoTime(), "6");
		assertEquals(6.0, Double.parseDouble(MoneyManager.getInstance(app).getAccount().getMoney()), 1e-9);
		call(cb -> api.addOrderForm(userId, "2", "0", addressId, 1, cb));
		assertEquals(1.0, Double.parseDouble(MoneyManager.getInstance(app).getAccount().getMoney()), 1e-9);
		JSONObject orders = (JSONObject) call(cb -> api.requestOrderList(UserInfoManager.getInstance(app).getUser(), 0, 10, cb));
		assertEquals(1, orders.getJSONArray("data").length());
	}

	@Test
	public void fictitiousOrderBeyondTheBalanceAndOrdersWithoutUserAreRefused() {
		ExchangeApi api = new ExchangeApi(app);
		assertEquals("fail:余额不足", call(cb -> api.addFictitiousOrderForm(userId, "1", "0", "13800000004", "话费", 1, cb)));
		assertEquals("0", MoneyManager.getInstance(app).getAccount().getMoney());
		assertEquals("fail:请先登录", call(cb -> api.requestOrderList((User) null, 0, 10, cb)));
	}
}
