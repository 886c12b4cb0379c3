package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Members: the member list and search, a member's details, and the department tree with its members. */
public class Members implements Backend.Module {
    @Override
    public void register(Backend b) {
        b.on("GET", "/member/list_users", r -> {
            String search = r.param("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : b.table("user"))
                if (search == null || u.get("name").getAsString().contains(search.trim()) || u.get("mobile").getAsString().contains(search.trim()))
                    rows.add(simple(u));
            // the list's first page asks without paging: rows 0..19, as its next page starts at 20
            if (search == null && r.param("limit") == null) r.params.put("limit", "19");
            JsonObject data = new JsonObject();
            data.add("users", Backend.page(rows, r));
            return data;
        });
        b.on("GET", "/member/details", r -> {
            JsonObject data = new JsonObject();
            data.add("user", Auth.publicUser(b.need("user", r.need("user"))));
            return data;
        });
        b.on("GET", "/member/dept/list", r -> {
            JsonObject data = new JsonObject();
            JsonArray depts = children(b, "0", 1);
            if ("pc".equals(r.device)) {
                // the department chooser (EA-DEVICE pc) reads one root, the user's organisation, over the unions
                JsonObject root = new JsonObject();
                root.addProperty("id", "0");
                root.addProperty("tree_level", "0");
                root.addProperty("parent", "");
                root.add("dept_name", r.user.getAsJsonObject("org").get("dept_name"));
                root.add("children", depts);
                depts = new JsonArray();
                depts.add(root);
            }
            data.add("depts", depts);
            return data;
        });
    }

    /** The departments under parent, each with its sub-departments, its members and its member count. */
    static JsonArray children(Backend b, String parent, int level) {
        JsonArray out = new JsonArray();
        for (JsonObject d : b.table("department")) {
            if (!d.get("parent_id").getAsString().equals(parent)) continue;
            String id = d.get("id").getAsString();
            JsonObject node = new JsonObject();
            node.addProperty("id", id);
            node.addProperty("tree_level", String.valueOf(level));
            node.addProperty("parent", parent);
            node.add("dept_name", d.get("dept_name"));
            JsonArray sub = children(b, id, level + 1), members = new JsonArray();
            int total = 0;
            for (JsonObject u : b.table("user"))
                if (u.getAsJsonObject("department").get("id").getAsString().equals(id)) members.add(simple(u));
            for (int i = 0; i < sub.size(); i++) total += sub.get(i).getAsJsonObject().get("member_total").getAsInt();
            node.addProperty("member_total", String.valueOf(total + members.size()));
            node.add("members", members);
            node.add("children", sub);
            out.add(node);
        }
        return out;
    }

    static JsonObject simple(JsonObject u) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "name", "avatar", "jobs"}) m.add(k, u.get(k));
        return m;
    }
}
