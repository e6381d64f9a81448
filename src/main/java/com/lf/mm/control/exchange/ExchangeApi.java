/*
 * Builds HTTP requests for the shop's exchange endpoints and hands each to the DownloadManager
 * together with an ApiCallback subclass chosen per endpoint. Those callbacks read this object's
 * context and mainHandler to update local state and post results to the main thread. Listing
 * shops, fetching a product and listing orders are GET requests with parameters in the URL. The
 * two order submissions are POSTs carrying device, package, market and template details in the
 * body.
 */
package com.lf.mm.control.exchange;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.model.User;

final class ExchangeApi {

	/**
	 * Package-visible so the callback classes can reach the context for MoneyManager and
	 * broadcasts.
	 */
	Context context;
	/**
	 * Bound to the main looper, so every task the callbacks post runs on the UI thread.
	 */
	Handler mainHandler;

	public ExchangeApi(Context context) {
		this.context = context;
		mainHandler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * 获取兑换的商品列表
	 * @param startPage 起始页
	 * @param pageNumber 每页数量
	 * @param resultCallback 结果回调
	 */
	public final void requestAllShops(int startPage, int pageNumber,
			final ResultCallback resultCallback) {
		// startPage and pageNumber go into the query exactly as given; no range check is made
		// here.
		String url = "http://www.shop-api.example/OrderReturn/getAllShop.json?startPage="+startPage+"&size="+pageNumber+"&appKey=YOUR_APP_KEY";
		DownloadRequest request = new DownloadRequest();
		request.simple = true;
		// id and tag share the prefix but each reads the clock separately, so they can differ by a
		// millisecond.
		request.id = "requestGetAllExchangeBean" + System.currentTimeMillis();
		request.tag = "requestGetAllExchangeBean" + System.currentTimeMillis();
		request.url = url;

		DownloadManager manager = DownloadManager.getInstance(context);
		manager.createTask(request, new AllShopsCallback(this, resultCallback));
	}
	
	public final void requestProductById(String productId, final ResultCallback resultCallback){
		// productId is concatenated without encoding; this request reuses the shop-list id prefix.
		String url = "http://www.shop-api.example/OrderReturn/getProductById.json?productId="+productId+"&appKey=YOUR_APP_KEY";
		DownloadRequest request = new DownloadRequest();
		request.simple = true;
		request.id = "requestGetAllExchangeBean" + System.currentTimeMillis();
		request.tag = "requestGetAllExchangeBean" + System.currentTimeMillis();
		request.url = url;

		DownloadManager manager = DownloadManager.getInstance(context);
		manager.createTask(request, new ProductCallback(this, resultCallback));
	}
	
	public final void requestOrderList(User user,int startPage,int size,
			final ResultCallback resultCallback) {
		
		// With no user, no request is made and the failure (-9, asking the user to log in) is
		// reported synchronously on the caller's thread, not through mainHandler; a null
		// resultCallback means nothing is reported at all.
		if (user == null) {
			if (resultCallback != null) {
				resultCallback.onFailure(-9, "请先登录");
			}
		} else {
			// The order list is scoped by user id plus this app's package name, market metadata
			// and version name.
			String url = "http://www.shop-api.example/OrderReturn/"
					+ "getOrderForm.json?user_id=" + user.getUserId()
					+ "&packageName="+context.getPackageName()
					+ "&market="+PushUtils.getMetaDataValue("market", context)
					+ "&version="+PushUtils.getVersionName(context)
					+"&startPage="+startPage+"&size="+size
					+"&appKey=YOUR_APP_KEY";
			DownloadRequest request = new DownloadRequest();
			request.simple = true;
			request.id = "requestGetExchangeList" + System.currentTimeMillis();
			request.tag = "requestGetExchangeList" + System.currentTimeMillis();
			request.url = url;

			DownloadManager manager = DownloadManager.getInstance(context);
			manager.createTask(request, new OrderListCallback(this,
					resultCallback));

		}
	}
	
	/**
	 * 提交实物兑换订单
	 * @param userId 用户id
	 * @param productId 商品id
	 * @param productFmtId 商品规格id
	 * @param addressId 收货地址id
	 * @param productCount 数量
	 * @param resultCallback 结果回调
	 */
	public final void addOrderForm(String userId,
			String productId, String productFmtId, String addressId,
			int productCount, final ResultCallback resultCallback) {
		// Only user_id travels in the URL; the product, format, count and address go in the POST
		// body below.
		String addOrderUrl = "http://www.shop-api.example/OrderReturn/"
				+ "addOrderForm.json?user_id="+userId;
		// These ids are appended without encoding, unlike the phone number and name in
		// addFictitiousOrderForm.
		String addOrderParam = "&codeversion=6&product_formatId=" + productFmtId
				+ "&product_id="+productId+"&num=" + productCount + "&address_id="
				+ addressId + "&appKey=YOUR_APP_KEY";
		addOrderParam += "&imei=" + AsyncEventProcessor.getDeviceId(context);
		addOrderParam += "&packageName=" + context.getPackageName();
		addOrderParam += "&market=" + PushUtils.getMetaDataValue("market", context);
		addOrderParam += "&version=" + PushUtils.getVersionName(context);
		addOrderParam += "&template=" + PushUtils.getMetaDataValue("template", context);
		addOrderParam += "&templateVersion=" + PushUtils.getMetaDataValue("update", context);

		DownloadRequest request = new DownloadRequest();
		request.simple = true;
		request.isPost = true;
		request.postData = addOrderParam;
		request.id = "requestExchangeGoods" + System.currentTimeMillis();
		request.tag = "requestExchangeGoods" + System.currentTimeMillis();
		request.url = addOrderUrl;
		// Both order submissions carry the headers from PushUtils and share the
		// requestExchangeGoods id prefix.
		request.headers = PushUtils.getHeaders(context);
		request.networkLimit = 2;

		DownloadManager manager = DownloadManager.getInstance(context);
		manager.createTask(request, new ExchangeOrderCallback(this,
				resultCallback));
	}
	
	public final void addFictitiousOrderForm(String userId, String productId, String productFmtId, String phoneNumber, String slaveName, int productCount, ResultCallback resultCallback){
		String url = "http://www.shop-api.example/OrderReturn/addFictitiousOrderForm.json?user_id="+userId;
		// Only phoneNumber and slaveName pass through Uri.encode, so a space in a name is sent as
		// %20; the ids and count are appended as they are.
		String param = "&codeversion=6&product_formatId="+productFmtId+"&number="+Uri.encode(phoneNumber)+"&pay_name="+Uri.encode(slaveName)+"&num="+productCount+"&product_id="+productId+"&appKey=YOUR_APP_KEY";
		param += "&imei=" + AsyncEventProcessor.getDeviceId(context);
		param += "&packageName=" + context.getPackageName();
		param += "&market=" + PushUtils.getMetaDataValue("market", context);
		param += "&version=" + PushUtils.getVersionName(context);
		param += "&template=" + PushUtils.getMetaDataValue("template", context);
		param += "&templateVersion=" + PushUtils.getMetaDataValue("update", context);
		

		DownloadRequest request = new DownloadRequest();
		request.simple = true;
		request.isPost = true;
		request.postData = param;
		request.id = "requestExchangeGoods" + System.currentTimeMillis();
		request.tag = "requestExchangeGoods" + System.currentTimeMillis();
		request.url = url;
		request.headers = PushUtils.getHeaders(context);
		request.networkLimit = 2;

		DownloadManager manager = DownloadManager.getInstance(context);
		manager.createTask(request, new FictitiousOrderCallback(this,
				resultCallback));
	}
}
