package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grant applications (经费申请): list by kind, remove, details with the approval flow, draft and submit.
 * Records (table "grant") are kept in the shape /grant/details returns, plus kind, state and user_id;
 * type repeats the kind, since only activity grants carry the 1..8 grant types.
 */
public class Grants implements Backend.Module {
    @Override
    public void register(Backend b) {
        b.seed("grants");
        b.projects.put("grant", Grants::project);
        b.decisions.put("grant", (row, agreed) -> row.addProperty("state", agreed ? 2 : 3));
        b.on("GET", "/grant/list", r -> {
            permit(r, "view");
            String kind = r.need("kind");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject g : b.table("grant"))
                if (g.get("user_id").getAsString().equals(uid(r)) && g.get("kind").getAsString().equals(kind)) mine.add(g);
            Collections.reverse(mine);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : mine) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "state", "cost", "type_string", "purpose", "apply_time"}) row.add(k, g.get(k));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(rows, r));
            return data;
        });
        b.on("POST", "/grant/remove", r -> {
            JsonObject g = own(b, r);
            b.table("grant").remove(g);
            Approvals.drop(b, "grant", g);
            return null;
        });
        b.on("GET", "/grant/details", r -> {
            JsonObject g = b.need("grant", r.need("id"));
            JsonObject data = new JsonObject();
            data.add("details", g);
            data.add("flows", Approvals.flows(b, "grant", g));
            return data;
        });
        b.on("POST", "/grant/create/draft", r -> save(b, r, false));
        b.on("POST", "/grant/create/submit", r -> save(b, r, true));
    }

    static String uid(Backend.Req r) { return r.user.get("id").getAsString(); }

    static void permit(Backend.Req r, String what) {
        JsonArray granted = r.user.getAsJsonObject("permissions").getAsJsonArray("grant_application");
        if (granted != null) for (JsonElement e : granted) if (e.getAsString().equals(what)) return;
        throw new Backend.Fail(2006, "没有权限");
    }

    /** The caller's own grant named by "id". */
    static JsonObject own(Backend b, Backend.Req r) {
        JsonObject g = b.need("grant", r.need("id"));
        if (!g.get("user_id").getAsString().equals(uid(r))) throw new Backend.Fail(2006, "不能操作他人的经费申请");
        return g;
    }

    /** A new grant, or the caller's draft named by "id"; a submit checks the fields and opens the approval. */
    static JsonObject save(Backend b, Backend.Req r, boolean submit) {
        permit(r, "create");
        JsonObject g;
        if (r.param("id") == null || r.param("id").isEmpty()) {
            g = new JsonObject();
        } else {
            g = own(b, r);
            if (g.get("state").getAsInt() != 0) throw new Backend.Fail(2007, "只能修改草稿");
        }
        int kind = r.intParam("kind", -1);
        if (kind < 0 || kind > 3) throw new Backend.Fail(2002, "请选择申请类别");
        String cost = text(r, "cost"), people = text(r, "people_count");
        if (!cost.isEmpty() && !cost.matches("\\d+(\\.\\d+)?")) throw new Backend.Fail(2002, "申请金额格式错误");
        if (!people.isEmpty() && !people.matches("\\d+")) throw new Backend.Fail(2002, "人数格式错误");
        if (submit) {
            r.need("type_string");
            r.need("cost");
            r.need("purpose");
        }
        JsonArray attach = new JsonArray();
        if (r.json.has("attach") && r.json.get("attach").isJsonArray())
            for (JsonElement a : r.json.getAsJsonArray("attach")) {
                JsonObject given = a.isJsonObject() ? a.getAsJsonObject() : new JsonObject();
                String path = given.has("file_path") ? given.get("file_path").getAsString() : "";
                if (!b.files.containsKey(path)) throw new Backend.Fail(2002, "附件不存在");
                JsonObject one = new JsonObject();
                one.addProperty("file_path", path);
                one.addProperty("file_name", given.has("file_name") ? given.get("file_name").getAsString() : path.substring(path.lastIndexOf('/') + 1));
                one.addProperty("file_size", b.files.get(path).length);
                attach.add(one);
            }
        JsonObject user = r.user, dept = user.getAsJsonObject("department");
        JsonObject publisher = new JsonObject();
        publisher.add("id", user.get("id"));
        publisher.add("name", user.get("name"));
        g.addProperty("kind", String.valueOf(kind));
        g.addProperty("type", kind);
        g.addProperty("state", submit ? 1 : 0);
        g.addProperty("user_id", uid(r));
        g.add("dept", dept.deepCopy());
        g.add("publisher", publisher);
        g.addProperty("cost", cost);
        g.addProperty("type_string", text(r, "type_string"));
        g.addProperty("apply_time", Backend.now());
        g.addProperty("purpose", text(r, "purpose"));
        g.addProperty("people_count", people);
        g.addProperty("others", text(r, "others"));
        g.add("items", new JsonArray());
        g.add("attach", attach);
        if (!g.has("id")) b.insert("grant", g);
        if (submit) b.openApproval("grant", g, r.user);
        JsonObject data = new JsonObject();
        data.add("id", g.get("id"));
        return data;
    }

    static String text(Backend.Req r, String name) {
        String v = r.param(name);
        return v == null ? "" : v.trim();
    }

    /** The approval's project as the grant approval screen reads it. */
    static JsonObject project(JsonObject g) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "type", "type_string", "user_id", "cost", "purpose", "people_count", "others", "state", "apply_time", "dept", "attach"})
            p.add(k, g.get(k));
        p.add("dept_id", g.getAsJsonObject("dept").get("id"));
        p.addProperty("is_act", "0");
        return p;
    }
}
