// Part of the school backend stand-in (see SchoolBackend): the report card (MPRC) endpoint.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MprcEndpoints {
    private MprcEndpoints() {
    }

    static void register() {
        // the student's entries, with the chapter names of each "normal" entry gathered from its marks
        SchoolBackend.add("json/mprcResult", r -> {
            JsonElement entries = SchoolBackend.DATA.getAsJsonObject("mprcReports").get(r.param("student_id"));
            if (entries == null || entries.getAsJsonArray().isEmpty())
                return Map.of("status", "false", "message", "no report card");
            JsonObject chapters = new JsonObject();
            for (JsonElement e : entries.getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.get("type").getAsString().equals("normal")) continue;
                JsonArray names = new JsonArray();
                for (JsonElement subject : entry.getAsJsonArray("detail"))
                    for (JsonElement mark : subject.getAsJsonObject().getAsJsonArray("chapter_marks"))
                        if (!names.contains(mark.getAsJsonObject().get("chapter"))) names.add(mark.getAsJsonObject().get("chapter"));
                chapters.add(entry.get("mprc").getAsString(), names);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "true");
            reply.add("mprc_result", entries.deepCopy());
            reply.add("mprc_chapters", chapters);
            return reply;
        });
    }
}
