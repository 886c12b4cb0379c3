package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Members: the department tree. */
public class Members implements Backend.Module {
    @Override
    public void register(Backend b) {
        // data.depts: one root, the user's union, over the departments of table "department" linked by parent_id
        b.on("GET", "/member/dept/list", r -> {
            JsonObject root = dept(b, "0", "", r.user.getAsJsonObject("org").get("dept_name").getAsString(), 1);
            JsonArray depts = new JsonArray();
            depts.add(root);
            JsonObject data = new JsonObject();
            data.add("depts", depts);
            return data;
        });
    }

    /** A department with its sub-departments and member_total, the users in it and below it. */
    static JsonObject dept(Backend b, String id, String parent, String name, int level) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("tree_level", String.valueOf(level));
        d.addProperty("parent", parent);
        d.addProperty("dept_name", name);
        int total = 0;
        for (JsonObject u : b.table("user"))
            if (u.getAsJsonObject("department").get("id").getAsString().equals(id)) total++;
        JsonArray children = new JsonArray();
        for (JsonObject row : b.table("department"))
            if (row.get("parent_id").getAsString().equals(id)) {
                JsonObject child = dept(b, row.get("id").getAsString(), id, row.get("dept_name").getAsString(), level + 1);
                total += Integer.parseInt(child.get("member_total").getAsString());
                children.add(child);
            }
        d.addProperty("member_total", String.valueOf(total));
        d.add("children", children);
        return d;
    }
}
