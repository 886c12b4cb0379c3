package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Employee sympathy (员工慰问): list by kind, details with the approval flow, remove, submit (new or a draft) and the
 * statistics by department. Records (table "sympathy") are kept in the shape /sympathy/details returns:
 * {id, state (0 草稿, 1 待审批, 2 已通过, 3 未通过), sympathy_type (1 困难员工, 2 生病员工, 3 一线员工), user_id, dept_id,
 * department, reason, person, person_num, sympathy_date (epoch s), sympathy_cost, sympathy_good_cost, apply_time
 * (shown as it is), note, attach}. A submit opens an approval (type 2).
 */
public class Sympathy implements Backend.Module {
    static final String[] STATES = {"草稿", "待审批", "已通过", "未通过"};
    static final String[] KINDS = {"KunNan", "ShengBing", "YiXian"};

    @Override
    public void register(Backend b) {
        b.seed("sympathy");
        b.projects.put("sympathy", JsonObject::deepCopy);
        b.decisions.put("sympathy", (row, agreed) -> row.addProperty("state", agreed ? 2 : 3));
        b.on("GET", "/sympathy/list", r -> {
            allow(r, "view");
            int type = kind(r.need("kind"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : b.table("sympathy"))
                if (s.get("sympathy_type").getAsInt() == type && visible(s, r)) rows.add(0, listRow(s));
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(rows, r));
            return data;
        });
        b.on("GET", "/sympathy/details", r -> {
            JsonObject s = b.need("sympathy", r.need("id"));
            if (!visible(s, r)) throw new Backend.Fail(2004, "记录不存在");
            JsonObject data = new JsonObject();
            data.add("details", s.deepCopy());
            data.add("flows", Approvals.flows(b, "sympathy", s));
            return data;
        });
        b.on("POST", "/sympathy/remove", r -> {
            JsonObject s = b.need("sympathy", r.need("id"));
            if (!mine(s, r)) throw new Backend.Fail(2006, "不能删除他人的慰问记录");
            b.table("sympathy").remove(s);
            Approvals.drop(b, "sympathy", s);
            return null;
        });
        b.on("POST", "/sympathy/create/submit", r -> {
            allow(r, "start");
            JsonObject s = new JsonObject();
            s.addProperty("user_id", r.user.get("id").getAsString());
            s.add("dept_id", r.user.getAsJsonObject("department").get("id"));
            s.add("department", r.user.getAsJsonObject("department").deepCopy());
            s.add("attach", new JsonArray());
            fill(s, r);
            b.insert("sympathy", s);
            b.openApproval("sympathy", s, r.user);
            return id(s);
        });
        // the app posts an edited draft here with its id: that submits the draft
        b.on("POST", "/sympathy/create/draft", r -> {
            allow(r, "start");
            JsonObject s = b.need("sympathy", r.need("id"));
            if (!mine(s, r) || s.get("state").getAsInt() != 0) throw new Backend.Fail(2007, "只能提交自己的草稿");
            fill(s, r);
            b.openApproval("sympathy", s, r.user);
            return id(s);
        });
        b.on("GET", "/statistics/sympathy", r -> {
            allow(r, "statistics");
            long start = r.longParam("start", Long.MIN_VALUE), end = r.longParam("end", Long.MAX_VALUE);
            Map<Integer, JsonObject> byDept = new TreeMap<>();
            for (JsonObject s : b.table("sympathy")) {
                int state = s.get("state").getAsInt();
                long date = s.get("sympathy_date").getAsLong();
                if (state == 0 || state == 3 || date < start || date > end) continue;
                JsonObject t = byDept.get(s.get("dept_id").getAsInt());
                if (t == null) byDept.put(s.get("dept_id").getAsInt(), t = statistic(b, s.get("dept_id").getAsString()));
                int people = s.get("person_num").getAsInt();
                t.addProperty("all_times", t.get("all_times").getAsInt() + 1);
                t.addProperty("people_total", t.get("people_total").getAsInt() + people);
                add(t, "total_amount", s.get("sympathy_cost"));
                add(t, "good_total_amount", s.get("sympathy_good_cost"));
                JsonObject d = t.getAsJsonArray("details").get(s.get("sympathy_type").getAsInt() - 1).getAsJsonObject();
                d.addProperty("person_num", d.get("person_num").getAsInt() + people);
            }
            JsonArray result = new JsonArray();
            for (JsonObject t : byDept.values()) result.add(t);
            JsonObject data = new JsonObject();
            data.add("statistic_result", result);
            return data;
        });
    }

