/*
 * Drives the app through buying and checks both what the screens show and what the server stored,
 * by calling its API directly with the signed-in user's token. Each test starts the app with
 * signIn or launch, moves through screens with tapText, top and tapRow, and reads back with
 * orders, state or api. Payment outcomes are set by static paid switches on PayTask and
 * WXAPIFactory, which are reset after every test. Server data is edited in place through product()
 * and ApiServer.setOrderPaid. WeChat results arrive only when wechatAnswers() starts the entry
 * activity that the app asked for.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.wheel.widget.WheelView;
import com.fendezo.ixuanzhuang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/**
 * Buying: the purchase sheet, the order confirmation, Alipay and WeChat Pay, addresses and orders,
 * from the app's start against the API stand-in; then the rules and failures these jobs rest on.
 */
public class BuyingJobsTest extends AppTestBase {

	/**
	 * Runs after each test, so a test that switches payments to paid leaves the next test's
	 * payments unpaid.
	 */
	@After
	public void unpaid() {
		PayTask.setPaid(false);
		WXAPIFactory.setPaid(false);
	}

	// ---- jobs

	@Test
	public void purchaseSheetTakesSpecsAndQuantityWithinBounds() {
		signIn("alice");
		openSheet();
		assertNotNull(findText("Acme 羊毛大衣"));
		// Minus at quantity 1 leaves 1, which is the lower bound; plus then makes 2, and the total
		// is 2 × 599.0 = 1198.0.
		tapText("-");
		assertEquals("1", text(R.id.details_number));
		tapText("+");
		assertEquals("2", text(R.id.details_number));
		assertEquals("1198.0元", text(R.id.details_countPrice));
		// Buying before a colour and a size are picked shows a prompt and stays on the sheet.
		tapText("立即购买");
		assertNotNull(findText("请选择商品规格"));
		assertNull(findText("确认订单"));
		tapText("驼色");
		tapText("M");
		tapText("立即购买");
		assertNotNull(findText("确认订单"));
		assertEquals("驼色; M", text(R.id.order_details_tx_list));
		assertEquals("2", text(R.id.order_details_number));
		assertEquals("1198.0元", text(R.id.order_details_countPrice));
	}

	@Test
	public void confirmedOrderIsCreatedWithTheServersAmount() throws Exception {
		confirmCoat();
		assertEquals("浙江省杭州市西湖区文三路 1 号", text(R.id.order_details_address));
		// The add button takes the quantity from 2 to 3, so the total becomes 3 × 599.0 = 1797.0.
		tap(top(R.id.order_details_add));
		assertTrue(text(R.id.order_details_countPrice).startsWith("1797.0"));
		((EditText) top(R.id.order_details_et)).setText("周末前送到");
		// Choosing the WeChat image is what makes the stored payType 1; the order() helper below
		// sends 0.
		tap(top(R.id.order_details_pay_weixin_img));
		tap(top(R.id.order_details_submit));
		// Price, amount and payType are read back from the server, so this checks what was
		// submitted, not just what the screen showed.
		JSONObject order = orders().getJSONObject(0);
		assertEquals("1797.00", order.getString("price"));
		assertEquals(3, order.getInt("amount"));
		assertEquals(1, order.getInt("payType"));
		JSONObject detail = (JSONObject) api("order/get?id=" + order.getString("id"), null);
		assertEquals("周末前送到", detail.getString("remark"));
		assertEquals("浙江省杭州市西湖区文三路 1 号", detail.getString("address"));
		assertEquals("1:驼色 4:M", detail.getJSONArray("items").getJSONObject(0).getString("attribute"));
	}

	@Test
	public void unpaidAlipayAndWechatPaymentsAreToldAndOrdersStayUnpaid() throws Exception {
		confirmCoat();
		// Sends the broadcast action that the app listens for, without any payment having
		// happened; the screen must not move on.
		activity.sendBroadcast(new Intent("WEI_XIN_PAY_ORDER"));
		settle();
		assertNull("a broadcast that any app can send is no payment", findText("订单详情"));
		// With the default payment and PayTask unpaid, submitting creates an order and shows a
		// failure toast.
		tap(top(R.id.order_details_submit));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		tap(top(R.id.order_details_pay_weixin_img));
		tap(top(R.id.order_details_submit));
		// The WeChat result arrives only once the entry activity is started, so the toast is
		// checked after that.
		wechatAnswers();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNotNull(findText("确认订单"));
		assertNull(findText("订单详情"));
		// Each submit created its own order, so two orders exist and both keep the state that a
		// new order has.
		JSONArray orders = orders();
		assertEquals(2, orders.length());
		assertEquals(1, orders.getJSONObject(0).getInt("state"));
		assertEquals(1, orders.getJSONObject(1).getInt("state"));
	}

