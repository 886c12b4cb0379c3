package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The user's own account: SMS code, forgotten and changed passwords, profile updates, notifications. */
public class Account implements Backend.Module {
    /** reset token -> mobile */
    final Map<String, String> resetTokens = new HashMap<>();
    final Random random = new Random();

    @Override
    public void register(Backend b) {
        b.seed("account");
        b.onOpen("POST", "/sms/send", r -> {
            String mobile = r.need("mobile");
            if (byMobile(b, mobile) == null) throw new Backend.Fail(2004, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            JsonObject sms = b.find("sms", mobile);
            if (sms == null) b.table("sms").add(sms = new JsonObject());
            sms.addProperty("id", mobile);
            sms.addProperty("code", code);
            System.out.println("[backend] SMS code for " + mobile + ": " + code);
            return null;
        });
        b.onOpen("POST", "/auth/forget_password", r -> {
            String mobile = r.need("mobile");
            JsonObject sms = b.find("sms", mobile);
            if (sms == null || !sms.get("code").getAsString().equals(r.param("code"))) throw new Backend.Fail(2003, "验证码错误");
            b.table("sms").remove(sms);
            String token = UUID.randomUUID().toString();
            resetTokens.put(token, mobile);
            JsonObject data = new JsonObject();
            data.addProperty("reset_token", token);
            return data;
        });
        b.onOpen("POST", "/auth/reset_password", r -> {
            String mobile = resetTokens.remove(r.need("reset_token"));
            if (mobile == null) throw new Backend.Fail(2003, "重置凭证无效");
            setPassword(byMobile(b, mobile), r);
            return null;
        });
        b.on("POST", "/user/reset_password", r -> {
            setPassword(r.user, r);
            return null;
        });
        b.on("POST", "/user/update", r -> {
            if (r.param("gender") != null) {
                int gender = r.intParam("gender", 0);
                if (gender < 0 || gender > 2) throw new Backend.Fail(2002, "性别错误");
                r.user.addProperty("gender", gender);
            }
            if (r.param("avatar") != null) r.user.addProperty("avatar", r.param("avatar"));
            JsonObject data = new JsonObject();
            data.add("user", Auth.publicUser(r.user));
            return data;
        });
        b.on("GET", "/notification/list", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : b.table("notification"))
                if (n.get("user_id").getAsString().equals(r.user.get("id").getAsString())) mine.add(0, n);
            JsonObject data = new JsonObject();
            data.add("notifications", Backend.page(mine, r));
            return data;
        });
        b.on("GET", "/notification/details", r -> {
            JsonObject n = b.need("notification", r.need("id"));
            if (!n.get("user_id").getAsString().equals(r.user.get("id").getAsString())) throw new Backend.Fail(2004, "消息不存在");
            n.addProperty("has_read", true);
            JsonObject data = new JsonObject();
            data.add("notification", n);
            return data;
        });
    }

    static JsonObject byMobile(Backend b, String mobile) {
        for (JsonObject u : b.table("user"))
            if (u.get("mobile").getAsString().equals(mobile)) return u;
        return null;
    }

    static void setPassword(JsonObject user, Backend.Req r) {
        String password = r.need("password");
        if (!password.equals(r.need("re_password"))) throw new Backend.Fail(2002, "两次输入密码不一致");
        user.addProperty("password_sha1", password);
    }
}
