// Part of the school backend stand-in (see SchoolBackend): the menu's endpoints.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MenuEndpoints {
    private MenuEndpoints() {
    }

    static void register() {
        // the features that the school with this app_id restricts
        SchoolBackend.add("json/restrictedVedaMobileFeatures", r -> {
            JsonElement restricted = SchoolBackend.DATA.getAsJsonObject("restrictedFeatures").get(r.param("app_id"));
            if (restricted == null) return Map.of("status", "false", "message", "unknown app_id");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "true");
            reply.add("message", restricted);
            return reply;
        });
    }
}