	@Test
	public void paidByAlipayTheSuccessScreenLeadsToDetailAndList() throws Exception {
		PayTask.setPaid(true);
		confirmCoat();
		tap(top(R.id.order_details_submit));
		JSONObject order = orders().getJSONObject(0);
		String orderNo = order.getString("orderNo");
		assertNotNull(findText("订单号： " + orderNo));
		assertEquals("Acme 羊毛大衣", text(R.id.order_success_title));
		assertEquals("￥ 1198.0元", text(R.id.order_success_countPrice));
		// The order is marked paid on the server before its detail is opened, so the detail and
		// the list read the paid state.
		ApiServer.setOrderPaid(order.getString("id"));
		tapText("订单详情");
		assertEquals(orderNo, text(R.id.order_no));
		assertEquals("1:驼色 4:M", text(R.id.order_detail_attribute_content));
		assertEquals("￥ 1198.00", text(R.id.order_detail_countPrice));
		tap(top(R.id.title_left));
		tapText("全部订单");
		assertNotNull(findText("我的订单"));
		assertNotNull(findText("已付款"));
	}

	@Test
	public void paidByWechatTheSuccessScreenShowsTheOrder() throws Exception {
		WXAPIFactory.setPaid(true);
		confirmCoat();
		tap(top(R.id.order_details_pay_weixin_img));
		tap(top(R.id.order_details_submit));
		wechatAnswers();
		assertNotNull(findText("订单号： " + orders().getJSONObject(0).getString("orderNo")));
	}

