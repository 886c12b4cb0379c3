package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/** The satisfaction survey: the sites to rate, and ratings of a site or of a person. */
public class Survey implements Backend.Module {
    static final List<String> LEVELS = Arrays.asList("very_satisfied", "satisfied", "not_satisfied");

    @Override
    public void register(Backend b) {
        b.seed("survey");
        b.on("GET", "/satisfaction/list", r -> {
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(b.table("survey"), r));
            return data;
        });
        b.on("POST", "/satisfaction/evaluate", r -> evaluate(b, r, "survey", "survey_id"));
        b.on("POST", "/satisfaction/evaluate_person", r -> evaluate(b, r, "user", "person_id"));
    }

    static Object evaluate(Backend b, Backend.Req r, String table, String key) {
        JsonObject target = b.need(table, r.need(key));
        String level = r.need("satisfaction_level");
        if (!LEVELS.contains(level)) throw new Backend.Fail(2002, "评价等级错误");
        JsonElement tags = r.json.get("tags");
        if ("not_satisfied".equals(level) && (tags == null || !tags.isJsonArray() || tags.getAsJsonArray().size() == 0))
            throw new Backend.Fail(2002, "请选择不满意事项");
        String options = r.param("options");
        if (options != null && options.length() > 100) throw new Backend.Fail(2002, "评价理由不能超过100个字");
        JsonObject rating = new JsonObject();
        rating.addProperty("target", table + ":" + target.get("id").getAsString());
        rating.addProperty("user_id", r.user.get("id").getAsString());
        rating.addProperty("satisfaction_level", level);
        rating.add("tags", "not_satisfied".equals(level) ? tags : new JsonArray());
        rating.addProperty("options", options == null ? "" : options);
        rating.addProperty("time", Backend.now());
        b.insert("rating", rating);
        return null;
    }
}
