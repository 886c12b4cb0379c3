package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Public documents: the unread count, the lists (unread, by type), the details (opening one marks it read
 * for that user), who of the receivers has read it, and the attachments (seeded files, served as they are).
 * A document row keeps its publisher's id, its receivers' ids and the ids of those who have read it.
 */
public class Documents implements Backend.Module {
    @Override
    public void register(Backend b) {
        b.seed("documents");
        b.on("GET", "/doc/home", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("unread_total", mine(b, r, true).size());
            return data;
        });
        b.on("GET", "/doc/list/unread", r -> list(mine(b, r, true), r));
        b.on("GET", "/doc/list", r -> {
            String type = r.param("doc_type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : mine(b, r, false))
                if (type == null || type.isEmpty() || d.get("doc_type").getAsString().equals(type)) rows.add(d);
            return list(rows, r);
        });
        b.on("GET", "/doc/details", r -> {
            JsonObject d = visible(b, r);
            JsonArray readBy = d.getAsJsonArray("read_by");
            JsonPrimitive me = r.user.getAsJsonPrimitive("id");
            if (d.getAsJsonArray("receivers").contains(me) && !readBy.contains(me)) readBy.add(me);
            JsonObject details = new JsonObject();
            for (String k : new String[]{"id", "doc_title", "doc_level", "doc_type", "doc_note", "create_time"})
                details.add(k, d.get(k));
            JsonObject user = b.need("user", d.get("publisher").getAsString()), publisher = new JsonObject();
            publisher.add("id", user.get("id"));
            publisher.add("name", user.get("name"));
            details.add("publisher", publisher);
            details.addProperty("has_read_total", readBy.size());
            details.addProperty("receiver_total", d.getAsJsonArray("receivers").size());
            JsonArray attach = new JsonArray();
            for (JsonElement path : d.getAsJsonArray("attach")) {
                JsonObject a = new JsonObject();
                a.add("file_path", path);
                attach.add(a);
            }
            details.add("attach", attach);
            JsonObject data = new JsonObject();
            data.add("details", details);
            return data;
        });
        // the receivers of a document and whether each has read it, those who have not first
        b.on("GET", "/doc/receivers", r -> {
            JsonObject d = visible(b, r);
            JsonArray unread = new JsonArray(), read = new JsonArray();
            for (JsonElement id : d.getAsJsonArray("receivers")) {
                JsonObject user = b.need("user", id.getAsString()), one = new JsonObject();
                boolean hasRead = d.getAsJsonArray("read_by").contains(id);
                one.add("id", user.get("id"));
                one.add("name", user.get("name"));
                one.addProperty("has_read", hasRead);
                (hasRead ? read : unread).add(one);
            }
            unread.addAll(read);
            JsonObject data = new JsonObject();
            data.add("list", unread);
            return data;
        });
    }

    /** The documents the user receives or has published (only the unread received ones if unread), newest first. */
    static List<JsonObject> mine(Backend b, Backend.Req r, boolean unread) {
        JsonPrimitive me = r.user.getAsJsonPrimitive("id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : b.table("document")) {
            boolean receives = d.getAsJsonArray("receivers").contains(me);
            if (unread ? receives && !d.getAsJsonArray("read_by").contains(me)
                    : receives || d.get("publisher").equals(me)) rows.add(d);
        }
        rows.sort(Comparator.comparing((JsonObject d) -> Long.parseLong(d.get("create_time").getAsString())).reversed());
        return rows;
    }

    /** The document named by the id parameter, if the user receives or published it. */
    static JsonObject visible(Backend b, Backend.Req r) {
        JsonObject d = b.need("document", r.need("id"));
        JsonPrimitive me = r.user.getAsJsonPrimitive("id");
        if (!d.getAsJsonArray("receivers").contains(me) && !d.get("publisher").equals(me))
            throw new Backend.Fail(2004, "记录不存在");
        return d;
    }

    /** data.list: the page offset..limit of the rows, as list items. */
    static JsonObject list(List<JsonObject> rows, Backend.Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : rows) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"id", "doc_title", "doc_type", "doc_level", "create_time"}) item.add(k, d.get(k));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", Backend.page(items, r));
        return data;
    }
}
