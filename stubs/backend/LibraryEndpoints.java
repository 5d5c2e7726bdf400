// Part of the school backend stand-in (see SchoolBackend): the library's endpoints.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LibraryEndpoints {
    /** Books on one page of a search. */
    static final int PAGE = 3;

    private LibraryEndpoints() {
    }

    static void register() {
        // page {} (from 0) of the books that match every filter sent: part of the name in any case, rack, type
        SchoolBackend.add("userControlJson/searchBooks/{}", r -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement b : SchoolBackend.DATA.getAsJsonArray("libraryBooks")) {
                JsonObject book = b.getAsJsonObject();
                if (book.get("book_name").getAsString().toLowerCase().contains(r.param("book_name").toLowerCase())
                        && matches(book, "book_rack", r) && matches(book, "book_type", r)) found.add(book);
            }
            int from = Math.min(found.size(), Integer.parseInt(r.param("{}")) * PAGE);
            return Map.of("status", "true", "data", found.subList(from, Math.min(found.size(), from + PAGE)));
        });
        // the books the user has borrowed and has returned
        SchoolBackend.add("userControlJson/library", r -> {
            JsonElement loans = SchoolBackend.DATA.getAsJsonObject("libraryLoans").get(r.param("app_user_id"));
            if (loans == null) return Map.of("status", "false", "message", "unknown user");
            JsonObject reply = loans.getAsJsonObject().deepCopy();
            reply.addProperty("status", "true");
            return reply;
        });
    }

    private static boolean matches(JsonObject book, String field, SchoolBackend.Request r) {
        return r.param(field).isEmpty() || book.get(field).getAsString().equalsIgnoreCase(r.param(field));
    }
}
