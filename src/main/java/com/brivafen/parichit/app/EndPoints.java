/*
 * Keeps the server URLs used by the app's network calls in one place as constants.
 * MyFunctions.addTocart, for example, posts to ADD_TO_CART. Each constant is a complete URL, and
 * the URLs span several hosts and API versions.
 */
package com.brivafen.parichit.app;

public class EndPoints {

    /**
     * None of the other constants is built from BASE_URL, so changing it leaves every endpoint
     * below unchanged.
     */
    public static final String BASE_URL = "https://legacy-api.example/v1/API/";

    /**
     * Login and store calls share one host, profile and feed calls another, and chats, rewards and
     * notifications a third.
     */
    public static final String LOGIN = "https://store-api.example/v1/API/login.php";
    public static final String STARTUP = "https://main-api.example/v2/API/start.php";
    public static final String GET_PROFILE = "https://main-api.example/v2/API/profile/get.php";
    public static final String GET_PROFILE_LIST = "https://main-api.example/v2/API/profile/get_list.php";
    public static final String GET_FEEDS = "https://main-api.example/v2/API/feeds/get_feeds.php";
    public static final String UPDATE_FEEDS = "https://main-api.example/v2/API/feeds/update_feed.php";
    public static final String ADD_FEED = "https://legacy-api.example/v1/API//feeds/add_feed.php";
    public static final String GET_MESSAGE = "https://legacy-api.example/v1/API//chats/get_messages.php";
    public static final String GET_OFFERS = "https://store-api.example/v1/API/get_offers.php";
    public static final String GET_CHATS = "https://legacy-api.example/v1/API/get_chats.php";
    public static final String SEND_MESSAGE = "https://legacy-api.example/v1/API//chats/send_message.php";
    public static final String REWARDS = "https://legacy-api.example/v1/API//chat_rooms";
    /**
     * _ID_ in this URL and the next is placeholder text. A caller must replace it with a room id,
     * for example with String.replace, before making the request.
     */
    public static final String CHAT_ROOM_MESSAGE = "https://legacy-api.example/v1/API//chat_rooms/_ID_/message";
    public static final String CHAT_THREAD = "https://legacy-api.example/v1/API//chat_rooms/_ID_";
    public static final String GET_NOTIFICATIONS = "https://legacy-api.example/v1/API//notifications/get.php";


    /**
     * Store endpoints for company, orders, products, cart, details, search, adding to the cart,
     * placing orders and the wallet. Each is a complete URL on the same host as LOGIN.
     */
    public static final String GET_COMPANY = "https://store-api.example/v1/API/get_company.php";
    public static final String GET_ORDER = "https://store-api.example/v1/API/get_order.php";
    public static final String GET_PRODUCTS = "https://store-api.example/v1/API/get_products.php";
    public static final String GET_CART = "https://store-api.example/v1/API/get_cart.php";
    public static final String GET_DETAILS = "https://store-api.example/v1/API/get_details.php";
    public static final String GET_SEARCH = "https://store-api.example/v1/API/get_search.php";
    public static final String ADD_TO_CART = "https://store-api.example/v1/API/add_to_cart.php";
    public static final String PLACE_ORDER = "https://store-api.example/v1/API/place_order.php";
    public static final String GET_WALLET = "https://store-api.example/v1/API/get_wallet.php";


}
