package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Trade-union activities: list, details, create/update as draft or for approval, remove, evaluation, QR sign-in.
 * Table "activity" holds each record in the shape /activity/details returns as data.act (plus kind, publisher,
 * create_date); tables "evaluation" and "sign" hold evaluations and sign-ins.
 */
public class Activities implements Backend.Module {
    static final List<String> KINDS = Arrays.asList("PeiXun", "HuiYi", "SongWenNuan", "SongQingLiang", "GeLeiHuoDong");

    @Override
    public void register(Backend b) {
        b.seed("activities");
        b.projects.put("activity", row -> act(b, row));
        b.decisions.put("activity", (row, agreed) -> row.addProperty("state", agreed ? "2" : "3"));
        b.on("GET", "/activity/list", r -> {
            String kind = r.need("kind"), uid = uid(r.user);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : b.table("activity"))
                if (a.get("kind").getAsString().equals(kind) && (!isDraft(a) || own(a, uid))) rows.add(0, item(b, a, uid));
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(rows, r));
            return data;
        });
        b.on("GET", "/activity/details", r -> {
            JsonObject a = visible(b, r);
            JsonObject data = new JsonObject();
            data.add("act", act(b, a));
            data.add("approval_flow", Approvals.flows(b, "activity", a));
            JsonArray evaluations = new JsonArray();
            for (JsonObject e : b.table("evaluation"))
                if (e.get("act_id").getAsString().equals(id(a))) {
                    JsonObject one = new JsonObject(), publisher = new JsonObject(), user = b.need("user", e.get("user_id").getAsString());
                    publisher.addProperty("name", user.get("name").getAsString());
                    publisher.addProperty("avatar", user.get("avatar").getAsString());
                    one.add("publisher", publisher);
                    one.addProperty("content", e.get("content").getAsString());
                    one.addProperty("result", e.get("result").getAsBoolean());
                    one.addProperty("send_time", e.get("send_time").getAsString());
                    evaluations.add(one);
                }
            data.add("evaluations", evaluations);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("total_actor", String.valueOf(count(b, "sign", id(a))));
            List<String> depts = new ArrayList<>();
            for (JsonElement d : a.getAsJsonObject("grant_apply").getAsJsonArray("dept_ids")) depts.add(d.getAsString());
            int people = 0;
            for (JsonObject u : b.table("user"))
                if (depts.contains(u.getAsJsonObject("department").get("id").getAsString())) people++;
            statistics.addProperty("total_people", String.valueOf(people));
            data.add("evaluation_statistics", statistics);
            return data;
        });
        b.on("POST", "/activity/remove", r -> {
            JsonObject a = b.need("activity", r.need("act_id"));
            if (!own(a, uid(r.user))) throw new Backend.Fail(2006, "只能删除自己发起的活动");
            b.table("activity").remove(a);
            Approvals.drop(b, "activity", a);
            return null;
        });
        b.on("POST", "/activity/evaluation", r -> {
            JsonObject a = visible(b, r);
            String content = r.param("content") == null ? "" : r.param("content");
            if (content.length() > 500) throw new Backend.Fail(2002, "评论文字不能超过500字");
            if (!isEnd(a)) throw new Backend.Fail(2002, "活动尚未结束");
            if (hasEvaluation(b, a, uid(r.user))) throw new Backend.Fail(2002, "您已评价过该活动");
            JsonObject e = new JsonObject();
            e.addProperty("act_id", id(a));
            e.addProperty("user_id", uid(r.user));
            e.addProperty("content", content);
            e.addProperty("result", Boolean.parseBoolean(r.need("result")));
            e.addProperty("send_time", Backend.now());
            return b.insert("evaluation", e);
        });
        b.on("POST", "/activity/sign", r -> {
            JsonObject a = b.need("activity", r.need("act_id"));
            if (!"2".equals(a.get("state").getAsString())) throw new Backend.Fail(2002, "活动未通过审批，不能签到");
            for (JsonObject s : b.table("sign"))
                if (s.get("act_id").getAsString().equals(id(a)) && s.get("user_id").getAsString().equals(uid(r.user)))
                    throw new Backend.Fail(2002, "您已签到");
            JsonObject s = new JsonObject();
            s.addProperty("act_id", id(a));
            s.addProperty("user_id", uid(r.user));
            s.addProperty("time", Backend.now());
            b.insert("sign", s);
            int points = a.get("integration").getAsInt();
            r.user.addProperty("integration", r.user.get("integration").getAsInt() + points);
            JsonObject info = new JsonObject(), data = new JsonObject();
            info.addProperty("act_name", a.get("subject").getAsString());
            info.addProperty("current_integration", points);
            data.add("integration_info", info);
            return data;
        });
        for (String op : new String[]{"create", "update"})
            for (String mode : new String[]{"submit", "draft"})
                b.on("POST", "/activity/" + op + "/" + mode, r -> save(b, r, op.equals("update"), mode.equals("submit")));
    }

    /** Stores the form: a new record or the user's own draft; a submitted one waits for approval. */
    static JsonObject save(Backend b, Backend.Req r, boolean update, boolean submit) {
        if (!permission(r.user, update ? "edit" : "create")) throw new Backend.Fail(2006, "您没有" + (update ? "编辑" : "创建") + "活动的权限");
        if (!KINDS.contains(r.need("kind"))) throw new Backend.Fail(2002, "活动类型错误");
        r.need("subject");
        if (submit) {
            r.need("start_date");
            r.need("end_date");
            if (r.intParam("integration", -1) < 0) throw new Backend.Fail(2002, "请填写活动积分");
        }
        JsonObject a;
        if (update) {
            a = b.need("activity", r.need("id"));
            if (!own(a, uid(r.user)) || !isDraft(a)) throw new Backend.Fail(2002, "只能编辑自己的草稿");
        } else {
            a = new JsonObject();
            a.addProperty("publisher", uid(r.user));
            a.addProperty("create_date", Backend.now());
            a.add("budgets", new JsonArray());
            b.insert("activity", a);
        }
        for (String key : new String[]{"kind", "subject", "address", "target", "purpose", "integration", "process"})
            a.addProperty(key, r.param(key) == null ? "" : r.param(key));
        for (String key : new String[]{"start_date", "end_date"})
            a.addProperty(key, r.param(key) == null || r.param(key).isEmpty() ? "NaN" : r.param(key));
        JsonArray images = new JsonArray(), attach = new JsonArray();
        for (JsonElement e : array(r.json, "images")) {
            JsonObject image = new JsonObject();
            image.addProperty("file_path", file(b, e.getAsJsonObject()));
            images.add(image);
        }
        for (JsonElement e : array(r.json, "attach")) {
            JsonObject one = new JsonObject();
            one.addProperty("file_path", file(b, e.getAsJsonObject()));
            JsonElement name = e.getAsJsonObject().get("file_name");
            one.addProperty("file_name", name == null ? one.get("file_path").getAsString().replaceAll(".*/", "") : name.getAsString());
            attach.add(one);
        }
        a.add("images", images);
        a.add("attach", attach);
        JsonObject in = r.json.has("grant_apply") ? r.json.getAsJsonObject("grant_apply") : new JsonObject(), grant = new JsonObject();
        grant.add("dept", in.has("dept") ? in.get("dept") : new JsonObject());
        grant.add("dept_ids", array(in, "dept_ids"));
        for (String key : new String[]{"people_count", "cost", "purpose"})
            grant.addProperty(key, in.has(key) ? in.get(key).getAsString() : "");
        grant.addProperty("type", in.has("type") ? in.get("type").getAsInt() : 0);
        grant.add("items", a.has("grant_apply") ? a.getAsJsonObject("grant_apply").get("items") : new JsonArray());
        a.add("grant_apply", grant);
        a.addProperty("state", submit ? "1" : "0");
        if (submit) b.openApproval("activity", a, r.user);
        JsonObject data = new JsonObject();
        data.addProperty("act_id", id(a));
        return data;
    }

    /** data.act: the record, with each attachment's size from the stored file. */
    static JsonObject act(Backend b, JsonObject a) {
        JsonObject act = a.deepCopy();
        for (JsonElement e : act.getAsJsonArray("attach")) {
            byte[] bytes = b.files.get(e.getAsJsonObject().get("file_path").getAsString());
            e.getAsJsonObject().addProperty("file_size", bytes == null ? 0 : bytes.length);
        }
        return act;
    }

    static JsonObject item(Backend b, JsonObject a, String uid) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id(a));
        for (String key : new String[]{"state", "subject", "create_date", "process"}) item.add(key, a.get(key));
        item.addProperty("is_end", isEnd(a));
        item.addProperty("has_evaluation", hasEvaluation(b, a, uid));
        return item;
    }

    /** The record of act_id, unless it is someone else's draft. */
    static JsonObject visible(Backend b, Backend.Req r) {
        JsonObject a = b.need("activity", r.need("act_id"));
        if (isDraft(a) && !own(a, uid(r.user))) throw new Backend.Fail(2004, "记录不存在");
        return a;
    }

    /** The served path of an uploaded or seeded file named in the form. */
    static String file(Backend b, JsonObject e) {
        String path = e.has("file_path") ? e.get("file_path").getAsString() : "";
        if (!b.files.containsKey(path)) throw new Backend.Fail(2002, "文件不存在 " + path);
        return path;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static boolean isEnd(JsonObject a) {
        String end = a.get("end_date").getAsString();
        return !"NaN".equals(end) && Long.parseLong(end) + 86400 <= Long.parseLong(Backend.now());
    }

    static boolean hasEvaluation(Backend b, JsonObject a, String uid) {
        for (JsonObject e : b.table("evaluation"))
            if (e.get("act_id").getAsString().equals(id(a)) && e.get("user_id").getAsString().equals(uid)) return true;
        return false;
    }

    static int count(Backend b, String table, String actId) {
        int n = 0;
        for (JsonObject row : b.table(table)) if (row.get("act_id").getAsString().equals(actId)) n++;
        return n;
    }

    static boolean permission(JsonObject user, String name) {
        for (JsonElement p : user.getAsJsonObject("permissions").getAsJsonArray("activity"))
            if (p.getAsString().equals(name)) return true;
        return false;
    }

    static boolean isDraft(JsonObject a) { return "0".equals(a.get("state").getAsString()); }

    static boolean own(JsonObject a, String uid) { return a.get("publisher").getAsString().equals(uid); }

    static String id(JsonObject row) { return row.get("id").getAsString(); }

    static String uid(JsonObject user) { return user.get("id").getAsString(); }
}
