package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * News (我们家的事): the article groups with their categories, the article list of a group (and category),
 * pinned ones first and then the newest, and the web page of an article that the app's WebView opens on
 * port 80. An article row keeps its group, category, cover and video paths and its paragraphs.
 */
public class News implements Backend.Module {
    static final String HOST = "http://203.0.113.10:3000";

    @Override
    public void register(Backend b) {
        b.seed("news");
        b.on("GET", "/article/groups", r -> {
            allowed(r.user);
            JsonArray list = new JsonArray();
            for (JsonObject g : b.table("article_group")) list.add(g);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        b.on("GET", "/article/list", r -> {
            allowed(r.user);
            String group = r.need("group"), category = r.param("category");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : b.table("article"))
                if (a.get("group").getAsString().equals(group)
                        && (category == null || category.isEmpty() || a.get("category").getAsString().equals(category)))
                    rows.add(a);
            rows.sort((x, y) -> x.get("is_top").getAsBoolean() != y.get("is_top").getAsBoolean()
                    ? (x.get("is_top").getAsBoolean() ? -1 : 1)
                    : Long.compare(y.get("create_at").getAsLong(), x.get("create_at").getAsLong()));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject a : rows) shown.add(row(a));
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(shown, r));
            return data;
        });
        // the article as a web page (GlobalVariable.WEBSERVERSITE); the WebView sends no token
        b.onOpen("GET", "/dynamicView", r -> {
            JsonObject a = b.find("article", r.param("id"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
            if (a == null) return html.append("<title>文章不存在</title></head><body><p>文章不存在</p></body></html>").toString();
            String title = escape(a.get("title").getAsString());
            html.append("<title>").append(title).append("</title></head><body><h2>").append(title).append("</h2><p>")
                    .append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.get("create_at").getAsLong() * 1000)))
                    .append("</p>");
            for (JsonElement cover : a.getAsJsonArray("covers"))
                html.append("<img style=\"width:100%\" src=\"").append(HOST).append(escape(cover.getAsString())).append("\">");
            for (JsonElement p : a.getAsJsonArray("content")) html.append("<p>").append(escape(p.getAsString())).append("</p>");
            return html.append("</body></html>").toString();
        });
    }

    /** A list row as the app reads it: covers and videos as absolute URLs, is_top as "true"/"false". */
    static JsonObject row(JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("id", a.get("id").getAsString());
        out.add("title", a.get("title"));
        out.addProperty("create_at", a.get("create_at").getAsString());
        out.addProperty("is_top", String.valueOf(a.get("is_top").getAsBoolean()));
        JsonArray covers = new JsonArray(), videos = new JsonArray();
        for (JsonElement c : a.getAsJsonArray("covers")) covers.add(HOST + c.getAsString());
        for (JsonElement v : a.getAsJsonArray("videos")) {
            JsonObject video = new JsonObject();
            video.addProperty("file_url", HOST + v.getAsString());
            videos.add(video);
        }
        out.add("coverList", covers);
        out.add("videos", videos);
        return out;
    }

    static void allowed(JsonObject user) {
        JsonArray granted = user.getAsJsonObject("permissions").getAsJsonArray("article");
        if (granted == null || !granted.contains(new JsonPrimitive("view"))) throw new Backend.Fail(2006, "没有权限");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
