package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Approvals (审批): table "approval", rows {kind, approval_type, ref_id, applicant, publish_date, state
 * "pending"|"finished", result 1|2, steps [{user_id, result, content, time}]}. The approvers of a row are the users
 * with the "grant_approval" module other than the applicant, in table order; each decides in turn. The row points at
 * a record of table kind ("activity", "sympathy", "grant"), which the owning area renders (b.projects) and updates
 * with the final result (b.decisions); the record's own details show this row's flow (flows) and lose it on removal (drop).
 */
public class Approvals implements Backend.Module {
    /** kind -> {key of the record shown as project_subject, key shown as project_content / project_purpose} */
    static final String[][] TITLES = {{"activity", "subject", "process"}, {"sympathy", "reason", "person"},
            {"grant", "type_string", "purpose"}};

    private Backend b;

    @Override
    public void register(Backend b) {
        this.b = b;
        b.seed("approvals");
        b.on("GET", "/approval/list", r -> {
            String me = r.user.get("id").getAsString(), state = r.param("state"), search = r.param("search");
            if (state != null && !state.equals("pending") && !state.equals("finished"))
                throw new Backend.Fail(2002, "参数错误 state");
            List<JsonObject> rows = new ArrayList<>();
            int undo = 0;
            for (JsonObject a : b.table("approval")) {
                if (b.find(a.get("kind").getAsString(), a.get("ref_id").getAsString()) == null) continue; // record removed
                boolean pending = me.equals(current(a)), done = step(a, me) != null;
                if (pending) undo++;
                if (!(state == null ? pending || done : state.equals("pending") ? pending : done)) continue;
                JsonObject item = item(a, r.user);
                if (search == null || (text(item, "project_subject") + " " + text(item, "project_content")).contains(search.trim()))
                    rows.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("undo_total", undo);
            rows.sort((x, y) -> Long.compare(Long.parseLong(text(y, "publish_date")), Long.parseLong(text(x, "publish_date")))); // newest first
            data.add("approval_list", Backend.page(rows, r));
            return data;
        });
        b.on("GET", "/approval/details", r -> {
            JsonObject a = b.need("approval", r.need("approval_id"));
            JsonObject approval = item(a, r.user);
            JsonObject applicant = b.need("user", a.get("applicant").getAsString());
            JsonObject publisher = new JsonObject();
            publisher.add("id", applicant.get("id"));
            publisher.add("name", applicant.get("name"));
            approval.add("publisher", publisher);
            approval.add("flows", flows(b, a, applicant));
            approval.add("project", project(a));
            JsonObject data = new JsonObject();
            data.add("approval", approval);
            return data;
        });
        b.on("POST", "/approval/execute", r -> {
            JsonObject a = b.need("approval", r.need("approval_id"));
            String content = r.param("content") == null ? "" : r.param("content");
            int result = r.intParam("result", 0);
            if (content.length() > 50) throw new Backend.Fail(2002, "审批意见最多50个字");
            if (result != 1 && result != 2) throw new Backend.Fail(2002, "参数错误 result");
            String me = r.user.get("id").getAsString();
            if (!me.equals(current(a))) throw new Backend.Fail(2006, "该审批不在等待您处理");
            JsonObject step = new JsonObject();
            step.addProperty("user_id", me);
            step.addProperty("result", result);
            step.addProperty("content", content);
            step.addProperty("time", Backend.now());
            if (!a.has("steps")) a.add("steps", new JsonArray());
            a.getAsJsonArray("steps").add(step);
            if (result == 2 || current(a) == null) {
                a.addProperty("state", "finished");
                a.addProperty("result", result);
                String kind = a.get("kind").getAsString();
                b.decisions.get(kind).accept(b.need(kind, a.get("ref_id").getAsString()), result == 1);
            }
            return new JsonObject();
        });
    }

    /** The approval flow a record's details show: that of its latest approval, none while it is a draft. */
    static JsonArray flows(Backend b, String kind, JsonObject record) {
        JsonObject last = null;
        for (JsonObject a : b.table("approval")) if (refers(a, kind, record)) last = a;
        return last == null ? new JsonArray() : flows(b, last, b.need("user", last.get("applicant").getAsString()));
    }

    /** Removes the approvals of a record that is removed. */
    static void drop(Backend b, String kind, JsonObject record) {
        b.table("approval").removeIf(a -> refers(a, kind, record));
    }

    static boolean refers(JsonObject a, String kind, JsonObject record) {
        return a.get("kind").getAsString().equals(kind) && a.get("ref_id").getAsString().equals(record.get("id").getAsString());
    }

    private static List<JsonObject> approvers(Backend b, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : b.table("user"))
            if (u.get("modules").getAsJsonArray().contains(new JsonPrimitive("grant_approval"))
                    && !u.get("id").getAsString().equals(a.get("applicant").getAsString()))
                out.add(u);
        return out;
    }

