// Stand-in for the payment SDK's backend (its hosts do not resolve here): a small HTTP server on this
// machine serving what the SDK's HTTP clients call below /payapi/Web/, checking the merchant's
// credentials, the wallet's PIN and OTP against payment.json. It is billing: a payment stays unpaid
// unless test code sets `paid`. The SDK reaches it through the setting veda.backend (README).
// Start: java -cp ... paymentbackend.PaymentBackend [port]; tests: start(0), or addTo(a server).
package paymentbackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers JSON posts below /payapi/: serve parses each body, runs handle under a lock on the
 * class, and maps a null reply to 401, an unknown path to 404 and any other exception to 500.
 * Every call is first checked against the merchant named by MerchantCode, whose user, password and
 * module must match the Basic Authorization header and the base64 Module header. A payment needs
 * its calls in order: GetToken keeps the request under a TKN id, RequestOTP and then ValidateOTP
 * mark the Msisdn, Payment uses up both and records a TXN id, and Confirm looks that id up.
 * Balances are compared but never lowered, and addTo reloads payment.json and clears the maps
 * while serial keeps counting.
 */
public final class PaymentBackend {
    /** Whether the payments are settled; only test code sets it. */
    public static volatile boolean paid;

    static final String PREFIX = "/payapi/";
    private static JsonObject data;
    private static final Map<String, JsonObject> TOKENS = new HashMap<>(), TRANSACTIONS = new HashMap<>();
    private static final Set<String> OTP_SENT = new HashSet<>(), OTP_CHECKED = new HashSet<>();
    private static int serial;

    private PaymentBackend() {
    }

    /** Mounts the stand-in under /payapi/ on a server that is already there, with fresh data. */
    public static synchronized void addTo(HttpServer server) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/paymentbackend/payment.json"))).getAsJsonObject();
        TOKENS.clear();
        TRANSACTIONS.clear();
        OTP_SENT.clear();
        OTP_CHECKED.clear();
        server.createContext(PREFIX, PaymentBackend::serve);
    }

    /** Starts its own server on the loopback address (port 0: any free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        addTo(server);
        server.start();
        return server;
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try (InputStream in = ex.getRequestBody()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (PaymentBackend.class) {
                JsonObject out = handle(ex.getRequestURI().getPath().substring(PREFIX.length()), ex, body);
                if (out == null) status = 401;
                reply = out == null ? "{}" : out.toString();
            }
        } catch (Exception e) {
            status = e instanceof IllegalArgumentException ? 404 : 500;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one request, or null when the merchant's credentials or module do not match. */
    private static JsonObject handle(String path, HttpExchange ex, JsonObject in) {
        JsonObject merchant = data.getAsJsonObject("merchants").getAsJsonObject(str(in, "MerchantCode"));
        if (merchant == null) return reply(1, "Unknown merchant.", "TokenId", "", "TransactionId", "");
        String auth = Base64.getEncoder().encodeToString((str(merchant, "user") + ":" + str(merchant, "password")).getBytes(StandardCharsets.UTF_8));
        String module = Base64.getEncoder().encodeToString(str(merchant, "module").getBytes(StandardCharsets.UTF_8));
        if (!("Basic " + auth).equals(ex.getRequestHeaders().getFirst("Authorization"))
                || !module.equals(ex.getRequestHeaders().getFirst("Module"))) return null;
        String msisdn = str(in, "Msisdn");
        JsonObject wallet = data.getAsJsonObject("wallets").getAsJsonObject(msisdn);
        switch (path) {
            case "Web/GetToken": {
                if (!str(in, "Amount").matches("\\d*\\.?\\d+") || Double.parseDouble(str(in, "Amount")) <= 0) return reply(1, "Invalid amount.", "TokenId", "");
                String token = "TKN" + (++serial);
                TOKENS.put(token, in);
                return reply(0, "Token generated.", "TokenId", token);
            }
            case "Web/RequestOTP":
                if (wallet == null) return reply(102, "Wallet not found.");
                if (!str(wallet, "pin").equals(str(in, "Pin"))) return reply(101, "Invalid PIN.");
                OTP_SENT.add(msisdn);
                return reply(100, "OTP sent to " + msisdn + ".");
            case "Web/ValidateOTP":
                if (wallet == null || !OTP_SENT.contains(msisdn) || !str(wallet, "otp").equals(str(in, "OTP"))) return reply(1, "Invalid OTP.");
                OTP_SENT.remove(msisdn);
                OTP_CHECKED.add(msisdn);
                return reply(0, "OTP verified.");
            case "Web/Payment": {
                JsonObject token = TOKENS.get(str(in, "TokenId"));
                String refused = token == null || !str(token, "MerchantCode").equals(str(in, "MerchantCode")) || !str(token, "Amount").equals(str(in, "Amount"))
                        || !str(token, "RefId").equals(str(in, "RefId")) ? "Invalid token."
                        : !OTP_CHECKED.contains(msisdn) ? "OTP not verified."
                        : !str(wallet, "pin").equals(str(in, "Pin")) ? "Invalid PIN."
                        : wallet.get("balance").getAsDouble() < Double.parseDouble(str(in, "Amount")) ? "Insufficient balance." : null;
                if (refused != null) return reply(1, refused, "TransactionId", "");
                TOKENS.remove(str(in, "TokenId"));
                OTP_CHECKED.remove(msisdn);
                String id = "TXN" + (++serial);
                TRANSACTIONS.put(id, in);
                return reply(0, "Payment is being processed.", "TransactionId", id);
            }
            case "Web/Confirm": {
                JsonObject txn = TRANSACTIONS.get(str(in, "TransactionId"));
                if (txn == null || !str(txn, "RefId").equals(str(in, "RefId")) || !str(txn, "Msisdn").equals(msisdn)) return reply(1, "Transaction not found.");
                return paid ? reply(0, "Payment of Rs. " + str(txn, "Amount") + " confirmed.") : reply(1, "Payment not confirmed yet.");
            }
            default:
                throw new IllegalArgumentException(path);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** A reply: its code, its description, then further key/value pairs. */
    private static JsonObject reply(int code, String description, String... more) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseDescription", description);
        for (int i = 0; i < more.length; i += 2) o.addProperty(more[i], more[i + 1]);
        return o;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("payment backend stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + " (run the app with -Dveda.backend=http://127.0.0.1:" + server.getAddress().getPort() + ")");
    }
}
