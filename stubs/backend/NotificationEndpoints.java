// Part of the school backend stand-in (see SchoolBackend): the notifications, a page at a time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class NotificationEndpoints {
    private NotificationEndpoints() {
    }

    static void register() {
        // the school's notifications of a category, addressed to no one in particular
        SchoolBackend.add("json/notificationV3", r -> page(r, "json/notificationV3", null));
        // the category's notifications addressed to the user app_user_id
        SchoolBackend.add("userControlJson/notificationV4", r -> page(r, "userControlJson/notificationV4", r.param("app_user_id")));
    }

    /** Page "page" (from 1) of the matching items; next_page_url is absolute, "" on the last page. */
    private static Object page(SchoolBackend.Request r, String path, String user) {
        JsonObject school = SchoolBackend.DATA.getAsJsonObject("notificationsBySchool").getAsJsonObject(r.param("app_id"));
        if (school == null) return Map.of("status", "false", "message", "unknown app_id");
        JsonArray matching = new JsonArray();
        for (JsonElement e : school.getAsJsonArray("items")) {
            JsonObject n = e.getAsJsonObject();
            String to = n.has("to") ? n.get("to").getAsString() : null;
            if (n.get("category").getAsString().equals(r.param("notification_category"))
                    && (user == null ? to == null : user.equals(to))) matching.add(n);
        }
        int size = school.get("pageSize").getAsInt();
        int page = r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, matching.size()); i++) items.add(matching.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        reply.add("data", items);
        reply.addProperty("next_page_url", page * size < matching.size()
                ? SchoolBackend.DATA.get("notificationsBaseUrl").getAsString() + path + "?page=" + (page + 1) : "");
        return reply;
    }
}
