package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Open courses: categories, the course grid, course details, play progress and the study record. */
public class Courses implements Backend.Module {
    static final String HOST = "http://203.0.113.10:3000";

    @Override
    public void register(Backend b) {
        b.seed("courses");
        b.on("GET", "/vod/get_all_category", r -> {
            JsonArray names = new JsonArray();
            for (JsonObject c : b.table("vod_category")) names.add(c.get("name"));
            JsonObject data = new JsonObject();
            data.add("categories", names);
            return data;
        });
        b.on("GET", "/vod/list", r -> {
            String category = r.need("category"), type = r.param("vod_type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : b.table("vod"))
                if (v.get("category").getAsString().equals(category) && (type == null || v.get("vod_type").getAsString().equals(type)))
                    rows.add(v);
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(rows, r));
            return data;
        });
        b.on("GET", "/vod/details", r -> {
            JsonObject v = b.need("vod", r.need("id"));
            JsonObject history = history(b, r.user, v.get("id").getAsString());
            JsonObject d = new JsonObject();
            for (String k : new String[]{"title", "description", "vod_type"}) d.add(k, v.get(k));
            d.addProperty("max_play_seed", history == null ? 0 : history.get("max_play_seed").getAsInt());
            JsonObject play = new JsonObject(), base = new JsonObject();
            play.addProperty("PlayURL", HOST + v.get("play_path").getAsString());
            base.addProperty("CoverURL", HOST + v.getAsJsonObject("cover").get("path").getAsString());
            d.add("play_info", play);
            d.add("base_info", base);
            JsonObject data = new JsonObject();
            data.add("details", d);
            return data;
        });
        b.on("POST", "/vod/upload_history", r -> {
            JsonObject v = b.need("vod", r.need("vod_id"));
            int seconds = r.intParam("last_play_seed", 0);
            int duration = (int) Double.parseDouble(v.get("duration").getAsString());
            if (seconds < 0 || seconds > duration) throw new Backend.Fail(2002, "播放进度错误");
            JsonObject h = history(b, r.user, v.get("id").getAsString());
            if (h == null) {
                h = new JsonObject();
                h.addProperty("user_id", r.user.get("id").getAsString());
                h.addProperty("vod_id", v.get("id").getAsString());
                h.addProperty("max_play_seed", 0);
                b.insert("play_history", h);
            }
            h.addProperty("last_play_seed", seconds);
            h.addProperty("max_play_seed", Math.max(seconds, h.get("max_play_seed").getAsInt()));
            h.addProperty("update_time", Backend.now());
            return null;
        });
        b.on("GET", "/vod/player_history", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : b.table("play_history")) {
                if (!h.get("user_id").getAsString().equals(r.user.get("id").getAsString())) continue;
                JsonObject v = b.need("vod", h.get("vod_id").getAsString());
                JsonObject row = new JsonObject(), info = new JsonObject();
                row.add("vod_id", v.get("id"));
                row.add("duration", v.get("duration"));
                row.addProperty("category_string", b.table("vod_category").get(v.get("category").getAsInt()).get("name").getAsString());
                double duration = Double.parseDouble(v.get("duration").getAsString());
                row.addProperty("visite_rate", Math.round(h.get("max_play_seed").getAsInt() * 100 / duration));
                row.add("update_time", h.get("update_time"));
                for (String k : new String[]{"title", "vod_type", "cover"}) info.add(k, v.get(k));
                row.add("vod_file_info", info);
                rows.add(0, row);
            }
            JsonObject data = new JsonObject();
            data.add("play_history", Backend.page(rows, r));
            return data;
        });
    }

    static JsonObject history(Backend b, JsonObject user, String vodId) {
        for (JsonObject h : b.table("play_history"))
            if (h.get("user_id").getAsString().equals(user.get("id").getAsString()) && h.get("vod_id").getAsString().equals(vodId))
                return h;
        return null;
    }
}