    static void allow(Backend.Req r, String permission) {
        JsonArray granted = r.user.getAsJsonObject("permissions").getAsJsonArray("sympathy");
        if (granted != null) for (JsonElement e : granted) if (e.getAsString().equals(permission)) return;
        throw new Backend.Fail(2006, "没有慰问权限");
    }

    static int kind(String kind) {
        for (int i = 0; i < KINDS.length; i++) if (KINDS[i].equals(kind)) return i + 1;
        throw new Backend.Fail(2002, "参数错误 kind");
    }

    static boolean mine(JsonObject s, Backend.Req r) {
        return s.get("user_id").getAsString().equals(r.user.get("id").getAsString());
    }

    /** Drafts are seen by their author only. */
    static boolean visible(JsonObject s, Backend.Req r) {
        return s.get("state").getAsInt() != 0 || mine(s, r);
    }

    static JsonObject listRow(JsonObject s) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "reason", "sympathy_cost", "sympathy_type", "person_num", "apply_time"}) row.add(k, s.get(k));
        row.addProperty("state_show", STATES[s.get("state").getAsInt()]);
        row.add("department_name", s.getAsJsonObject("department").get("dept_name"));
        return row;
    }

    static JsonObject id(JsonObject s) {
        JsonObject data = new JsonObject();
        data.add("id", s.get("id"));
        return data;
    }

    /** Checks and sets the fields the form sends, and marks the record submitted now. */
    static void fill(JsonObject s, Backend.Req r) {
        String reason = r.need("reason").trim(), date = r.need("sympathy_date"), person = r.param("person");
        int type = r.intParam("sympathy_type", 0), people = r.intParam("person_num", -1);
        person = person == null ? "" : person.trim();
        BigDecimal cost = money(r, "sympathy_cost"), good = money(r, "sympathy_good_cost");
        if (!date.matches("\\d+")) throw new Backend.Fail(2002, "参数错误 sympathy_date");
        if (reason.length() > 50) throw new Backend.Fail(2002, "慰问事由不得超过50字");
        if (type < 1 || type > 3) throw new Backend.Fail(2002, "请选择慰问类型");
        if (type != 3 && person.isEmpty()) throw new Backend.Fail(2002, "请填写被慰问人");
        if (people < 0 || people >= 10000) throw new Backend.Fail(2002, "慰问人次格式错误");
        s.addProperty("state", 1);
        s.addProperty("sympathy_type", type);
        s.addProperty("reason", reason);
        s.addProperty("person", type == 3 ? "" : person);
        s.addProperty("person_num", people);
        s.addProperty("sympathy_date", date);
        s.addProperty("sympathy_cost", cost.toPlainString());
        s.addProperty("sympathy_good_cost", good.toPlainString());
        s.addProperty("note", r.param("note") == null ? "" : r.param("note"));
        s.addProperty("apply_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }

    static BigDecimal money(Backend.Req r, String name) {
        try {
            BigDecimal v = new BigDecimal(r.need(name)).stripTrailingZeros();
            if (v.signum() >= 0 && v.compareTo(BigDecimal.valueOf(10000000)) < 0) return v;
        } catch (NumberFormatException e) {
            // falls through to the failure below
        }
        throw new Backend.Fail(2002, "参数错误 " + name);
    }

    static void add(JsonObject t, String key, JsonElement amount) {
        t.addProperty(key, new BigDecimal(t.get(key).getAsString()).add(new BigDecimal(amount.getAsString())).toPlainString());
    }

    static JsonObject statistic(Backend b, String deptId) {
        JsonObject dept = b.find("department", deptId), t = new JsonObject();
        t.addProperty("dept_id", deptId);
        t.addProperty("dept_name", dept == null ? "" : dept.get("dept_name").getAsString());
        t.addProperty("all_times", 0);
        t.addProperty("people_total", 0);
        t.addProperty("total_amount", "0");
        t.addProperty("good_total_amount", "0");
        JsonArray details = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("sympathy_type", i);
            d.addProperty("person_num", 0);
            details.add(d);
        }
        t.add("details", details);
        return t;
    }
}
