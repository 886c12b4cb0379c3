package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Opinion box: the list (newest first), starting an opinion, its details and the vote. An opinion row keeps
 * its publisher's id and the ids of the users who voted for it, so each user's vote counts once.
 */
public class Opinions implements Backend.Module {
    @Override
    public void register(Backend b) {
        b.seed("opinions");
        b.on("GET", "/intention/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : b.table("intention")) rows.add(0, show(b, o, r.user));
            JsonObject data = new JsonObject();
            data.add("list", Backend.page(rows, r));
            return data;
        });
        b.on("POST", "/intention/create", r -> {
            allowed(r.user, "start");
            String title = r.need("title").trim(), content = r.need("content").trim();
            if (title.length() > 50) throw new Backend.Fail(2002, "主题不能超过50个字");
            if (content.length() > 100) throw new Backend.Fail(2002, "意见内容不能超过100个字");
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("content", content);
            o.add("publisher", r.user.get("id"));
            o.addProperty("create_at", Backend.now());
            o.add("votes", new JsonArray());
            b.insert("intention", o);
            return null;
        });
        b.on("GET", "/intention/details", r -> {
            JsonObject data = new JsonObject();
            data.add("details", show(b, b.need("intention", r.need("id")), r.user));
            return data;
        });
        b.on("POST", "/intention/vote", r -> {
            allowed(r.user, "vote");
            JsonArray votes = b.need("intention", r.need("id")).getAsJsonArray("votes");
            JsonPrimitive me = new JsonPrimitive(r.user.get("id").getAsString());
            if (votes.contains(me)) throw new Backend.Fail(2007, "您已投过票");
            votes.add(me);
            return null;
        });
    }

    /** An opinion as the list and the details show it, with the vote count and whether this user has voted. */
    static JsonObject show(Backend b, JsonObject o, JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", o.get("id").getAsString());
        out.add("title", o.get("title"));
        out.add("content", o.get("content"));
        out.add("create_at", o.get("create_at"));
        JsonObject who = b.need("user", o.get("publisher").getAsString()), publisher = new JsonObject();
        publisher.add("name", who.get("name"));
        publisher.add("avatar", who.get("avatar"));
        out.add("publisher", publisher);
        JsonArray votes = o.getAsJsonArray("votes");
        out.addProperty("vote_count", votes.size());
        out.addProperty("has_vote", votes.contains(new JsonPrimitive(user.get("id").getAsString())));
        return out;
    }

    static void allowed(JsonObject user, String action) {
        JsonArray granted = user.getAsJsonObject("permissions").getAsJsonArray("opinion_collection");
        if (granted == null || !granted.contains(new JsonPrimitive(action))) throw new Backend.Fail(2006, "没有权限");
    }
}
