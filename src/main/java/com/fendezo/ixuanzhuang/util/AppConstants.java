/*
 * Builds every server endpoint by appending a fixed path to one base address. The base is read
 * once, when the class loads, from the system property ixz.api.base, with a local default; since
 * paths are appended directly, the base has to end with a slash. Getters whose query holds %s
 * return String.format templates whose placeholders must be filled in the order written, while the
 * others are complete addresses used as they are.
 */
package com.fendezo.ixuanzhuang.util;

public class AppConstants {

	/**
	 * Setting the property after AppConstants is first used has no effect, because the value is
	 * fixed in this static field.
	 */
	private static final String BASE_URL = System.getProperty("ixz.api.base", "http://localhost:8765/");

	public static class ApiUrls {

		public static String getLoginUrl() {
			return BASE_URL + "user/login";
		}

		public static String getThirdLoginUrl() {
			return BASE_URL + "user/third/login";
		}

		public static String getThirdRegisterUrl() {
			return BASE_URL + "user/third/register";
		}

		public static String getRegisterUrl() {
			return BASE_URL + "user/register";
		}

		public static String getUpdateHeadUrl() {
			return BASE_URL + "user/update/head";
		}

		public static String getUpdateNicknameUrl() {
			return BASE_URL + "user/update/nickname";
		}

		public static String getUpdateContentUrl() {
			return BASE_URL + "user/update/content";
		}

		public static String getUpdateSexUrl() {
			return BASE_URL + "user/update/sex";
		}

		public static String getInfoUrl() {
			return BASE_URL + "user/info";
		}

		public static String getActivePageUrl() {
			return BASE_URL + "user/active";
		}

		public static String getVipAddUrl() {
			return BASE_URL + "user/vip/add";
		}

		/**
		 * Template with page, then size: String.format(url, 1, 20) ends in
		 * user/list?page=1&size=20.
		 */
		public static String getUserListUrl() {
			return BASE_URL + "user/list?page=%s&size=%s";
		}

		/**
		 * Takes keyword, page and size. The keyword is inserted as given, so text with spaces or
		 * non-ASCII characters has to be URL-encoded before formatting.
		 */
		public static String getSearchUserUrl() {
			return BASE_URL + "user/search?keyword=%s&page=%s&size=%s";
		}

		/**
		 * The follower and attention lists both take the user id first and the page second.
		 */
		public static String getFollowerListUrl() {
			return BASE_URL + "user/follower/list?userId=%s&page=%s";
		}

		public static String getAttentionListUrl() {
			return BASE_URL + "user/attention/list?userId=%s&page=%s";
		}

		public static String getAttentionAddUrl() {
			return BASE_URL + "user/attention/add";
		}

		public static String getAttentionCancelUrl() {
			return BASE_URL + "user/attention/cancel";
		}

		public static String getHomeUrl() {
			return BASE_URL + "atlas/home";
		}

		public static String getHomeListUrl() {
			// Page comes before type here, the same order as in getLabelListUrl.
			return BASE_URL + "atlas/home/list?page=%s&type=%s";
		}

		public static String getBannerListUrl() {
			return BASE_URL + "banner/list";
		}

		public static String getAtlasDetailUrl() {
			return BASE_URL + "atlas/detail";
		}

		public static String getImageListUrl() {
			// The only placeholder is the atlas id; this list has no paging parameter.
			return BASE_URL + "atlas/image/list?atlasId=%s";
		}

		public static String getAtlasSearchUrl() {
			return BASE_URL + "atlas/search?keyword=%s&page=%s";
		}

		public static String getLabelAtlasListUrl() {
			return BASE_URL + "atlas/label/list?labelId=%s&page=%s";
		}

		public static String getAtlasUserListUrl() {
			return BASE_URL + "atlas/user/list?userId=%s&page=%s";
		}

		public static String getAtlasPraiseListUrl() {
			return BASE_URL + "atlas/praise/list?userId=%s&page=%s";
		}

		public static String getCollectAtlasListV2Url() {
			return BASE_URL + "atlas/collect/list?userId=%s&page=%s";
		}

		public static String getUserAttentionAtlasListUrl() {
			// Takes only a page; no user id is passed.
			return BASE_URL + "atlas/attention/list?page=%s";
		}

		public static String getAtlasPraiseUserListUrl() {
			// The atlas parameter here is named id, not atlasId as in getImageListUrl.
			return BASE_URL + "atlas/praise/users?id=%s&page=%s";
		}

		public static String getUserAtlasAddUrl() {
			return BASE_URL + "atlas/add";
		}

		public static String getPraiseAddUrl() {
			return BASE_URL + "atlas/praise/add";
		}

		public static String getPraiseCancelUrl() {
			return BASE_URL + "atlas/praise/cancel";
		}

		public static String getCollectAddUrl() {
			return BASE_URL + "atlas/collect/add";
		}

		public static String getCollectCancelUrl() {
			return BASE_URL + "atlas/collect/cancel";
		}

		public static String getAtlasCommentListUrl() {
			// Three placeholders: atlas id, page, size.
			return BASE_URL + "comment/list?atlasId=%s&page=%s&size=%s";
		}

		public static String getUserCommentAtlasAddUrl() {
			return BASE_URL + "comment/add";
		}

		public static String getShareRecordUrl() {
			return BASE_URL + "share/record";
		}

		public static String getShareLinkUrl() {
			// Not a template: the id is concatenated directly after id=, so an id of 42 gives base
			// + share?id=42.
			return BASE_URL + "share?id=";
		}

		public static String getWeiboCallbackUrl() {
			return BASE_URL + "weibo/callback";
		}

		public static String getMessageUrl() {
			// Template with the user id and then the token.
			return BASE_URL + "message?userId=%s&token=%s";
		}

		public static String getLabelListAllUrl() {
			return BASE_URL + "label/all";
		}

		public static String getLabelListByLevelUrl() {
			// Takes level, then page.
			return BASE_URL + "label/level?level=%s&page=%s";
		}

		public static String getLabelListUrl() {
			return BASE_URL + "label/list?page=%s&type=%s";
		}

		public static String getLabelListByParentUrl() {
			// The order is page, level, parent, which is the reverse of getLabelListByLevelUrl for
			// level and page.
			return BASE_URL + "label/parent?page=%s&level=%s&parent=%s";
		}

		public static String getDefaultAddressUrl() {
			return BASE_URL + "address/default";
		}

		public static String getAddressListUrl() {
			return BASE_URL + "address/list?page=%s";
		}

		public static String getAddressAddUrl() {
			return BASE_URL + "address/add";
		}

		public static String getOrderAddUrl() {
			return BASE_URL + "order/add";
		}

		public static String getOrderGetUrl() {
			return BASE_URL + "order/get";
		}

		public static String getOrderListUrl() {
			// Takes the order state first, then the page.
			return BASE_URL + "order/list?state=%s&page=%s";
		}

		public static String getOrderCancelUrl() {
			return BASE_URL + "order/cancel";
		}

		public static String getOrderDeleteUrl() {
			return BASE_URL + "order/delete";
		}

		public static String getOrderReceiveUrl() {
			return BASE_URL + "order/receive";
		}

		public static String getOrderPayUrl() {
			return BASE_URL + "order/pay";
		}

		public static String getProductDetailUrl() {
			return BASE_URL + "product/detail";
		}

		public static String getPosterUrl() {
			// Ends with a slash so that a poster name can be appended.
			return BASE_URL + "myhttp/poster/";
		}
	}
}
