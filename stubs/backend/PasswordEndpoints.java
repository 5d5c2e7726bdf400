// Part of the school backend stand-in (see SchoolBackend): password recovery. The SMS carrying a reset
// code is printed, not sent; the code is kept on the user in DATA ("resetCode") until it is used.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Map;

public final class PasswordEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordEndpoints() {
    }

    static void register() {
        SchoolBackend.add("password_manager/forgetPassword/submit", r -> {
            Object found = user(r);
            if (!(found instanceof JsonObject)) return found;
            JsonObject user = (JsonObject) found;
            String mobile = r.param("mobile");
            if (!user.getAsJsonArray("mobile").contains(new JsonPrimitive(mobile)))
                return reply("false", "This mobile number is not registered for this user.");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            user.addProperty("resetCode", code);
            System.out.println("SMS to " + mobile + ": your password reset code is " + code);
            return reply("true", "A reset code has been sent to your mobile number.");
        });
        SchoolBackend.add("password_manager/forgetPassword/newPassword", r -> {
            Object found = user(r);
            if (!(found instanceof JsonObject)) return found;
            JsonObject user = (JsonObject) found;
            JsonElement code = user.get("resetCode");
            if (code == null || !code.getAsString().equals(r.param("code"))) return reply("false", "Invalid reset code.");
            user.remove("resetCode");
            user.addProperty("password", r.param("password"));
            return reply("true", "Your password has been changed.");
        });
    }

    /** The user that the request's app_id and username name, or the refusal when it or the Apikey header is wrong. */
    private static Object user(SchoolBackend.Request r) {
        if (!SchoolBackend.DATA.get("passwordApiKey").getAsString().equals(r.header("Apikey")))
            return reply("false", "Invalid API key.");
        JsonObject school = SchoolBackend.DATA.getAsJsonObject("passwordUsers").getAsJsonObject(r.param("app_id"));
        JsonObject user = school == null ? null : school.getAsJsonObject(r.param("username"));
        return user != null ? user : reply("false", "User not found.");
    }

    private static Map<String, String> reply(String status, String message) {
        return Map.of("status", status, "message", message);
    }

    /** A user's record (password, mobile, the reset code last sent by SMS), as the school's staff sees it. */
    public static JsonObject account(String appId, String username) {
        synchronized (SchoolBackend.DATA) {
            return SchoolBackend.DATA.getAsJsonObject("passwordUsers").getAsJsonObject(appId).getAsJsonObject(username).deepCopy();
        }
    }
}
