// Stand-in for the store's server, which can't be had: answers the app's form posts with JSON and serves images, from seed.txt.
// Run from the project root: java stubs/server/StoreServer.java <p12> <password>   (listens on https://127.0.0.1:443)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StoreServer {
    static final Path DIR = Path.of("stubs/server");
    static final String[] CHEMIST = {"id", "verified", "name", "store_name", "mobile", "password", "address", "city", "state", "pin_code", "auth_key"};
    static final String[] COMPANY = {"company_id", "company_name", "company_logo", "stockist_name"};
    static final String[] PRODUCT = {"id", "name", "company_id", "mrp", "ptr", "cd", "additional_cd", "company_incentive", "stockist_incentive",
            "buy_qty", "free_qty", "bonus_offer", "net_margin", "cashback", "packshot"};
    static final Set<String> NUMBERS = Set.of("company_incentive", "stockist_incentive", "buy_qty", "free_qty", "cashback");

    static final List<Map<String, Object>> chemists = new ArrayList<>(), companies = new ArrayList<>(), featuredCompanies = new ArrayList<>(),
            products = new ArrayList<>(), invoiceFeatured = new ArrayList<>(), offerFeatured = new ArrayList<>(),
            cart = new ArrayList<>(), orders = new ArrayList<>();
    static String banners, smallBanner;
    static int nextLine = 1, nextOrder = 1;

    /** A failed request; its message goes to the client with result "failed". */
    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(DIR.resolve("seed.txt"))) {
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "chemist" -> chemists.add(record(CHEMIST, f));
                case "company" -> {
                    Map<String, Object> c = record(COMPANY, f);
                    companies.add(c);
                    if (f[5].equals("1")) featuredCompanies.add(c);
                }
                case "product" -> {
                    Map<String, Object> p = record(PRODUCT, f);
                    p.put("company_name", find(companies, "company_id", p.get("company_id")).get("company_name"));
                    products.add(p);
                    if (f[16].equals("1")) invoiceFeatured.add(p);
                    if (f[17].equals("1")) offerFeatured.add(p);
                }
                case "banners" -> banners = f[1];
                case "small_banner" -> smallBanner = f[1];
            }
        }
        char[] password = args[1].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StoreServer::handle);
        server.start();
    }

    static Map<String, Object> record(String[] keys, String[] f) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            String v = f[i + 1];
            m.put(keys[i], v.equals("-") ? null : NUMBERS.contains(keys[i]) ? (Object) Long.valueOf(v) : v);
        }
        return m;
    }

    static synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/assets/")) {
                Path file = DIR.resolve(path.substring(1)).normalize();
                if (!file.startsWith(DIR.resolve("assets")) || !Files.isRegularFile(file)) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                send(ex, "image/png", Files.readAllBytes(file));
                return;
            }
            Map<String, String> q = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (pair.isEmpty()) continue; // the client may end the body with "&"
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            Map<String, Object> reply;
            try {
                reply = api(path.startsWith("/v1/API/") ? path.substring(8) : "", q.getOrDefault("function", ""), q);
            } catch (RuntimeException e) {
                reply = reply("failed", e instanceof Fail ? e.getMessage() : "Invalid request");
            }
            send(ex, "application/json; charset=UTF-8", json(reply).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    static Map<String, Object> api(String file, String function, Map<String, String> q) {
        String chemistId = q.get("chemist_id");
        switch (file + " " + function) {
            case "login.php chemist_register": {
                for (String k : List.of("user_name", "store_name", "mobile", "gst_no", "dl_no", "pin_code"))
                    if (q.getOrDefault(k, "").isBlank()) throw new Fail("All details are required");
                if (find(chemists, "mobile", q.get("mobile")) != null) throw new Fail("Mobile number already registered");
                String key = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", String.valueOf(chemists.stream().mapToInt(x -> Integer.parseInt((String) x.get("id"))).max().orElse(0) + 1));
                c.put("verified", "0");
                c.put("name", q.get("user_name"));
                for (String k : List.of("store_name", "mobile", "pin_code", "gst_no", "dl_no", "referred_by")) c.put(k, q.getOrDefault(k, ""));
                c.put("auth_key", key);
                chemists.add(c);
                return reply("success", "Registration successful, profile under verification", "auth_key", key);
            }
            case "login.php chemist_login": {
                Map<String, Object> c = find(chemists, "mobile", q.get("mobile"));
                if (c != null && !c.get("verified").equals("1")) return reply("unverified", "Profile under verification");
                if (c == null || !Objects.equals(c.get("password"), q.get("password"))) throw new Fail("Invalid mobile or password");
                Map<String, Object> profile = new LinkedHashMap<>();
                for (String k : List.of("store_name", "name", "mobile", "address", "city", "state", "pin_code")) profile.put(k, c.get(k));
                return reply("success", "Login successful", "auth_key", c.get("auth_key"), "chemist_id", c.get("id"), "chemist", profile);
            }
            case "add_to_cart.php add_to_cart": {
                Map<String, Object> p = find(products, "id", q.get("sku_id"));
                if (p == null) throw new Fail("Product not found");
                if (find(chemists, "id", chemistId) == null) throw new Fail("Chemist not found");
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id", String.valueOf(nextLine++));
                line.put("chemist_id", chemistId);
                for (String k : List.of("sku_id", "name", "company_id", "company_name")) line.put(k, p.get(k.equals("sku_id") ? "id" : k));
                line.put("buy_qty", Long.valueOf(q.get("buy_qty")));
                line.put("free_qty", Long.valueOf(q.get("free_qty")));
                for (String k : List.of("ptr", "gross_amount", "other_discount", "gst", "net_amount", "cashback")) line.put(k, round(Double.parseDouble(q.get(k))));
                cart.add(line);
                return reply("success", "Added to cart");
            }
            case "get_details.php get_home_data":
                auth(q);
                return reply("success", "Home data", "invoice_offer_list_featured", invoiceFeatured, "offer_list_featured", offerFeatured,
                        "company_list_featured", featuredCompanies.stream().map(StoreServer::company).toList());
            case "get_details.php get_banner":
                auth(q);
                return reply("success", "Banners", "banners", banners, "small_banner", smallBanner);
            case "get_company.php company_list":
                auth(q);
                return reply("success", "Company list", "company_list", companies.stream().map(StoreServer::company).toList());
            case "get_products.php product_list":
                auth(q);
                if (find(companies, "company_id", q.get("company_id")) == null) throw new Fail("Company not found");
                return reply("success", "Product list", "product_list", products.stream().filter(p -> p.get("company_id").equals(q.get("company_id"))).toList());
            case "get_offers.php offer_list":
                auth(q);
                return reply("success", "Offer list", "offer_list", products.stream().filter(StoreServer::hasScheme).toList());
            case "get_search.php search_list": {
                auth(q);
                String term = q.getOrDefault("search_term", "").toLowerCase(Locale.ROOT);
                List<Map<String, Object>> found = products.stream().filter(p -> ((String) p.get("name")).toLowerCase(Locale.ROOT).contains(term)).toList();
                if (found.isEmpty()) throw new Fail("No product found");
                return reply("success", found.size() + " products found", "search_list", found);
            }
            case "get_cart.php cart_list": {
                auth(q);
                List<Map<String, Object>> lines = cartOf(chemistId);
                if (lines.isEmpty()) return reply("success", "Cart is empty", "cart_list", "noitem", "net_amount", 0);
                return reply("success", "Cart list", "net_amount", round(lines.stream().mapToDouble(l -> (Double) l.get("net_amount")).sum()), "cart_list", lines);
            }
            case "place_order.php place_order": {
                auth(q);
                List<Map<String, Object>> lines = cartOf(chemistId);
                if (lines.isEmpty()) throw new Fail("Cart is empty");
                Map<Object, List<Map<String, Object>>> byStockist = new LinkedHashMap<>();
                for (Map<String, Object> l : lines)
                    byStockist.computeIfAbsent(find(companies, "company_id", l.get("company_id")).get("stockist_name"), k -> new ArrayList<>()).add(l);
                byStockist.forEach((stockist, ls) -> {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("order_id", nextOrder++);
                    o.put("chemist_id", chemistId);
                    o.put("chemist_name", find(chemists, "id", chemistId).get("name"));
                    o.put("stockist_name", stockist);
                    o.put("sku_qty", ls.size());
                    o.put("order_value", round(ls.stream().mapToDouble(l -> (Double) l.get("net_amount")).sum()));
                    o.put("status_text", "Order placed");
                    orders.add(o);
                });
                cart.removeAll(lines);
                return reply("success", "Order placed successfully");
            }
            case "get_order.php order_list_by_chemist":
                auth(q);
                return reply("success", "Order list", "order_list", orders.stream().filter(o -> o.get("chemist_id").equals(chemistId)).toList());
            default:
                throw new Fail("Unknown request");
        }
    }

    /** Every request that sends auth_key must carry that of a verified chemist. */
    static void auth(Map<String, String> q) {
        Map<String, Object> c = find(chemists, "auth_key", q.get("auth_key"));
        if (c == null || !c.get("verified").equals("1")) throw new Fail("Invalid auth key");
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        return list.stream().filter(m -> m.get(key) != null && m.get(key).equals(value)).findFirst().orElse(null);
    }

    static boolean hasScheme(Map<String, Object> p) {
        return (Long) p.get("buy_qty") > 0;
    }

    static List<Map<String, Object>> cartOf(String chemistId) {
        return cart.stream().filter(l -> l.get("chemist_id").equals(chemistId)).toList();
    }

    static Map<String, Object> company(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        List<Map<String, Object>> own = products.stream().filter(p -> p.get("company_id").equals(c.get("company_id"))).toList();
        long offers = own.stream().filter(StoreServer::hasScheme).count();
        m.put("product_count", own.size());
        m.put("offer_count", offers == 0 ? null : offers);
        return m;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Map<String, Object> reply(String result, String message, Object... more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("message", message);
        for (int i = 0; i < more.length; i += 2) m.put((String) more[i], more[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        StringBuilder s = new StringBuilder("\"");
        for (char ch : o.toString().toCharArray())
            s.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
        return s.append('"').toString();
    }
}