    /** The id of the user the row waits for, or null when it is finished. */
    private String current(JsonObject a) {
        if (!"pending".equals(a.get("state").getAsString())) return null;
        for (JsonObject u : approvers(b, a))
            if (step(a, u.get("id").getAsString()) == null) return u.get("id").getAsString();
        return null;
    }

    private static JsonObject step(JsonObject a, String userId) {
        if (a.has("steps"))
            for (JsonElement s : a.getAsJsonArray("steps"))
                if (s.getAsJsonObject().get("user_id").getAsString().equals(userId)) return s.getAsJsonObject();
        return null;
    }

    /** The record as its area's details show it. */
    private JsonObject project(JsonObject a) {
        String kind = a.get("kind").getAsString();
        return b.projects.get(kind).apply(b.need(kind, a.get("ref_id").getAsString()));
    }

    /** A row as the list shows it (bean.Auditing); approval_state 0 when it waits for this user. */
    private JsonObject item(JsonObject a, JsonObject user) {
        JsonObject p = project(a), o = new JsonObject();
        o.addProperty("id", a.get("id").getAsString());
        o.addProperty("approval_type", a.get("approval_type").getAsString());
        o.addProperty("approval_state", user.get("id").getAsString().equals(current(a)) ? 0 : 1);
        o.addProperty("publish_date", a.get("publish_date").getAsString());
        if (a.has("result")) o.add("result", a.get("result"));
        for (String[] t : TITLES)
            if (t[0].equals(a.get("kind").getAsString())) {
                o.addProperty("project_subject", text(p, t[1]));
                o.addProperty("project_content", text(p, t[2]));
                o.addProperty("project_purpose", text(p, t[2]));
            }
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The steps, last approver first and the applicant last; state 1 once a step is done. */
    private static JsonArray flows(Backend b, JsonObject a, JsonObject applicant) {
        JsonArray flows = new JsonArray();
        List<JsonObject> approvers = approvers(b, a);
        for (int i = approvers.size() - 1; i >= 0; i--) {
            JsonObject u = approvers.get(i), s = step(a, u.get("id").getAsString());
            String desc = s == null ? ("pending".equals(a.get("state").getAsString()) ? "待审批" : "未审批")
                    : (s.get("result").getAsInt() == 1 ? "已同意" : "已拒绝")
                    + (s.get("content").getAsString().isEmpty() ? "" : "：" + s.get("content").getAsString());
            flows.add(flow(u, s == null ? 0 : 1, desc, s == null ? null : s.get("time").getAsString()));
        }
        flows.add(flow(applicant, 1, "发起申请", a.get("publish_date").getAsString()));
        return flows;
    }

    private static JsonObject flow(JsonObject user, int state, String desc, String time) {
        JsonObject f = new JsonObject();
        f.add("user_id", user.get("id"));
        f.add("name", user.get("name"));
        f.addProperty("avatar", text(user, "avatar"));
        f.addProperty("state", state);
        f.addProperty("desc", desc);
        f.addProperty("time", time);
        return f;
    }
}
