package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Relax actions (疗休养): list, details, remove, create and draft submit, and the statistics by department.
 * Table "relax_action": rows {id, title, action_type (1 自行, 2 委托), per_capita_budget, days, date (epoch s), place,
 * people_number, total, state (0 draft, 1 待处理, 2 已完成), apply_time, user_id, dept_id, people[8 × {person_category,
 * people_number}]}. Relax actions do not enter approvals.
 */
public class RelaxActions implements Backend.Module {
    static final String[] STATES = {"草稿", "待处理", "已完成"};

    @Override
    public void register(Backend b) {
        b.seed("relax_actions");
        b.on("GET", "/relax_action/list", r -> {
            allow(r, "view");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : b.table("relax_action"))
                if (visible(a, r)) rows.add(0, listRow(a));
            if (r.param("limit") == null) r.params.put("limit", "19");
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(rows, r));
            return data;
        });
        b.on("GET", "/relax_action/details", r -> {
            allow(r, "view");
            JsonObject a = b.need("relax_action", r.need("id"));
            if (!visible(a, r)) throw new Backend.Fail(2004, "记录不存在");
            JsonObject details = a.deepCopy();
            details.remove("user_id");
            JsonObject user = b.find("user", a.get("user_id").getAsString());
            JsonObject publisher = new JsonObject();
            publisher.addProperty("name", user == null ? "" : user.get("name").getAsString());
            publisher.addProperty("avatar", user == null ? "" : user.get("avatar").getAsString());
            details.add("publisher", publisher);
            JsonObject data = new JsonObject();
            data.add("relax_action", details);
            return data;
        });
        b.on("POST", "/relax_action/remove", r -> {
            allow(r, "start");
            JsonObject a = b.need("relax_action", r.need("id"));
            if (!visible(a, r)) throw new Backend.Fail(2004, "记录不存在");
            b.table("relax_action").remove(a);
            return null;
        });
        b.on("POST", "/relax_action/create/submit", r -> {
            allow(r, "start");
            JsonObject a = new JsonObject();
            a.addProperty("user_id", r.user.get("id").getAsString());
            a.addProperty("dept_id", r.user.getAsJsonObject("department").get("id").getAsString());
            fill(a, r);
            return b.insert("relax_action", a);
        });
        b.on("POST", "/relax_action/update/submit", r -> {
            allow(r, "edit");
            JsonObject a = b.need("relax_action", r.need("id"));
            if (a.get("state").getAsInt() != 0 || !mine(a, r)) throw new Backend.Fail(2007, "只能提交自己的草稿");
            fill(a, r);
            return a;
        });
        b.on("GET", "/statistics/relax_action", r -> {
            allow(r, "statistics");
            long start = r.longParam("start", Long.MIN_VALUE), end = r.longParam("end", Long.MAX_VALUE);
            Map<Integer, JsonObject> byDept = new TreeMap<>();
            for (JsonObject a : b.table("relax_action")) {
                long date = a.get("date").getAsLong();
                if (a.get("state").getAsInt() == 0 || date < start || date > end) continue;
                JsonObject s = byDept.get(a.get("dept_id").getAsInt());
                if (s == null) byDept.put(a.get("dept_id").getAsInt(), s = statistic(b, a.get("dept_id").getAsString()));
                s.addProperty("all_times", s.get("all_times").getAsInt() + 1);
                s.addProperty("all_people", s.get("all_people").getAsInt() + a.get("people_number").getAsInt());
                s.addProperty("total_amount", s.get("total_amount").getAsBigDecimal().add(a.get("total").getAsBigDecimal()).toPlainString());
                for (JsonElement p : a.getAsJsonArray("people")) {
                    JsonObject d = s.getAsJsonArray("details").get(p.getAsJsonObject().get("person_category").getAsInt()).getAsJsonObject();
                    d.addProperty("people_number", d.get("people_number").getAsInt() + p.getAsJsonObject().get("people_number").getAsInt());
                }
            }
            JsonArray result = new JsonArray();
            for (JsonObject s : byDept.values()) result.add(s);
            JsonObject data = new JsonObject();
            data.add("statistic_result", result);
            return data;
        });
    }

    static void allow(Backend.Req r, String permission) {
        JsonObject permissions = r.user.getAsJsonObject("permissions");
        JsonArray granted = permissions == null ? null : permissions.getAsJsonArray("relax_action");
        if (granted == null || !granted.toString().contains("\"" + permission + "\""))
            throw new Backend.Fail(2006, "没有疗休养权限");
    }

    static boolean mine(JsonObject a, Backend.Req r) {
        return a.get("user_id").getAsString().equals(r.user.get("id").getAsString());
    }

    /** Drafts are seen by their author only. */
    static boolean visible(JsonObject a, Backend.Req r) {
        return a.get("state").getAsInt() != 0 || mine(a, r);
    }

    static JsonObject listRow(JsonObject a) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "title", "place", "date", "days", "people_number", "total"}) row.add(k, a.get(k));
        row.addProperty("state", STATES[a.get("state").getAsInt()]);
        return row;
    }

    /** Sets the fields the form sends, the total cost (people × per-capita budget) and the submitted state. */
    static void fill(JsonObject a, Backend.Req r) {
        String title = r.need("title").trim(), place = r.need("place").trim(), date = r.need("date");
        int actionType = r.intParam("action_type", 0), days = r.intParam("days", 0), number = r.intParam("people_number", 0);
        BigDecimal budget;
        try {
            budget = new BigDecimal(r.need("per_capita_budget"));
            Long.parseLong(date);
        } catch (NumberFormatException e) {
            throw new Backend.Fail(2002, "参数错误");
        }
        if (actionType < 1 || actionType > 2 || days < 1 || number < 1 || budget.signum() < 0)
            throw new Backend.Fail(2002, "参数错误");
        JsonArray people = new JsonArray();
        for (int i = 0; i < 8; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("person_category", i);
            p.addProperty("people_number", 0);
            people.add(p);
        }
        JsonElement sent = r.json.get("people");
        if (sent != null && sent.isJsonArray())
            for (JsonElement e : sent.getAsJsonArray()) {
                int category = e.getAsJsonObject().get("person_category").getAsInt();
                int count = e.getAsJsonObject().get("people_number").getAsInt();
                if (category < 0 || category > 7 || count < 0) throw new Backend.Fail(2002, "参数错误 people");
                people.get(category).getAsJsonObject().addProperty("people_number", count);
            }
        a.addProperty("title", title);
        a.addProperty("action_type", actionType);
        a.addProperty("per_capita_budget", budget.stripTrailingZeros().toPlainString());
        a.addProperty("days", days);
        a.addProperty("date", date);
        a.addProperty("place", place);
        a.addProperty("people_number", number);
        a.addProperty("total", budget.multiply(new BigDecimal(number)).setScale(2, RoundingMode.CEILING).toPlainString());
        a.addProperty("state", 1);
        a.addProperty("apply_time", Backend.now());
        a.add("people", people);
    }

    static JsonObject statistic(Backend b, String deptId) {
        JsonObject dept = b.find("department", deptId);
        JsonObject s = new JsonObject();
        s.addProperty("dept_id", deptId);
        s.addProperty("dept_name", dept == null ? "" : dept.get("dept_name").getAsString());
        s.addProperty("all_times", 0);
        s.addProperty("all_people", 0);
        s.addProperty("total_amount", "0.00");
        JsonArray details = new JsonArray();
        for (int i = 0; i < 8; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("person_category", i);
            d.addProperty("people_number", 0);
            details.add(d);
        }
        s.add("details", details);
        return s;
    }
}
