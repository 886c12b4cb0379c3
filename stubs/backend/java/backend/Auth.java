package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/** Login, the unread-message check and the upgrade check: the start path of the app. */
public class Auth implements Backend.Module {
    @Override
    public void register(Backend b) {
        b.seed("core");
        b.onOpen("POST", "/auth/login", r -> {
            String mobile = r.need("mobile"), password = r.need("password");
            JsonObject user = null;
            for (JsonObject u : b.table("user"))
                if (u.get("mobile").getAsString().equals(mobile)) user = u;
            if (user == null || !user.get("password_sha1").getAsString().equalsIgnoreCase(password))
                throw new Backend.Fail(2003, "用户名或密码错误");
            String token = UUID.randomUUID().toString();
            b.tokens.put(token, user);
            JsonObject data = new JsonObject();
            data.add("user", publicUser(user));
            data.addProperty("access_token", token);
            JsonObject scope = new JsonObject();
            scope.add("modules", user.get("modules"));
            scope.add("permissions", user.get("permissions"));
            data.add("scope", scope);
            return data;
        });
        b.on("GET", "/notification/checkit", r -> {
            boolean unread = false;
            for (JsonObject n : b.table("notification"))
                if (n.get("user_id").getAsString().equals(r.user.get("id").getAsString()) && !n.get("has_read").getAsBoolean())
                    unread = true;
            JsonObject data = new JsonObject();
            data.addProperty("hasMessage", unread);
            return data;
        });
        b.on("POST", "/file/upload/act_image", r -> upload(b, r));
        b.on("GET", "/upgrade/recent", r -> {
            JsonObject release = null;
            for (JsonObject u : b.table("upgrade"))
                if (u.get("kind").getAsString().equals(r.need("kind"))) release = u;
            if (release == null) throw new Backend.Fail(2004, "没有版本信息");
            JsonObject data = new JsonObject();
            data.addProperty("version", release.get("version").getAsString());
            data.addProperty("filename", "http://203.0.113.10:3000" + release.get("path").getAsString());
            return data;
        });
    }

    /** Stores each uploaded part; data.file_path is the first, data.files all of them. */
    public static JsonObject upload(Backend b, Backend.Req r) {
        if (r.uploads.isEmpty()) throw new Backend.Fail(2002, "没有文件");
        JsonObject data = new JsonObject();
        com.google.gson.JsonArray all = new com.google.gson.JsonArray();
        for (java.util.Map.Entry<String, byte[]> f : r.uploads.entrySet()) {
            JsonObject one = new JsonObject();
            one.addProperty("file_path", b.saveFile(f.getKey(), f.getValue()));
            one.addProperty("file_name", f.getKey());
            all.add(one);
        }
        data.addProperty("file_path", all.get(0).getAsJsonObject().get("file_path").getAsString());
        data.add("files", all);
        return data;
    }

    /** The user as the app reads it (bean.User): no password, modules or permissions. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password_sha1");
        u.remove("modules");
        u.remove("permissions");
        return u;
    }
}