	@Test
	public void addedAddressIsPickedForTheOrder() throws Exception {
		confirmCoat();
		// The address row leads to the address manager, where a new address is added and then
		// picked.
		tap(top(R.id.order_details_lay));
		assertNotNull(findText("管理收货地址"));
		tapText("添加");
		((EditText) top(R.id.buyer_name)).setText("李雷");
		((EditText) top(R.id.buyer_phone)).setText("13912345678");
		((EditText) top(R.id.buyer_detail_location)).setText("滨江路 8 号");
		((EditText) top(R.id.buyer_postalcode)).setText("310051");
		tap(top(R.id.buyer_location_txt));
		((WheelView) view(R.id.buyer_location2)).setCurrentItem(3);
		((WheelView) view(R.id.buyer_location)).setCurrentItem(2);
		tapText("确定");
		assertEquals("浙江 杭州 滨江区", text(R.id.buyer_location_txt));
		tapText("完成");
		assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());
		// From the order flow, tapping the new row picks it and returns to the confirmation,
		// unlike the same tap from profile editing below.
		tapRow("李雷");
		assertNotNull(findText("确认订单"));
		assertEquals("浙江杭州滨江区滨江路 8 号", text(R.id.order_details_address));
		tap(top(R.id.order_details_submit));
		JSONObject detail = (JSONObject) api("order/get?id=" + orders().getJSONObject(0).getString("id"), null);
		assertEquals("李雷", detail.getString("name"));
		assertEquals("13912345678", detail.getString("phone"));
		// Only the first address page is read, and the new address is expected in its first row.
		JSONObject saved = ((JSONArray) api("address/list?page=1", null)).getJSONObject(0);
		assertEquals("310051", saved.getString("zip"));
		assertEquals("滨江路 8 号", saved.getString("street"));
	}

	@Test
	public void myAddressesFromProfileEditingComeInPages() throws Exception {
		signIn("alice");
		// Adds ten addresses through the API; i % 10 makes the last phone end in 0, so i = 10
		// gives 13900000000.
		for (int i = 1; i <= 10; i++) {
			api("address/add", "buyerName=" + enc("收件人" + i) + "&phone=1390000000" + (i % 10) + "&province=" + enc("北京")
					+ "&address=" + enc("长安街 " + i + " 号") + "&zip=100000");
		}
		tap(activity.findViewById(R.id.right_item_text));
		tap(top(R.id.edit_text));
		tap(top(R.id.address_layout));
		assertNotNull(findText("收件人10"));
		AbsListView list = (AbsListView) top(R.id.homeloadMoreListView);
		assertEquals(10, list.getAdapter().getCount());
		// From profile editing, tapping a row leaves the manager open instead of picking the
		// address.
		tapRow("收件人10");
		assertNotNull(findText("管理收货地址"));
		// The first pull raises the row count from 10 to 11; the later pulls find nothing more,
		// show a toast, and leave the count at 11.
		pullFromEnd(R.id.swipeRefreshLayout);
		assertEquals(11, list.getAdapter().getCount());
		pullFromEnd(R.id.swipeRefreshLayout);
		pullFromEnd(R.id.swipeRefreshLayout);
		assertEquals("您没有更多收货地址了", ShadowToast.getTextOfLatestToast());
		assertEquals(11, list.getAdapter().getCount());
	}

	@Test
	public void orderListShowsEachOrdersStateInPagesAndOpensItsDetail() throws Exception {
		signIn("alice");
		// Nine orders here and the two below make eleven; the last two created show up at rows 0
		// and 1.
		for (int i = 0; i < 9; i++) {
			order("102", 1);
		}
		String received = order("103", 2), cancelled = order("101", 1);
		// This order is marked paid, then received through the API, so its row shows the received
		// label.
		ApiServer.setOrderPaid(received);
		api("order/receive", "id=" + received);
		api("order/cancel", "id=" + cancelled);
		openMyOrders();
		// The indexes count every visible TextView of the row, empty ones included, so 3 to 6
		// picks the row's last three labels.
		assertEquals(List.of("已取消", "删除订单", "分享"), rowTexts(0).subList(3, 6));
		assertEquals(List.of("Acme 托特包", "￥ 659.00"), rowTexts(1).subList(0, 2));
		assertEquals(List.of("已收货", "删除订单", "分享"), rowTexts(1).subList(3, 6));
		AbsListView list = (AbsListView) top(R.id.order_lv);
		pullFromEnd(R.id.swipeRefreshLayout);
		assertEquals(11 + 1, list.getAdapter().getCount());
		pullFromEnd(R.id.swipeRefreshLayout);
		assertEquals("您没有更多订单了～", ShadowToast.getTextOfLatestToast());
		// Scrolls back to the top so that the received order's row is attached again before tapRow
		// looks for its text.
		list.setSelection(0);
		settle();
		tapRow("已收货");
		assertNotNull(findText("订单详情"));
		assertEquals("￥ 659.00", text(R.id.order_detail_countPrice));
		assertEquals("13800000000", text(R.id.order_detail_phone));
	}

	@Test
	public void ordersAreReceivedDeletedAndCancelledAfterTheirPopups() throws Exception {
		signIn("alice");
		// The paid order is created last, so it is row 0.
		String unpaid = order("101", 1), paid = order("103", 1);
		ApiServer.setOrderPaid(paid);
		openMyOrders();
		tapText("确认收货");
		assertNotNull(findText("是否确认收货"));
		tapText("确定");
		assertEquals(3, state(paid));
		assertEquals("已收货", rowTexts(0).get(3));
		// Once received, the order can be deleted; afterwards only the unpaid order remains, on
		// the server and on screen.
		tapText("删除订单");
		assertNotNull(findText("是否删除该订单"));
		tapText("确定");
		assertEquals(1, orders().length());
		assertNull(findText("Acme 托特包"));
		tapText("取消订单");
		assertNotNull(findText("是否取消该订单"));
		tapText("确定");
		assertEquals(4, state(unpaid));
		assertEquals("已取消", rowTexts(0).get(3));
	}

	@Test
	public void anOrderIsSharedAndPaidFromTheList() throws Exception {
		signIn("alice");
		String id = order("101", 1);
		// Reads the product's share count before sharing, so the increase is checked against it.
		int shares = ((JSONArray) api("atlas/detail?id=101", null)).getJSONObject(0).getInt("shareCount");
		openMyOrders();
		tapText("分享");
		tap(view(R.id.weixin_share));
		assertEquals(shares + 1, ((JSONArray) api("atlas/detail?id=101", null)).getJSONObject(0).getInt("shareCount"));
		// The list's pay button goes through WeChat; while unpaid, the row keeps its unpaid label.
		tapText("付款");
		wechatAnswers();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("待付款", rowTexts(0).get(3));
		WXAPIFactory.setPaid(true);
		tapText("付款");
		// The order is marked paid on the server before WeChat answers, so the refresh after the
		// answer reads the paid state.
		ApiServer.setOrderPaid(id);
		wechatAnswers();
		assertEquals("已付款", rowTexts(0).get(3));
	}

	// ---- rules and failures

	@Test
	public void buyingAsksToSignInFirst() {
		launch();
		// Advances 6 s of looper time after launch, the same wait that signIn uses before it taps.
		run(6000);
		openSheet();
		assertNotNull(findText("先逛逛"));
		assertNull(findText("立即购买"));
	}

	@Test
	public void anUnreachableServerOrARefusedSignInOpensNoSheet() {
		signIn("alice");
		// With the server down the product detail cannot load, so only a toast appears.
		ApiServer.stop();
		openSheet();
		assertEquals("获取商品详情失败，请重试～", ShadowToast.getTextOfLatestToast());
		assertNull(findText("立即购买"));
		// a fresh server knows no session, so the app's token is refused
		ApiServer.start();
		tap(top(R.id.tvshop));
		assertEquals("您的账号登录失效，请重新登录！", ShadowToast.getTextOfLatestToast());
		// A refused token also signs the user out in the app.
		assertNull(activity.getApp().getCurrentUser());
		assertNull(findText("立即购买"));
	}

	@Test
	public void anOrderNeedsAnAddressAndAtLeastOnePiece() throws Exception {
		// For this account the confirmation shows the address prompt instead of an address.
		signIn("bob");
		openSheet();
		tapText("驼色");
		tapText("S");
		tapText("立即购买");
		assertNotNull(findText("请填写收货地址"));
		// Reducing at quantity 1 keeps 1, so an order never goes below one piece.
		tap(top(R.id.order_details_reduction));
		assertEquals("1", text(R.id.order_details_number));
		tap(top(R.id.order_details_submit));
		assertEquals("请填写收货地址～", ShadowToast.getTextOfLatestToast());
		// The refused submit created nothing on the server.
		assertEquals(0, orders().length());
	}

	@Test
	public void anAddressWithAnEmptyOrMalformedFieldIsRefused() throws Exception {
		// A five-digit phone and a four-digit zip, with no region picked yet.
		typeBobsNewAddress("12345", "6100");
		tapText("完成");
		assertEquals("请先完善收货地址信息", ShadowToast.getTextOfLatestToast());
		// Confirming the region picker unchanged fills in the region, so the next saves reach the
		// format checks: zip first, then phone.
		tap(top(R.id.buyer_location_txt));
		tapText("确定");
		tapText("完成");
		assertEquals("邮编格式不正确，请重新輸入", ShadowToast.getTextOfLatestToast());
		((EditText) top(R.id.buyer_postalcode)).setText("610000");
		tapText("完成");
		assertEquals("电话号码不正确，请重新輸入", ShadowToast.getTextOfLatestToast());
		assertNotNull(findText("添加收货地址"));
		// None of the refused saves reached the server.
		assertEquals(0, ((JSONArray) api("address/list?page=1", null)).length());
	}

	@Test
	public void aDismissedPopupOrAFailedRequestKeepsTheOrder() throws Exception {
		signIn("alice");
		String id = order("101", 1);
		openMyOrders();
		tapText("取消订单");
		// Dismissing the popup sends nothing, so the order keeps its state.
		tapText("取消");
		assertNull(findText("是否取消该订单"));
		assertEquals(1, state(id));
		// With the server gone, the confirmed cancel fails with a network toast and the row keeps
		// its unpaid label.
		ApiServer.stop();
		tapText("取消订单");
		tapText("确定");
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		assertEquals("待付款", rowTexts(0).get(3));
	}

	@Test
	public void aProductTakenOffSaleIsToldAndFreesTheScreen() throws Exception {
		signIn("alice");
		tapText("双面羊毛，秋冬必备");
		run(2000);
		tap(top(R.id.title_left));
		// Edits the server's row in place; with its price set to 0, the next detail fetch is
		// expected to fail.
		product("101").put("price", 0);
		tap(top(R.id.tvshop));
		assertEquals("获取商品详情失败，请重试～", ShadowToast.getTextOfLatestToast());
		// The loading dialog must be dismissed after the failure, not left over the screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(findText("立即购买"));
	}

	@Test
	public void threePiecesAtAPriceWithCentsCostTheirSum() throws Exception {
		// The total must read 59.7 for three pieces at 19.9, on the sheet and on the confirmation,
		// including after a quantity goes up and back down.
		product("101").put("price", 19.9);
		signIn("alice");
		openSheet();
		tapText("+");
		tapText("+");
		assertEquals("59.7元", text(R.id.details_countPrice));
		tapText("+");
		tapText("-");
		assertEquals("59.7元", text(R.id.details_countPrice));
		tapText("驼色");
		tapText("M");
		tapText("立即购买");
		assertEquals("59.7元", text(R.id.order_details_countPrice));
		tapText("+");
		tapText("-");
		// On the confirmation, once the quantity has changed, the total is shown without the 元
		// suffix.
		assertEquals("59.7", text(R.id.order_details_countPrice));
		tapText("-");
		tapText("+");
		assertEquals("59.7", text(R.id.order_details_countPrice));
	}

	@Test
	public void anOrderWhoseDefaultAddressDidNotLoadAsksForAnAddress() {
		signIn("alice");
		openSheet();
		tapText("驼色");
		tapText("M");
		// The server is stopped after the specs are picked, so the confirmation opens but its
		// default address cannot load.
		ApiServer.stop();
		tapText("立即购买");
		tap(top(R.id.order_details_submit));
		assertEquals("请填写收货地址～", ShadowToast.getTextOfLatestToast());
		assertNotNull(findText("确认订单"));
	}

	@Test
	public void aFailedAddressSaveIsToldAndFreesTheForm() throws Exception {
		typeBobsNewAddress("13912345678", "610000");
		tap(top(R.id.buyer_location_txt));
		tapText("确定");
		ApiServer.stop();
		tapText("完成");
		assertEquals("添加收货地址失败", ShadowToast.getTextOfLatestToast());
		// The saving dialog must be closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// a fresh server knows no session, so it refuses the save with its code
		ApiServer.start();
		ShadowToast.reset();
		tapText("完成");
		assertEquals("添加收货地址失败", ShadowToast.getTextOfLatestToast());
		assertNotNull(findText("添加收货地址"));
	}

	@Test
	public void anOrderListRequestFailingAfterTheListWasLeftIsDropped() throws Exception {
		signIn("alice");
		tap(activity.findViewById(R.id.right_item_text));
		// Stopping the server frees its port, so the silent socket below can bind to it; the
		// server.port property must be set.
		ApiServer.stop();
		// a server that takes the connection and never answers, until it goes away
		try (ServerSocket silent = new ServerSocket(Integer.getInteger("server.port"), 50, InetAddress.getLoopbackAddress())) {
			tap(top(R.id.order_btn_layout));
			// The list opens while its request hangs on the silent socket.
			assertTrue(top(R.id.order_lv).isShown());
			tap(top(R.id.title_left));
		}
		// Closing the socket ends the hung request after the list was left; settling lets its
		// failure arrive, and the profile screen must still be showing.
		settle();
		assertTrue(top(R.id.order_btn_layout).isShown());
	}

	// ---- helpers

	void signIn(String user) {
		// Launches the app, lets 6 s of looper time pass, then signs in from the home screen with
		// the given name and a fixed password; nothing here checks that the sign-in succeeded.
		launch();
		run(6000);
		tapText("登录");
		((EditText) view(R.id.user_name_et)).setText(user);
		((EditText) view(R.id.user_pwd_et)).setText("123456");
		tap(view(R.id.login_btn));
	}

	/** The coat from the home feed: its detail, the bar brought back by a tap, then 购买. */
	void openSheet() {
		tapText("双面羊毛，秋冬必备");
		run(2000);
		tap(top(R.id.title_left));
		tap(top(R.id.tvshop));
	}

	/** Signs in as alice and takes two camel coats in M to the order confirmation. */
	void confirmCoat() {
		signIn("alice");
		openSheet();
		tapText("驼色");
		tapText("M");
		tapText("+");
		tapText("立即购买");
	}

	void openMyOrders() {
		tap(activity.findViewById(R.id.right_item_text));
		tap(top(R.id.order_btn_layout));
	}

	/** WeChat answers through the app's entry activity, which the system starts. */
	void wechatAnswers() {
		// Takes the next activity that the app started; it must be the WeChat entry activity, and
		// the intent is passed on exactly as it was started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
		settle();
	}

	/** The view of the top-most screen, or else of the top-most window, that shows the id. */
	View top(int id) {
		// Fragments are searched from the last in the manager's list, so a screen pushed over
		// another wins; views outside fragments, such as dialogs, are found through view().
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		for (int i = fragments.size() - 1; i >= 0; i--) {
			View root = fragments.get(i).getView();
			View found = root == null ? null : root.findViewById(id);
			if (found != null && found.isShown()) {
				return found;
			}
		}
		return view(id);
	}

	String text(int id) {
		return ((TextView) top(id)).getText().toString();
	}

	/** The shown texts of the order list's row at the position. */
	List<String> rowTexts(int position) {
		AbsListView list = (AbsListView) top(R.id.order_lv);
		List<String> texts = new java.util.ArrayList<String>();
		// The child index is the adapter position minus the first visible position, so position 1
		// with row 0 at the top is child 1; the row must be on screen.
		collectTexts(list.getChildAt(position - list.getFirstVisiblePosition()), texts);
		return texts;
	}

	/** Opens a new address from bob's profile editing and types its name, phone, street and zip. */
	private void typeBobsNewAddress(String phone, String zip) {
		signIn("bob");
		tap(activity.findViewById(R.id.right_item_text));
		tap(top(R.id.edit_text));
		tap(top(R.id.address_layout));
		tapText("添加");
		((EditText) top(R.id.buyer_name)).setText("阿杰");
		((EditText) top(R.id.buyer_phone)).setText(phone);
		((EditText) top(R.id.buyer_detail_location)).setText("人民路 2 号");
		((EditText) top(R.id.buyer_postalcode)).setText(zip);
	}

	private static void collectTexts(View view, List<String> texts) {
		// Unlike screenTexts, this keeps empty texts and checks only each view's own visibility,
		// so row indexes stay fixed whatever a label currently shows.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Taps the row of a list that shows the text. */
	void tapRow(String text) {
		View row = findText(text);
		assertNotNull("no \"" + text + "\" on screen: " + screenTexts(), row);
		// Climbs to the AdapterView's direct child; the text must sit inside a list row.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		// performItemClick calls the list's item click listener, which a click on the row view
		// itself would not reach.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Scrolls the list to its end and pulls past it with a finger. */
	void pullFromEnd(int layoutId) {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) top(layoutId);
		AbsListView list = (AbsListView) layout.getChildAt(0);
		// Scrolls half a list height at a time, at most 50 times, until the list cannot scroll
		// further down.
		for (int i = 0; i < 50 && list.canScrollList(1); i++) {
			list.scrollListBy(list.getHeight() / 2);
			run(100);
		}
		long t = SystemClock.uptimeMillis();
		// The finger goes down 5 px above the layout's bottom and moves up 20 px per step for 20
		// steps, 10 ms apart, then lifts 400 px higher at 300 ms.
		int x = layout.getWidth() / 2, y = layout.getHeight() - 5;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 400, 0));
		settle();
	}

	/** Orders a product at alice's address through the server's API; the new order's id. */
	String order(String atlasId, int amount) throws Exception {
		// The goods list is JSON sent in the form field orderList, with address 601 and payType 0;
		// the amount is sent as a string.
		String list = "{\"addressId\":\"601\",\"payType\":0,\"orderGoodsList\":[{\"foreignId\":\"" + atlasId
				+ "\",\"amount\":\"" + amount + "\"}]}";
		return ((JSONObject) api("order/add", "orderList=" + enc(list))).getString("id");
	}

	/** The signed-in user's orders on the server, newest first. */
	JSONArray orders() throws Exception {
		return (JSONArray) api("order/list?state=0&page=1", null);
	}

	int state(String orderId) throws Exception {
		return ((JSONObject) api("order/get?id=" + orderId, null)).getInt("state");
	}

	/** The product's row in the server's data, as the shop edits it. */
	static JSONObject product(String id) {
		// Reads ApiServer's static db map by reflection; the returned row is the same object the
		// server holds, so a put on it changes what the server serves next.
		java.util.Map<String, List<JSONObject>> db = ReflectionHelpers.getStaticField(ApiServer.class, "db");
		for (JSONObject row : db.get("atlases")) {
			if (id.equals(row.optString("id"))) {
				return row;
			}
		}
		throw new AssertionError("no atlas " + id);
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** A call to the server's API as the signed-in user; its "resp". */
	Object api(String path, String form) throws Exception {
		// A user must be signed in: the token and uid come from the app's current user and are
		// sent as headers.
		UserInfo2 me = activity.getApp().getCurrentUser();
		// The base URL comes from the ixz.api.base system property, and the path is appended as
		// given.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ixz.api.base") + path).openConnection();
		c.setRequestProperty("token", me.token);
		c.setRequestProperty("uid", me.uid);
		if (form != null) {
			// With doOutput set, the connection sends the form as a POST; with no form it stays a
			// GET.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			// The body must be a JSON object; only its resp field is returned, a JSONObject or a
			// JSONArray depending on the endpoint, which callers cast.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("resp");
		}
	}
}
