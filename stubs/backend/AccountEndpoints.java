// Part of the school backend stand-in (see SchoolBackend): a student's payment gateways, billing data and
// e-payments. initiateEPayment keeps each new merchant reference pending (amount in paisa) until the app posts
// its payment (postSuccessfulPayment); a wallet SDK posts its payment request for it to the merchant endpoint.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register() {
        SchoolBackend.add("userControlJson/payWithPaymentGatewayV3", r -> {
            JsonObject user = user(r.param("app_id"), r.param("app_user_id"));
            if (user == null) return Map.of("status", "true", "login", "false", "message", "Please log in again.");
            return reply("data", gateways(user));
        });
        SchoolBackend.add("billingApi/getStudentTransactionV2", r -> {
            JsonObject user = user(r.param("app_id"), r.param("app_user_id"));
            if (user == null || !user.has("bills")) return refusal("No billing record for this student.");
            double due = sum(user.getAsJsonArray("bills")) - sum(payments(user)), fine = user.get("fine").getAsDouble();
            JsonObject fees = new JsonObject();
            fees.addProperty("dueAmount", due);
            fees.addProperty("dueAmountWithFine", due + fine);
            fees.addProperty("fine", fine);
            fees.add("discount", user.get("discount"));
            JsonObject reply = reply("feesDetail", fees);
            reply.add("bills", user.get("bills"));
            reply.add("payments", payments(user));
            return reply;
        });
        SchoolBackend.add("userControlJson/getTransaction", r -> {
            JsonObject user = user(r.param("app_id"), r.param("app_user_id"));
            return user == null ? refusal("Student not found.") : reply("data", payments(user));
        });
        SchoolBackend.add("userControlJson/initiateEPayment", r -> {
            JsonObject user = user(r.param("app_id"), r.param("app_user_id"));
            if (user == null) return refusal("Student not found.");
            if (!r.param("payment_amount").matches("[1-9]\\d*")) return refusal("Invalid payment amount.");
            boolean enabled = false;
            for (JsonElement g : gateways(user))
                enabled |= g.getAsJsonObject().get("gateway").getAsString().equals(r.param("gateway"));
            if (!enabled) return refusal(r.param("gateway") + " is not enabled for this school.");
            int next = SchoolBackend.DATA.get("accountNextReference").getAsInt();
            SchoolBackend.DATA.addProperty("accountNextReference", next + 1);
            String reference = "VEDA-" + r.param("app_user_id") + "-" + next;
            JsonObject pending = new JsonObject();
            for (String k : new String[]{"app_id", "app_user_id", "gateway", "payment_amount"}) pending.addProperty(k, r.param(k));
            SchoolBackend.DATA.getAsJsonObject("accountPendingPayments").add(reference, pending);
            return Map.of("status", "true", "merchant_reference_id", reference);
        });
        SchoolBackend.add("userControlJson/postSuccessfulPayment", r -> {
            String paid = pay(r.param("merchant_reference_id"), r.param("app_user_id"));
            return paid == null ? refusal("Unknown merchant reference.") : Map.of("status", "true", "message", paid);
        });
        // the merchant endpoint that a wallet SDK posts a payment request to (JSON body): the school takes
        // the wallet's token for a pending reference of that amount
        SchoolBackend.add("userControlJson/ePaymentMerchant", r -> {
            JsonObject in = JsonParser.parseString(r.body).getAsJsonObject();
            JsonObject pending = SchoolBackend.DATA.getAsJsonObject("accountPendingPayments").getAsJsonObject(in.get("ReferenceId").getAsString());
            if (pending == null || new BigDecimal(in.get("Amount").getAsString()).movePointRight(2)
                    .compareTo(new BigDecimal(pending.get("payment_amount").getAsString())) != 0)
                return Map.of("ResponseCode", 1, "ResponseDescription", "No pending payment of this amount for this reference.");
            pending.add("token", in.get("TokenId"));
            pending.addProperty("is_enabled", r.param("is_enabled"));
            return Map.of("ResponseCode", 0, "ResponseDescription", "Payment request accepted.");
        });
    }

    /** Records the pending payment of that reference as paid; its receipt text, or null if there is none. */
    static String pay(String reference, String appUserId) {
        JsonObject pending = SchoolBackend.DATA.getAsJsonObject("accountPendingPayments").getAsJsonObject(reference);
        if (pending == null || !pending.get("app_user_id").getAsString().equals(appUserId)) return null;
        SchoolBackend.DATA.getAsJsonObject("accountPendingPayments").remove(reference);
        JsonObject user = user(pending.get("app_id").getAsString(), appUserId);
        String amount = new BigDecimal(pending.get("payment_amount").getAsString()).movePointLeft(2).stripTrailingZeros().toPlainString();
        JsonObject payment = new JsonObject();
        payment.add("gateway", pending.get("gateway"));
        payment.addProperty("amount", Double.parseDouble(amount));
        payment.addProperty("merchant_reference_id", reference);
        payment.addProperty("date", LocalDate.now().toString());
        if (!user.has("payments")) user.add("payments", new JsonArray());
        user.getAsJsonArray("payments").add(payment);
        return "Payment of Rs. " + amount + " received (" + reference + ").";
    }

    private static JsonObject user(String appId, String appUserId) {
        JsonObject school = SchoolBackend.DATA.getAsJsonObject("accountUsers").getAsJsonObject(appId);
        return school == null ? null : school.getAsJsonObject(appUserId);
    }

    private static JsonArray gateways(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement g : user.getAsJsonArray("gateways"))
            out.add(SchoolBackend.DATA.getAsJsonObject("accountGateways").get(g.getAsString()));
        return out;
    }

    private static JsonArray payments(JsonObject user) {
        return user.has("payments") ? user.getAsJsonArray("payments") : new JsonArray();
    }

    private static double sum(JsonArray items) {
        double sum = 0;
        for (JsonElement e : items) sum += e.getAsJsonObject().get("amount").getAsDouble();
        return sum;
    }

    private static JsonObject reply(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        reply.add(key, value);
        return reply;
    }

    private static Map<String, String> refusal(String message) {
        return Map.of("status", "false", "message", message);
    }
}
