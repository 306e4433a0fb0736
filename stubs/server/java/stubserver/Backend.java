// Stand-in for the app's servers: the state (users, sessions, SMS codes, records, files, orders) and the handler
// kinds that the operations table ops.tsv maps each (backend, OPERATE_TYPE) to; reference data comes from seed.json.
package stubserver;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

/**
 * Kinds: users (SMS issues a code; REG, LOGIN, CODELOGIN, BRIDGE = ZFG 1007, PWD, PHONE check it once; RESET sends a
 * new password by SMS), records
 * (PROFILE = the user or a per-user record, ADD/ACK store, LIST pages, GET, DEL, SET updates, TOGGLE, COUNT, SERIES
 * = one point per day or month), ORDER (unpaid) and PAYQ, SIGNIN, UPLOAD. A bad TOKEN, or no user where a kind needs
 * one (option open: none needed), answers -2 (OLD: 1).
 */
class Backend {
    record Res(String code, String msg, JsonElement data) {
    }

    /** Fields that carry no record data. */
    static final Set<String> META = new HashSet<>(Arrays.asList("OPERATE_TYPE", "TIMESTAMP", "SIGN", "TOKEN",
            "BEGININDEX", "SIZE", "BEGIN", "ROLE", "PWD", "PASSWORD", "PASSWORD_NEW", "V_CODE", "VCODE", "UID",
            "USERID", "USER_ID", "LOGIN_ID"));
    /** Where a tokenless request names its user, in order. */
    static final String[] USER_KEYS = {"UID", "USERID", "USER_ID", "LOGIN_ID", "PATIENT_ID", "ID", "DOCTOR_ID"};
    static final Set<String> NEED_USER = new HashSet<>(Arrays.asList("ADD", "DEL", "SET", "TOGGLE", "ORDER", "PROFILE",
            "SIGNIN", "PHONE"));

    final Map<String, String[]> ops = new HashMap<>();
    final Map<String, List<JsonObject>> colls = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> filePaths = new HashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    final PrivateKey key;
    int seq = 1000;
    String base = ""; // the stand-in's own address, for the pages it serves

    Backend() {
        for (String line : resource("ops.tsv").split("\n")) {
            String[] c = line.trim().split("\\s+");
            if (c.length >= 4 && !c[0].startsWith("#")) ops.put(c[0] + " " + c[1], Arrays.copyOfRange(c, 2, c.length));
        }
        JsonObject seed = new Gson().fromJson(resource("seed.json").replaceAll("(?m)^\\s*//.*$", ""), JsonObject.class);
        for (String coll : seed.keySet()) {
            for (JsonElement e : seed.getAsJsonArray(coll)) {
                JsonObject r = e.getAsJsonObject();
                if (!r.has("ID")) r.addProperty("ID", r.has("id") ? r.get("id").getAsString() : String.valueOf(++seq));
                if (!coll.equals("user")) {
                    coll(coll).add(r);
                    continue;
                }
                setPassword(r, s(r, "pwd")); // seed accounts: the password is kept hashed only
                r.remove("pwd");
                users.put(s(r, "userid"), r);
            }
        }
        try {
            String b64 = resource("rsa_private.txt").replaceAll("(?m)^#.*$", "").replaceAll("\\s", "");
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String resource(String name) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/stubserver/" + name), StandardCharsets.UTF_8))) {
            return r.lines().collect(Collectors.joining("\n"));
        } catch (Exception e) {
            throw new IllegalStateException("stubserver resource " + name, e);
        }
    }

    /** One request in flight: backend, operation row, parameters, user. */
    class Ctx {
        String ns, kind;
        JsonObject req;
        String uid;
        String[] colls;
        Map<String, String> o = new HashMap<>();

        String opt(String k, String def) {
            return o.getOrDefault(k, def);
        }

        String[] list(String k, String def) {
            String v = opt(k, def);
            return v.isEmpty() ? new String[0] : v.split(",");
        }

        Res ok(JsonElement data) {
            return new Res("0", "操作成功", data);
        }

        Res err(String msg) {
            return new Res("1", msg, null);
        }
    }

    synchronized Res call(String ns, JsonObject req) {
        String op = s(req, "OPERATE_TYPE");
        String[] row = ops.get(ns + " " + op);
        if (row == null && (ns.equals("OLD") || ns.equals("NEW"))) row = ops.get((ns.equals("OLD") ? "NEW " : "OLD ") + op);
        if (row == null) {
            row = new String[]{req.has("BEGIN") || req.has("KEYWORD") ? "LIST" : "ACK", "op" + op};
            System.err.println("[stubserver] no row for " + ns + " " + op + ", served as " + row[0] + " " + row[1]);
        }
        Ctx c = new Ctx();
        c.ns = ns;
        c.req = req;
        c.kind = row[0];
        c.colls = row[1].split(",");
        for (int i = 2; i < row.length; i++) {
            int eq = row[i].indexOf('=');
            c.o.put(eq < 0 ? row[i] : row[i].substring(0, eq), eq < 0 ? "1" : row[i].substring(eq + 1));
        }
        String tok = s(req, "TOKEN");
        if (!tok.isEmpty()) {
            c.uid = sessions.get(tok);
            if (c.uid == null && !ns.equals("OLD")) return new Res("-2", "登录已失效，请重新登录", null);
        }
        if (c.uid == null && users.containsKey(s(req, c.opt("who", "-")))) c.uid = s(req, c.o.get("who")); // who=REQ: the user
        for (int i = 0; c.uid == null && i < USER_KEYS.length; i++)
            if (users.containsKey(s(req, USER_KEYS[i]))) c.uid = s(req, USER_KEYS[i]);
        if (c.uid == null && userByPhone(s(req, "LOGIN_NAME")) != null) c.uid = s(userByPhone(s(req, "LOGIN_NAME")), "userid");
        String[] alt = c.opt("alt", "-::").split(":", -1); // alt=REQ:v:OP: the row of OP serves a request whose REQ is v
        if (s(req, alt[0]).equals(alt[1]) && !alt[1].isEmpty()) {
            JsonObject q = req.deepCopy();
            q.addProperty("OPERATE_TYPE", alt[2]);
            return call(ns, q);
        }
        if (c.uid == null && NEED_USER.contains(c.kind) && !c.o.containsKey("open"))
            return new Res(ns.equals("OLD") ? "1" : "-2", "请先登录", null);
        String wk = s(req, c.opt("week", "-")); // week=REQ: the request's date REQ as its weekday code WEEK1 (Monday)..WEEK7
        if (!wk.isEmpty()) {
            try {
                Calendar d = Calendar.getInstance();
                d.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(wk));
                c.req = req.deepCopy();
                c.req.addProperty(c.o.get("week"), "WEEK" + ((d.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
            } catch (java.text.ParseException ignored) {
            }
        }
        Res r = run(c);
        if (r.data() instanceof JsonObject) // echo=REQ,..: the answer carries these request fields
            for (String k : c.list("echo", "")) ((JsonObject) r.data()).addProperty(k, s(req, k));
        for (String m : c.list("msg", "")) // msg=F=v:MSG,..: the answer's message is the MSG of the first F=v it matches
            if (r.data() instanceof JsonObject && matches((JsonObject) r.data(), m.split(":")[0])) {
                r = new Res(r.code(), m.substring(m.indexOf(':') + 1), r.data());
                break;
            }
        if (c.o.containsKey("nodata")) r = new Res(r.code(), r.msg(), null);
        if (r.code().equals("0") && c.o.containsKey("also")) { // also=OP: the row of OP runs on the same request too
            JsonObject q = req.deepCopy();
            q.addProperty("OPERATE_TYPE", c.o.get("also"));
            for (String k : c.list("ret", "")) // with the ret= ids of the answer (e.g. the new record's)
                if (r.data() instanceof JsonObject && !q.has(k)) q.add(k, r.data().getAsJsonObject().get(k));
            call(ns, q);
        }
        return r;
    }

    Res run(Ctx c) {
        switch (c.kind) {
            case "SMS": return sendSms(c);
            case "REG": return register(c);
            case "LOGIN": return login(c);
            case "CODELOGIN": return codeLogin(c);
            case "BRIDGE": return bridge(c);
            case "PWD": return setPwd(c);
            case "RESET": return resetPwd(c);
            case "PHONE": return setPhone(c);
            case "PROFILE": return profile(c);
            case "ADD": case "ACK": return add(c);
            case "LIST": return list(c);
            case "GET": return get(c);
            case "DEL": return del(c);
            case "SET": return set(c);
            case "SERIES": return series(c);
            case "TOGGLE": return toggle(c);
            case "ORDER": return order(c);
            case "PAYQ": return payQuery(c);
            case "COUNT": return count(c);
            case "SIGNIN": return signIn(c);
            case "UPLOAD": return upload(c);
            case "FREE": return userByPhone(first(c.req, "PHONE", "LOGIN_NAME", "MOBILE")) == null ? c.ok(null) : c.err("该手机号已注册");
            default: throw new IllegalStateException("ops.tsv: unknown kind " + c.kind);
        }
    }

    // ---- users, SMS, passwords

    Res sendSms(Ctx c) {
        String phone = first(c.req, "PHONE", "MOBILE", "LOGIN_CODE", "LOGIN_NAME", "LOGINNAME");
        if (phone.isEmpty()) return c.err("请输入手机号码");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(phone, code);
        System.err.println("[stubserver] SMS code for " + phone + ": " + code);
        return new Res("0", "验证码已发送", null);
    }

    boolean codeOk(Ctx c, String phone) {
        String code = sms.get(phone);
        if (code == null || !code.equals(first(c.req, "V_CODE", "VCODE"))) return false;
        sms.remove(phone);
        return true;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(s(u, "phone"))) return u;
        return null;
    }

    /** GYH sends PWD encrypted with the app's public key (RSATools); the old app sends PASSWORD in plain text. */
    String plainPwd(Ctx c, String field) {
        String v = s(c.req, field);
        if (!c.ns.equals("GYH") || v.isEmpty()) return v;
        try {
            Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ci.init(Cipher.DECRYPT_MODE, key);
            return new String(ci.doFinal(Base64.getMimeDecoder().decode(v)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Passwords are kept as salt:SHA-256(salt + password). */
    String hash(String salt, String pwd) {
        try {
            return salt + ":" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + pwd).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(JsonObject u, String pwd) {
        u.addProperty("_pwd", hash(Long.toHexString(rnd.nextLong()), pwd));
    }

    boolean pwdOk(JsonObject u, String pwd) {
        String h = s(u, "_pwd");
        return pwd != null && !h.isEmpty() && h.equals(hash(h.substring(0, h.indexOf(':')), pwd));
    }

    JsonObject newUser(Ctx c, String phone) {
        JsonObject u = new JsonObject();
        merge(u, c.req);
        String id = String.valueOf(++seq);
        for (String k : new String[]{"userid", "id"}) u.addProperty(k, id);
        u.addProperty("phone", phone);
        u.addProperty("loginname", phone);
        String nick = first(c.req, "NICKNAME", "NAME");
        u.addProperty("nickname", nick.isEmpty() ? phone.substring(Math.max(0, phone.length() - 4)) : nick);
        u.addProperty("role", c.opt("role", "1"));
        for (String k : new String[]{"gold", "status", "issb", "istag", "login_times"}) u.addProperty(k, "0");
        for (String k : new String[]{"photo", "huanxinid"}) u.addProperty(k, "");
        u.addProperty("create_time", now());
        users.put(id, u);
        return u;
    }

    Res register(Ctx c) {
        String phone = first(c.req, "PHONE", "LOGIN_NAME", "MOBILE");
        if (!codeOk(c, phone)) return c.err("验证码错误");
        if (userByPhone(phone) != null) return c.err("该手机号已注册");
        String pwd = plainPwd(c, c.ns.equals("GYH") ? "PWD" : "PASSWORD");
        if (pwd == null || pwd.isEmpty()) return c.err("密码格式错误");
        String[] gift = c.opt("gift", "-:").split(":"); // gift=REQ:N: the user REQ names (his 推荐码) and the new one
        JsonObject by = users.get(s(c.req, gift[0])), u = newUser(c, phone);
        setPassword(u, pwd);
        c.req = new JsonObject(); // the gold records hold none of the registration's fields
        if (by != null) for (JsonObject x : new JsonObject[]{u, by})
            gold(c, c.colls[0], x, gift[1]); // get N gold each, as 签到 pays its own
        return new Res("0", "注册成功", null);
    }

    Res login(Ctx c) {
        JsonObject u = userByPhone(first(c.req, "PHONE", "LOGIN_NAME", "LOGINNAME", "USERNAME"));
        if (u == null || !pwdOk(u, plainPwd(c, c.ns.equals("GYH") ? "PWD" : "PASSWORD"))) return c.err("账号或密码错误");
        return session(c, u);
    }

    Res codeLogin(Ctx c) {
        String phone = s(c.req, "PHONE");
        if (!codeOk(c, phone)) return c.err("验证码错误");
        JsonObject u = userByPhone(phone);
        return session(c, u != null ? u : newUser(c, phone));
    }

    /** ZFG 1007: the fatty-liver module's session for a user already known by the GYH login (THREEID). */
    Res bridge(Ctx c) {
        JsonObject u = users.get(s(c.req, "THREEID"));
        if (u == null) u = userByPhone(s(c.req, "USERNAME"));
        return u == null ? c.err("用户不存在") : session(c, u);
    }

    Res session(Ctx c, JsonObject u) {
        String tok = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        sessions.put(tok, s(u, "userid"));
        u.addProperty("login_times", String.valueOf(Integer.parseInt(s(u, "login_times")) + 1));
        u.addProperty("time", now());
        JsonObject out = out(c, u, 0);
        attach(c, out, u, Collections.singletonList(u));
        out.addProperty("token", tok);
        out.addProperty("TOKEN", tok);
        return new Res("0", "登录成功", wrapOne(c, out));
    }

    Res setPwd(Ctx c) {
        JsonObject u;
        String pwd;
        if (!first(c.req, "V_CODE", "VCODE").isEmpty()) {
            String phone = first(c.req, "PHONE", "LOGINNAME", "LOGIN_NAME");
            if (!codeOk(c, phone)) return c.err("验证码错误");
            u = userByPhone(phone);
            pwd = plainPwd(c, c.ns.equals("GYH") ? "PWD" : "PASSWORD");
        } else {
            u = c.uid == null ? null : users.get(c.uid);
            if (u == null || !pwdOk(u, plainPwd(c, "PASSWORD"))) return c.err("原密码错误");
            pwd = s(c.req, "PASSWORD_NEW");
        }
        if (u == null) return c.err("用户不存在");
        if (pwd == null || pwd.isEmpty()) return c.err("密码格式错误");
        setPassword(u, pwd);
        return c.ok(null);
    }

    /** A forgotten password: the known login (LOGINNAME) gets a new one, sent to its phone by SMS. */
    Res resetPwd(Ctx c) {
        JsonObject u = userByPhone(first(c.req, "LOGINNAME", "LOGIN_NAME", "PHONE"));
        if (u == null) return c.err("用户不存在");
        String pwd = String.format("%06d", rnd.nextInt(1000000));
        setPassword(u, pwd);
        sms.put(s(u, "phone"), pwd);
        System.err.println("[stubserver] SMS new password for " + s(u, "phone") + ": " + pwd);
        return new Res("0", "新密码已通过短信发送", null);
    }

    Res setPhone(Ctx c) {
        String phone = first(c.req, "PHONE", "LOGIN_NAME", "MOBILE");
        if (!codeOk(c, phone)) return c.err("验证码错误");
        if (userByPhone(phone) != null) return c.err("该手机号已注册");
        JsonObject u = users.get(c.uid);
        u.addProperty("phone", phone);
        u.addProperty("loginname", phone);
        return c.ok(null);
    }

    // ---- records

    List<JsonObject> coll(String name) {
        return colls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A collection's records; "user" is the users. */
    Collection<JsonObject> recs(String name) {
        return name.equals("user") ? users.values() : coll(name);
    }

    /** Copies the request's data fields (not the meta fields, not empty ones) into a record. */
    static void merge(JsonObject rec, JsonObject req) {
        for (String k : req.keySet())
            if (!META.contains(k) && !k.startsWith("_") && !s(req, k).isEmpty()) rec.add(k, req.get(k));
    }

    JsonObject newRecord(Ctx c, String coll) {
        JsonObject r = new JsonObject();
        merge(r, c.req);
        r.addProperty("ID", String.valueOf(++seq));
        if (c.uid != null) r.addProperty("_u", c.uid);
        r.addProperty("_t", System.nanoTime());
        r.addProperty("_ms", System.currentTimeMillis());
        r.addProperty("createtime", now());
        input(c, r);
        for (String a : c.list("delta", "")) {
            String[] p = a.split(":");
            List<JsonObject> l = owned(c, coll);
            r.addProperty(p[1], fmt(l.isEmpty() ? 0 : num(get(r, p[0])) - num(get(l.get(0), p[0]))));
        }
        coll(coll).add(r);
        return r;
    }

    /**
     * in=dst:src,...: a request field stored under another name (src@: upload ids stored as their paths; $id: the
     * record's ID; $uid: the user's id; COLL/REQ.FIELD: FIELD of the COLL record whose ID is the request's REQ;
     * REQ~COLL.KEY.VAL[&F=v..]: as in val(), e.g. a code's name in dict; dst *:
     * the fields of the object src; dst ARR[K=REQ]F: F of the items of ARR whose K is the request's REQ); set=F:v,..:
     * values (v?REQ=x&..|v2: v when the request matches, else v2).
     */
    void input(Ctx c, JsonObject r) {
        for (String a : c.list("in", "")) {
            String[] p = a.split(":");
            if (p[0].equals("*") && c.req.get(p[1]) instanceof JsonObject) {
                for (String k : c.req.getAsJsonObject(p[1]).keySet()) r.add(k, c.req.getAsJsonObject(p[1]).get(k));
                continue;
            }
            String v = p[1].equals("$id") ? s(r, "ID") : p[1].equals("$uid") ? c.uid : p[1].endsWith("@") ? paths(s(c.req, p[1].substring(0, p[1].length() - 1))) : p[1].contains("~") ? val(c.req, p[1]) : s(c.req, p[1]);
            String[] q = p[1].contains("~") ? new String[0] : p[1].split("[/.]"); // COLL/REQ.FIELD: FIELD of the COLL record whose ID is the request's REQ
            if (q.length == 3) for (JsonObject x : recs(q[0])) if (get(x, "ID").equals(s(c.req, q[1]))) v = get(x, q[2]);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\[(\\w+)=(\\w+)](\\w+)").matcher(p[0]);
            if (v.isEmpty()) continue;
            if (!m.matches() && c.req.get(p[1]) != null && !c.req.get(p[1]).isJsonPrimitive()) r.add(p[0], c.req.get(p[1])); // a list
            else if (!m.matches()) r.addProperty(p[0], v);
            else if (r.get(m.group(1)) instanceof JsonArray) // ARR[K=REQ]F: F of the items of ARR whose K is the request's REQ
                for (JsonElement e : r.getAsJsonArray(m.group(1)))
                    if (e.isJsonObject() && get(e.getAsJsonObject(), m.group(2)).equals(s(c.req, m.group(3)))) e.getAsJsonObject().addProperty(m.group(4), v);
        }
        for (String a : c.list("set", "")) {
            String v = a.substring(a.indexOf(':') + 1);
            for (String[] q; v.contains("?"); v = matches(c.req, q[1]) ? q[0] : q[2]) q = v.split("[?|]", 3); // v?REQ=x&..|v2
            r.addProperty(a.split(":")[0], v);
        }
    }

    String paths(String ids) {
        List<String> l = new ArrayList<>();
        for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) if (filePaths.containsKey(id)) l.add(filePaths.get(id)); // "1,2" or ["1","2"]
        return String.join(",", l);
    }

    Res profile(Ctx c) {
        JsonObject rec;
        if (c.colls[0].equals("user")) {
            rec = users.get(c.uid);
            JsonObject r = c.req.deepCopy();
            for (String k : USER_KEYS) r.remove(k);
            for (String k : new String[]{"id", "userid", "phone", "loginname"}) r.remove(k);
            merge(rec, r);
            input(c, rec);
        } else {
            List<JsonObject> l = select(c, c.colls[0], 2);
            rec = l.isEmpty() ? newRecord(c, c.colls[0]) : l.get(0);
            JsonObject r = c.req.deepCopy();
            r.remove("ID");
            merge(rec, r);
            input(c, rec);
        }
        JsonObject o = out(c, rec, 0);
        attach(c, o, rec, Collections.singletonList(rec));
        return c.ok(wrapOne(c, o));
    }

    Res add(Ctx c) {
        // spend=REQ[:FIELD]: the user's FIELD (gold) pays REQ's amount, or the request fails; the order its ORDERCODE names is paid
        if (c.o.containsKey("spend")) {
            String[] sp = c.o.get("spend").split(":");
            if (!spend(c, sp.length > 1 ? sp[1] : "gold", s(c.req, sp[0]))) return c.err("余额不足");
            if (!s(c.req, "ORDERCODE").isEmpty()) markPaid(s(c.req, "ORDERCODE"));
        }
        JsonObject rec = null;
        List<JsonObject> parts = split(c, Collections.singletonList(c.req)); // split=SEP: each part of a joined request its own record
        for (int i = parts.size() - 1; i >= 0; i--) { // the last made first, so that newest first lists them in the request's order
            c.req = parts.get(i);
            rec = keyed(c, "ID");
        }
        return c.ok(ret(c, rec));
    }

    /**
     * key=REQ[:FIELD] (def when the row has none; "-": none): the user's record whose FIELD (REQ) is the request's REQ,
     * updated from the request; else a new record.
     */
    JsonObject keyed(Ctx c, String def) {
        String[] key = c.opt("key", def).split(":");
        String id = s(c.req, key[0]);
        JsonObject rec = null;
        for (JsonObject r : coll(c.colls[0]))
            if (!id.isEmpty() && id.equals(s(r, key[key.length - 1])) && (!r.has("_u") || s(r, "_u").equals(c.uid))) rec = r;
        if (rec != null) {
            JsonObject r = c.req.deepCopy();
            r.remove("ID");
            merge(rec, r);
            input(c, rec);
        }
        return rec != null ? rec : newRecord(c, c.colls[0]);
    }

    /** Raises a user's FIELD by an amount (the platform's payment, money given back). */
    static void raise(JsonObject u, String field, String amount) {
        u.addProperty(field, fmt(num(s(u, field)) + num(amount)));
    }

    /** The user's FIELD pays an amount; false (nothing paid) when it is short. */
    boolean spend(Ctx c, String field, String amount) {
        JsonObject u = users.get(c.uid);
        double have = num(s(u, field)), need = num(amount);
        if (need > have) return false;
        u.addProperty(field, fmt(have - need));
        return true;
    }

    JsonObject ret(Ctx c, JsonObject rec) {
        String[] keys = c.list("ret", "");
        if (keys.length == 0) return null;
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(rec, "ID"));
        return o;
    }

    /**
     * The records of one collection that pass the op's filters, newest first: mine (0 any owner, 1 the user's or
     * the seed's, 2 the user's only), COLL:F=v&.. (records that match; v ^REQ: the request's REQ), by=REQ[:FIELD],...
     * (equal, or one of a comma list, where the request gives a value; DEL: none where it gives none; FIELD|FIELD2:
     * either; FIELD~COLL.KEY.VAL as in val()), span=LO:HI:FIELD,
     * after=REQ (made after the request's epoch ms), before=REQ (made before the request's epoch ms),
     * day=REQ[:FIELD[|FIELD2]] (FIELD, default createtime, or the first of them the record has, on the day, month or year the
     * request names), KEYWORD,
     * hide=COLL:FIELD (not those the user has a record of in COLL whose FIELD is their ID). Collection "user" is the users.
     */
    List<JsonObject> select(Ctx c, String coll, int mine) {
        List<JsonObject> out = new ArrayList<>();
        String kw = s(c.req, c.opt("kw", "KEYWORD"));
        String[] cf = coll.split(":", 2), dy = c.opt("day", "-").split(":");
        String dv = dy[0].equals("$today") ? digits(now()).substring(0, 8) : digits(s(c.req, dy[0]));
        boolean byId = c.kind.equals("GET") || c.kind.equals("DEL") || c.kind.equals("TOGGLE") || c.kind.equals("SET");
        next:
        for (JsonObject r : recs(cf[0])) {
            if (mine > 0 && r.has("_u") ? !s(r, "_u").equals(c.uid) : mine == 2) continue;
            if (cf.length > 1 && !matches(r, reqv(c, cf[1]))) continue;
            for (String b : c.list("by", byId ? "ID" : "")) {
                String[] p = b.split(":");
                String v = s(c.req, p[0]);
                if (v.isEmpty() && c.kind.equals("DEL")) continue next; // a delete by an empty id deletes nothing
                boolean hit = v.isEmpty();
                for (String f : (p.length > 1 ? p[1] : p[0]).split("\\|")) hit |= in(v, val(r, f)); // FIELD|FIELD2: either
                if (!hit) continue next;
            }
            if (!dv.isEmpty() && !digits(firstOf(r, dy.length > 1 ? dy[1] : "createtime")).startsWith(dv)) continue;
            if (!kw.isEmpty() && c.kind.equals("LIST") && !r.toString().contains(kw)) continue;
            if (!s(c.req, c.opt("after", "-")).isEmpty() && num(ms(r)) <= num(s(c.req, c.o.get("after")))) continue;
            if (!s(c.req, c.opt("before", "-")).isEmpty() && num(ms(r)) >= num(s(c.req, c.o.get("before")))) continue;
            JsonObject shown = c.list("span", "").length == 0 ? r : out(c, r, 0);
            for (String b : c.list("span", "")) { // span=LO:HI:FIELD,..: FIELD as the row shows it within the request's LO..HI (numbers, y-M-d dates)
                String[] p = b.split(":");
                double x = ord(get(shown, p[2]));
                if (!s(c.req, p[0]).isEmpty() && x < ord(s(c.req, p[0])) || !s(c.req, p[1]).isEmpty() && x > ord(s(c.req, p[1]))) continue next;
            }
            for (String h : c.list("hide", "")) // hide=COLL:FIELD: not the records the user put away in COLL
                for (JsonObject x : coll(h.split(":")[0])) if (s(x, "_u").equals(c.uid) && refers(x, h.split(":")[1], r)) continue next;
            out.add(r);
        }
        out.sort(Comparator.comparingLong(Backend::made).reversed());
        return out;
    }

    Res list(Ctx c) {
        String[] wraps = c.list("wrap", c.ns.equals("GYH") ? "list" : "RESULT");
        String[] cs = c.colls;
        int m = 0; // the paged collection; with pick= the one the request names (the only one when there is one wrap)
        if (c.o.containsKey("pick")) {
            m = Math.min(Math.max(toInt(s(c.req, c.o.get("pick")), 0), 0), cs.length - 1);
            if (wraps.length < cs.length) cs = new String[]{cs[m]};
            if (wraps.length < c.colls.length) m = 0;
        }
        JsonObject data = new JsonObject();
        JsonArray first = null;
        List<JsonObject> rows = null;
        for (int n = 0; n < Math.max(cs.length, wraps.length); n++) {
            boolean on = n < cs.length && (!c.o.containsKey("pick") || n == m);
            List<JsonObject> l = on ? split(c, select(c, cs[n], c.o.containsKey("own") ? 1 : 0)) : new ArrayList<>();
            if (c.o.containsKey("asc")) l.sort(Comparator.comparingLong(Backend::made)); // asc: oldest first (the seed's in its order)
            if (n == m) rows = l;
            if (n == m) data.addProperty(c.ns.equals("GYH") ? "total" : "TOTALSIZE", String.valueOf(l.size()));
            int from = 0, to = l.size();
            if (n == m && !c.o.containsKey("all")) {
                int[] p = page(c);
                if (p != null) {
                    from = Math.min(p[0], l.size());
                    to = Math.min(p[1], l.size());
                }
            }
            JsonArray a = new JsonArray();
            for (int i = from; i < to; i++) {
                JsonObject x = out(c, l.get(i), i + 1);
                sub(c, x, l.get(i));
                a.add(x);
            }
            if (n == m) first = a;
            data.add(wraps[Math.min(n, wraps.length - 1)], a);
        }
        attach(c, data, null, rows);
        return c.ok(wraps[0].equals("[]") ? first : wrapOne(c, data));
    }

    /** split=SEP: a record (ADD: a request) whose fields hold SEP-joined values becomes one record per value. */
    List<JsonObject> split(Ctx c, List<JsonObject> l) {
        if (!c.o.containsKey("split")) return l;
        String sep = java.util.regex.Pattern.quote(c.o.get("split"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : l) {
            int n = 1;
            for (String k : r.keySet()) n = Math.max(n, s(r, k).split(sep, -1).length);
            for (int i = 0; i < n; i++) {
                JsonObject y = r.deepCopy();
                for (String k : r.keySet()) {
                    String[] v = s(r, k).split(sep, -1);
                    if (v.length > 1) y.addProperty(k, i < v.length ? v[i] : "");
                }
                out.add(y);
            }
        }
        return out;
    }

    /** [from, to) of the requested page, or null for everything (backend.md §2.3); option pages: BEGIN is a page from 1 on NEW and OLD too. */
    int[] page(Ctx c) {
        String b = s(c.req, "BEGIN");
        if (c.ns.equals("GYH") || c.ns.equals("ZFG") || c.o.containsKey("pages")) {
            if (b.isEmpty()) return null;
            int size = toInt(s(c.req, "SIZE"), 10), p = Math.max(1, toInt(b, 1));
            return new int[]{(p - 1) * size, p * size};
        }
        if (!b.isEmpty()) return new int[]{toInt(b, 0), toInt(b, 0) + 10};
        if (!c.req.has("BEGININDEX")) return null;
        int bi = toInt(s(c.req, "BEGININDEX"), 0), sz = toInt(s(c.req, "SIZE"), 10);
        return new int[]{bi, sz > bi ? sz : bi + sz};
    }

    Res get(Ctx c) {
        List<JsonObject> l = select(c, c.colls[pick(c)], c.o.containsKey("own") ? 1 : 0);
        String[] via = c.opt("via", "-:-:-").split(":"); // via=OP:REQ:FIELD: a record whose FIELD is a user is answered by OP for him (REQ), its own fields over it
        if (!l.isEmpty() && users.containsKey(get(l.get(0), via[2]))) {
            JsonObject q = c.req.deepCopy();
            q.addProperty("OPERATE_TYPE", via[0]);
            q.addProperty(via[1], get(l.get(0), via[2]));
            Res r = call(c.ns, q);
            JsonObject own = out(c, l.get(0), 0); // the record's own fields stand over his (none blank)
            for (String k : own.keySet())
                if (r.data() instanceof JsonObject && !s(own, k).matches("|\\[]")) ((JsonObject) r.data()).add(k, own.get(k));
            return r;
        }
        if (l.isEmpty() && !c.o.containsKey("empty")) return c.err("数据不存在");
        JsonObject o = out(c, l.isEmpty() ? new JsonObject() : l.get(0), l.isEmpty() ? 0 : 1);
        attach(c, o, l.isEmpty() ? null : l.get(0), l);
        JsonObject base = o.deepCopy();
        for (String k : c.list("dup", "")) { // dup=K[/F=SRC..],..: the record also under each K (its F the record's SRC)
            String[] d = k.split("/");
            JsonObject x = base.deepCopy();
            for (int i = 1; i < d.length; i++) x.add(d[i].split("=")[0], base.get(d[i].split("=")[1]));
            o.add(d[0], x);
        }
        return c.ok(wrapOne(c, o));
    }

    /**
     * obj=KEY:COLL:REQ[:FIELD] puts the record of COLL whose FIELD (ID) the request names under KEY;
     * sub=KEY:COLL:FIELD[:OWN] puts the records of COLL whose FIELD is this record's ID under KEY (OWN: this record first,
     * when it has OWN);
     * lst=KEY:COLL[:REQ:FIELD] puts the records of COLL (whose FIELD the request names) under KEY;
     * last=KEY:COLL[:F=v&..] puts the user's newest record of COLL (*COLL: anyone's) under KEY (KEY=FIELD: only its FIELD);
     * sum=KEY:COLL.OPFIELD[:F=v&..] puts a number computed over the user's records of COLL (*COLL: anyone's; none: the
     * op's rows) that match under KEY (A.b: key b of object A; a filter value ^REQ is the request's REQ): OP none sums (every number
     * in the field), # counts, / sums per day, < and > take the least and greatest value, & joins the values (of
     * FIELD+FIELD2.., each as in val()); =A-B*C/D works out keys already put (A|B: the first put) or numbers, left to
     * right (src none). A filter value $today matches a date on today. prev= is as last= for the record before the newest.
     */
    void attach(Ctx c, JsonObject data, JsonObject rec, List<JsonObject> rows) {
        for (String a : c.list("obj", "")) {
            String[] p = a.split(":");
            for (JsonObject r : recs(p[1])) {
                if (!in(s(c.req, p[2]), get(r, p.length > 3 ? p[3] : "ID"))) continue;
                data.add(p[0], out(c, r, 0));
                break;
            }
        }
        for (String a : c.list("lst", "")) {
            String[] p = a.split(":");
            JsonArray arr = new JsonArray();
            for (JsonObject r : recs(p[1]))
                if (p.length < 4 || s(c.req, p[2]).isEmpty() || in(s(c.req, p[2]), get(r, p[3]))) arr.add(out(c, r, arr.size() + 1));
            data.add(p[0], arr);
        }
        for (String opt : new String[]{"last", "prev"})
            for (String a : c.list(opt, "")) {
                String[] p = reqv(c, a).split(":", 3);
                int skip = opt.equals("prev") ? 1 : 0;
                for (JsonObject r : owned(c, p[1])) {
                    if (p.length > 2 && !matches(r, p[2]) || skip-- > 0) continue;
                    JsonObject x = out(c, r, 0);
                    String[] kf = p[0].split("=", 2); // KEY=FIELD: only the record's FIELD
                    if (kf.length == 1 || x.has(kf[1])) data.add(kf[0], kf.length == 1 ? x : x.get(kf[1]));
                    break;
                }
            }
        for (String a : c.list("sum", "")) {
            String[] p = reqv(c, a).split(":", 3);
            String src = p[1].substring(0, p[1].indexOf('.')), f = p[1].substring(p[1].indexOf('.') + 1);
            char op = f.isEmpty() || "#/<>&=".indexOf(f.charAt(0)) < 0 ? '+' : f.charAt(0);
            if (op != '+') f = f.substring(1);
            double n = 0;
            String best = null;
            Set<String> days = new HashSet<>(), txt = new LinkedHashSet<>();
            for (JsonObject r : src.isEmpty() ? rows == null ? new ArrayList<JsonObject>() : rows : src.startsWith("*") ? coll(src.substring(1)) : owned(c, src)) {
                if (p.length > 2 && !matches(r, p[2])) continue;
                String v = get(r, f);
                n += op == '#' ? 1 : num(v);
                if (best == null || (op == '<' ? v.compareTo(best) < 0 : v.compareTo(best) > 0)) best = v;
                for (String x : f.split("\\+")) if (op == '&' && !val(r, x).isEmpty()) txt.add(val(r, x));
                String dg = digits(get(r, "createtime"));
                days.add(dg.substring(0, Math.min(8, dg.length())));
            }
            if (op == '=') n = calc(data, f);
            String v = op == '<' || op == '>' ? best == null ? "" : best : op == '&' ? String.join("、", txt)
                    : fmt(op == '/' ? days.isEmpty() ? 0 : n / days.size() : n);
            JsonObject o = data;
            String k = p[0];
            if (k.contains(".")) {
                String parent = k.substring(0, k.indexOf('.'));
                if (!data.has(parent) || !data.get(parent).isJsonObject()) data.add(parent, new JsonObject());
                o = data.getAsJsonObject(parent);
                k = k.substring(k.indexOf('.') + 1);
            }
            o.addProperty(k, v);
        }
        for (String a : c.list("none", "")) // none=KEY:COLL,..: KEY blank while the user has no record in COLL
            if (owned(c, a.split(":")[1]).isEmpty()) data.addProperty(a.split(":")[0], "");
        for (String a : c.list("ceil", "")) { // ceil=KEY:A-B/C,..: worked out as in calc(), rounded up; blank when divided by a blank or 0, or below 0
            double v = calc(data, a.split(":", 2)[1]);
            data.addProperty(a.split(":")[0], num(s(data, a.substring(a.lastIndexOf('/') + 1))) == 0 || v < 0 ? "" : fmt(Math.ceil(v)));
        }
        for (String a : c.list("text", "")) { // text=KEY:WORDS,..: WORDS with each {K} as the key K already put
            String t = a.substring(a.indexOf(':') + 1);
            for (String k : data.keySet()) t = t.replace("{" + k + "}", s(data, k));
            data.addProperty(a.split(":")[0], t);
        }
        // weeks=KEY:DAYS: a {weeks, mark, weeks_status} a week of the DAYS key's days from rec's creation (status 0: this week)
        String[] wk = c.opt("weeks", "-:").split(":");
        for (int i = 1; rec != null && c.o.containsKey("weeks") && i <= Math.ceil(num(get(data, wk[1])) / 7); i++) {
            if (i == 1) data.add(wk[0], new JsonArray());
            JsonObject w = new JsonObject();
            w.addProperty("weeks", String.valueOf(i));
            w.addProperty("mark", "第" + i + "周");
            w.addProperty("weeks_status", -toInt(days(s(rec, "createtime")), 0) / 7 + 1 == i ? "0" : "1");
            data.getAsJsonArray(wk[0]).add(w);
        }
        if (c.o.containsKey("body") && rec != null) { // body: a scale record's grade by BMI, and shape by BMI and body fat in its range
            double bmi = num(get(rec, "BMI")), fat = num(get(rec, "FATPERCENTAGE"));
            int b = bmi < 18.5 ? 0 : bmi < 24 ? 1 : 2, f = fat < num(get(rec, "FATPERCENTAGEMIN")) ? 0 : fat <= num(get(rec, "FATPERCENTAGEMAX")) ? 1 : 2;
            data.addProperty("fatlevel2", new String[]{"偏瘦", "正常", bmi < 28 ? "超重" : "肥胖"}[b]);
            data.addProperty("bodyshape", new String[]{"消瘦型", "肌肉不足型", "隐性肥胖型", "低脂肪型", "健康匀称型", "脂肪过多型", "运动员型",
                    "超重肌肉型", "肥胖型"}[b * 3 + f]);
        }
        if (rec != null) sub(c, data, rec);
        for (String k : c.list("blank", "")) if (!data.has(k)) data.add(k, new JsonObject()); // blank=K,..: {} when none
    }

    /** A-B*C/D worked out left to right over keys of data (A.b: key b of object A; A|B: the first put) or numbers. */
    static double calc(JsonObject data, String f) {
        double n = 0;
        for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("([-+*/]?)([^-+*/]+)").matcher(f); m.find(); ) {
            double x = 0;
            for (String alt : m.group(2).split("\\|")) { // A|B: the first one put
                String[] k = alt.split("\\.");
                JsonObject o = k.length == 1 ? data : data.get(k[0]) instanceof JsonObject ? data.getAsJsonObject(k[0]) : new JsonObject();
                String y = s(o, k[k.length - 1]); // a key not put: its own number (e.g. ^REQ's value)
                x = num(y.isEmpty() ? alt : y);
                if (!y.isEmpty()) break;
            }
            String sg = m.group(1); // left to right
            n = sg.equals("*") ? n * x : sg.equals("/") ? x == 0 ? 0 : n / x : sg.equals("-") ? n - x : n + x;
        }
        return n;
    }

    /**
     * sub=KEY:COLL:FIELD[&F=v..][:OWN]: the records of COLL whose FIELD is rec's ID (id: a user the app registered) and
     * that match, under KEY (in a list, on each row); OWN: rec itself first when it has OWN (a question's own text, its
     * first message).
     */
    void sub(Ctx c, JsonObject data, JsonObject rec) {
        for (String a : c.list("sub", "")) {
            String[] p = a.split(":");
            JsonArray arr = new JsonArray();
            if (p.length > 3 && rec != null && !get(rec, p[3]).isEmpty()) arr.add(out(c, rec, 1));
            String[] f = p[2].split("&", 2);
            for (JsonObject r : coll(p[1]))
                if (rec != null && get(rec, "ID").equals(get(r, f[0])) && (f.length < 2 || matches(r, f[1]))) arr.add(out(c, r, arr.size() + 1));
            data.add(p[0], arr);
        }
    }

    /** The option's filter values ^REQ as the request's REQ. */
    static String reqv(Ctx c, String f) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\^(\\w+)").matcher(f);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, java.util.regex.Matcher.quoteReplacement(s(c.req, m.group(1))));
        return m.appendTail(b).toString();
    }

    JsonElement wrapOne(Ctx c, JsonObject o) {
        if (!c.o.containsKey("one")) return o;
        JsonObject w = new JsonObject();
        w.add(c.o.get("one"), o);
        return w;
    }

    /** pick=REQ: the index of the row's collection that the request names (0 without pick). */
    int pick(Ctx c) {
        return c.o.containsKey("pick") ? Math.min(Math.max(toInt(s(c.req, c.o.get("pick")), 0), 0), c.colls.length - 1) : 0;
    }

    Res del(Ctx c) {
        String cn = c.colls[pick(c)];
        List<JsonObject> l = select(c, cn, c.o.containsKey("open") ? 0 : 2);
        coll(cn.split(":")[0]).removeAll(l);
        return c.ok(null);
    }

    /**
     * Updates the records the by-fields name with set= and in=; del=F:v deletes them instead when the request's F is v;
     * back=F:FIELD: each record's F goes back to its user's FIELD (a cancelled withdrawal's money to the wallet).
     */
    Res set(Ctx c) {
        List<JsonObject> l = select(c, c.colls[0], c.o.containsKey("own") ? 1 : c.o.containsKey("open") ? 0 : 2);
        String[] d = c.opt("del", "-:").split(":", 2), bk = c.opt("back", "-").split(":");
        if (s(c.req, d[0]).equals(d[1]) && c.o.containsKey("del")) coll(c.colls[0].split(":")[0]).removeAll(l);
        else for (JsonObject r : l) {
            input(c, r);
            if (bk.length > 1 && users.containsKey(s(r, "_u"))) raise(users.get(s(r, "_u")), bk[1], s(r, bk[0]));
        }
        for (String w : l.isEmpty() ? new String[0] : c.list("rows", "")) { // rows=COLL:F=v&..:FIELD=REQ,..: see ops.tsv
            String[] p = w.split(":"), f = p[2].split("=");
            String m = reqv(c, p[1]);
            if (s(c.req, f[1]).isEmpty()) continue;
            JsonObject x = coll(p[0]).stream().filter(r -> matches(r, m)).findFirst().orElse(null);
            if (x == null) {
                coll(p[0]).add(x = new JsonObject());
                x.addProperty("ID", String.valueOf(++seq));
                for (String a : m.split("&")) x.addProperty(a.split("=")[0], a.split("=", 2)[1]);
            }
            x.addProperty(f[0], s(c.req, f[1]));
        }
        return c.ok(null);
    }

    /**
     * One point {sj, day, day_num, value} per day (per month when the per= field is "y") of the range: range=S:E
     * request fields (default SDATE:EDATE), else per=TYPEFIELD[:DATEFIELD] (m 30 days, y 12 months, else 7, ending on
     * DATEFIELD's date or today); never past today. Each collection (or the one pick= names) gives the series under
     * its wrap= name; f=FIELD[:DATEFIELD[|DATEFIELD2][:last]],.. per collection: the day's sum of FIELD (# counts, last
     * takes the newest, min the least) over the user's records whose DATEFIELD (default createtime; the first of them
     * the record has) falls on the point; gap=V: a point with no record has value V, and the range may run past today.
     */
    Res series(Ctx c) {
        String[] rg = c.opt("range", "SDATE:EDATE").split(":"), per = c.opt("per", "-").split(":");
        boolean months = s(c.req, per[0]).equals("y");
        SimpleDateFormat df = new SimpleDateFormat(months ? "yyyy-MM" : "yyyy-MM-dd"), dd = new SimpleDateFormat("yyyy-MM-dd");
        Calendar end = Calendar.getInstance(), start = Calendar.getInstance();
        Date today = end.getTime();
        String at = per.length > 1 ? s(c.req, per[1]) : "";
        try {
            if (!s(c.req, rg[1]).isEmpty()) end.setTime(dd.parse(s(c.req, rg[1])));
            else if (months && at.length() >= 4) end.set(toInt(at.substring(0, 4), 2000), 11, 1);
            else if (at.length() >= 10) end.setTime(dd.parse(at.substring(0, 10)));
        } catch (java.text.ParseException e) {
            end.setTime(today);
        }
        if (end.getTime().after(today) && !c.o.containsKey("gap")) end.setTime(today);
        start.setTime(end.getTime());
        start.add(months ? Calendar.MONTH : Calendar.DATE, 1 - (months ? 12 : s(c.req, per[0]).equals("m") ? 30 : 7));
        try {
            if (!s(c.req, rg[0]).isEmpty()) start.setTime(dd.parse(s(c.req, rg[0])));
        } catch (java.text.ParseException ignored) {
        }
        String[] cs = c.colls, fs = c.list("f", "VALUE"), wraps = c.list("wrap", "RESULT");
        int from = 0, to = cs.length;
        if (c.o.containsKey("pick")) to = 1 + (from = Math.min(Math.max(toInt(s(c.req, c.o.get("pick")), 0), 0), cs.length - 1));
        JsonObject data = new JsonObject();
        List<JsonObject> rows = null;
        for (int n = from; n < to; n++) {
            String[] f = fs[Math.min(n, fs.length - 1)].split(":");
            List<JsonObject> recs = select(c, cs[n], 2);
            List<JsonObject> pts = new ArrayList<>();
            Calendar d = (Calendar) start.clone();
            for (int i = 0; !d.after(end) && i < 400; i++, d.add(months ? Calendar.MONTH : Calendar.DATE, 1)) {
                String day = df.format(d.getTime()), key = digits(day);
                double v = 0;
                boolean hit = false;
                for (JsonObject r : recs) {
                    if (!digits(firstOf(r, f.length > 1 && !f[1].isEmpty() ? f[1] : "createtime")).startsWith(key)) continue;
                    double x = f[0].equals("#") ? 1 : num(get(r, f[0]));
                    v = f.length > 2 ? hit ? Math.min(v, x) : x : v + x;
                    hit = true;
                    if (f.length > 2 && f[2].equals("last")) break;
                }
                JsonObject pt = new JsonObject();
                pt.addProperty("sj", months ? day : day.substring(5));
                pt.addProperty("day", day);
                pt.addProperty("day_num", String.valueOf(i + 1));
                pt.addProperty("value", v == Math.rint(v) ? (Number) (long) v : (Number) (Math.round(v * 100) / 100.0));
                if (!hit && c.o.containsKey("gap")) pt.addProperty("value", c.o.get("gap"));
                pts.add(c.o.containsKey("as") ? out(c, pt, 0) : pt);
            }
            JsonArray a = new JsonArray();
            for (JsonObject pt : pts) a.add(pt);
            data.add(wraps[Math.min(n, wraps.length - 1)], a);
            if (rows == null) rows = pts;
        }
        attach(c, data, null, rows);
        return c.ok(data);
    }

    /** Follow / like / join: a record of the by-fields per user; flag (ISADD) "on" (1) adds, another value removes, none flips. */
    Res toggle(Ctx c) {
        List<JsonObject> l = select(c, c.colls[0], 2);
        String f = s(c.req, c.opt("flag", "ISADD"));
        boolean on = f.isEmpty() ? l.isEmpty() : f.equals(c.opt("on", "1"));
        coll(c.colls[0]).removeAll(l);
        if (on) newRecord(c, c.colls[0]);
        JsonObject o = new JsonObject();
        for (String k : c.list("ret", "")) o.addProperty(k, on ? "1" : "0");
        return c.ok(o.size() == 0 ? null : o);
    }

    /**
     * Stores what is bought (in the op's collection) and an unpaid order for it. charge=REQ:v/FIELD/MSG,..:COLL:ID[:SEL]:P,..
     * prices the order at a field of the COLL record whose ID is the request's ID: the SEL-th P (from 1, by the request's
     * SEL; none or "-": the first), P being FIELD or FIELD?F=v&..|P2 (FIELD when the record matches, else P2); when the
     * request's REQ is v, the user's FIELD pays it (or the request fails with MSG) and the order is paid.
     */
    Res order(Ctx c) {
        String[] ch = c.opt("charge", "-:").split(":", -1), by = null;
        String cost = "";
        if (ch.length > 4) {
            JsonObject src = new JsonObject();
            for (JsonObject r : recs(ch[2])) if (get(r, "ID").equals(s(c.req, ch[3]))) src = r;
            String[] ps = ch[ch.length - 1].split(",");
            String p = ps[Math.min(Math.max(ch.length > 5 ? toInt(s(c.req, ch[4]), 1) - 1 : 0, 0), ps.length - 1)];
            for (String[] q; p.contains("?"); p = matches(src, q[1]) ? q[0] : q[2]) q = p.split("[?|]", 3);
            cost = get(src, p);
            for (String w : ch[1].split(",")) if (w.split("/")[0].equals(s(c.req, ch[0]))) by = w.split("/", 3);
        }
        if (by != null && !spend(c, by[1], cost)) return c.err(by[2]);
        JsonObject rec = c.colls[0].equals("-") ? null : keyed(c, "-"); // key=: what is bought again, updated
        JsonObject ord = null;
        String code = first(c.req, "ORDERCODE", "ordercode");
        for (JsonObject r : coll("order")) if (!code.isEmpty() && code.equals(s(r, "ordercode"))) ord = r;
        if (ord == null) {
            ord = newRecord(c, "order");
            ord.addProperty("ordercode", "GY" + s(ord, "ID"));
            String m = cost.isEmpty() ? first(c.req, "MONEY", "FEE", "AMOUNT", "TOTAL") : cost;
            ord.addProperty("money", m.isEmpty() ? "0" : m);
            String[] st = c.opt("st", "0:1").split(":");
            ord.addProperty("status", st[0]);
            ord.addProperty("_st", st[1]);
            if (rec != null) ord.addProperty("ref", s(rec, "ID"));
            ord.addProperty("_paid", c.opt("paid", "status_pay:1"));
        }
        code = s(ord, "ordercode");
        if (rec != null) rec.addProperty("ordercode", code);
        if (by != null) markPaid(code);
        JsonObject o = rec == null ? new JsonObject() : ret(c, rec);
        if (o == null) o = new JsonObject();
        String pay = "out_trade_no=\"" + code + "\"&subject=\"" + s(c.req, "TITLE") + "\"&total_fee=\"" + s(ord, "money") + "\"";
        for (String k : new String[]{"ordercode", "ORDERCODE", "OUT_TRADE_NO", "TRADE_NO"}) o.addProperty(k, code);
        for (String k : new String[]{"alipay", "QUERY_STR"}) o.addProperty(k, pay);
        o.addProperty("money", s(ord, "money"));
        o.addProperty("title", s(c.req, "TITLE"));
        return c.ok(o);
    }

    Res payQuery(Ctx c) {
        String code = first(c.req, "ORDERCODE", "OUT_TRADE_NO", "ordercode");
        String ref = first(c.req, "PHOTOID", "OID", "ID", "ORDERID");
        for (JsonObject r : coll("order"))
            if (code.equals(s(r, "ordercode")) || (!ref.isEmpty() && ref.equals(s(r, "ref")))) return c.ok(out(c, r, 0));
        return c.err("订单不存在");
    }

    /** The test hook: the order (by ordercode or ID) and what it bought become paid (the row's paid=F:v,.., or status_pay 1; paytime). */
    synchronized void markPaid(String orderId) {
        for (JsonObject r : coll("order")) {
            if (!orderId.equals(s(r, "ordercode")) && !orderId.equals(s(r, "ID"))) continue;
            r.addProperty("status", r.has("_st") ? s(r, "_st") : "1");
            String[] pf = (r.has("_paid") ? s(r, "_paid") : "status_pay:1").split("[:,]");
            for (List<JsonObject> l : colls.values())
                for (JsonObject x : l) {
                    if (!x.has("_u") || !s(x, "ID").equals(s(r, "ref"))) continue;
                    for (int i = 0; i + 1 < pf.length; i += 2) x.addProperty(pf[i], pf[i + 1]);
                    x.addProperty("paytime", now());
                }
        }
    }

    /** f=name[:FIELD=value],...: each name gets the number of matching records. */
    Res count(Ctx c) {
        List<JsonObject> l = select(c, c.colls[0], c.o.containsKey("own") ? 1 : 0);
        JsonObject o = new JsonObject();
        for (String f : c.list("f", "count")) {
            String[] p = f.split("[:=]");
            o.addProperty(p[0], String.valueOf(p.length < 3 ? l.size() : l.stream().filter(r -> p[2].equals(get(r, p[1]))).count()));
        }
        return c.ok(o);
    }

    /**
     * Daily check-in: one record per user and day (in the row's collection, or signin), 5 gold each (its point); TIMES and LXCOUNT
     * are the current run of days, AMOUNT the count.
     */
    Res signIn(Ctx c) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Set<String> days = new HashSet<>();
        String coll = c.colls[0].equals("-") ? "signin" : c.colls[0];
        for (JsonObject r : coll(coll)) if (s(r, "_u").equals(c.uid) && r.has("day")) days.add(s(r, "day")); // a day's check-in, not other gold
        String msg = "签到成功";
        if (days.contains(day)) {
            msg = "今日已领取金币，明天还有机会";
        } else {
            gold(c, coll, users.get(c.uid), "5").addProperty("day", day);
            days.add(day);
        }
        int run = 0;
        for (long t = System.currentTimeMillis(); days.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date(t))); t -= 86400000L) run++;
        int growth = days.size() * 5;
        JsonObject o = new JsonObject();
        o.addProperty("TIMES", run);
        o.addProperty("LXCOUNT", String.valueOf(run));
        o.addProperty("AMOUNT", String.valueOf(days.size()));
        o.addProperty("GROWTH_VALUE", growth);
        o.addProperty("MIN_VALUE", growth / 100 * 100);
        o.addProperty("MAX_VALUE", growth / 100 * 100 + 100);
        return new Res("0", msg, o);
    }

    /** A gold record of u in coll (point: the amount; the row's set=, e.g. its demo), the amount added to his gold. */
    JsonObject gold(Ctx c, String coll, JsonObject u, String n) {
        JsonObject r = newRecord(c, coll);
        r.addProperty("_u", s(u, "userid"));
        r.addProperty("point", n);
        raise(u, "gold", n);
        return r;
    }

    // ---- files

    String store(byte[] b, String ext) {
        String id = String.valueOf(++seq);
        String name = id + "." + (ext.isEmpty() ? "jpg" : ext);
        blobs.put(name, b);
        filePaths.put(id, "/ganbosfiles/images/" + name); // where the older app looks for the server's pictures
        return id;
    }

    /** An upload, or a picture of the seed (resources/stubserver/files/). */
    synchronized byte[] file(String name) throws IOException {
        if (blobs.containsKey(name)) return blobs.get(name);
        try (InputStream in = Backend.class.getResourceAsStream("/stubserver/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** The page of a record (a forum post, an article): its title and content (an article's subject), as HTML. */
    synchronized byte[] html(String id) {
        for (List<JsonObject> l : colls.values())
            for (JsonObject r : l)
                if (s(r, "ID").equals(id)) {
                    String t = esc(first(r, "POST_TITLE", "TITLE", "title", "name")), b = esc(first(r, "POST_CONTENT", "CONTENT", "content", "des", "subject"));
                    return ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t + "</h3><p>" + b
                            + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
        return null;
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String mime(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".jpg") || n.endsWith(".jpeg")
                ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
    }

    /** Op 00: IMAGE is Base64 (with line breaks), NAME the extension; option photo makes it the user's photo. */
    Res upload(Ctx c) {
        String id = store(Base64.getMimeDecoder().decode(s(c.req, "IMAGE")), s(c.req, "NAME"));
        if (c.o.containsKey("photo") && c.uid != null) users.get(c.uid).addProperty("photo", filePaths.get(id));
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("PATH", filePaths.get(id));
        o.addProperty("IMAGEPATH", filePaths.get(id));
        return c.ok(o);
    }

    /** uploadImg / uploadFile (ZFG) and uploadFile.htm (GYH): part "file", string parts uid, token, postfix. */
    synchronized Res multipart(String ns, Map<String, Object> parts) {
        Object tok = parts.get("token");
        if (tok instanceof String && !((String) tok).isEmpty() && !sessions.containsKey(tok))
            return new Res("-2", "登录已失效，请重新登录", null);
        if (!(parts.get("file") instanceof byte[])) return new Res("1", "没有文件", null);
        String name = String.valueOf(parts.getOrDefault("postfix", parts.get("file.filename")));
        String id = store((byte[]) parts.get("file"), name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : name);
        JsonObject o = new JsonObject();
        o.addProperty(ns.equals("GYH") ? "id" : "ID", id);
        o.addProperty(ns.equals("GYH") ? "path" : "PATH", filePaths.get(id));
        if (!ns.equals("GYH")) return new Res("0", "上传成功", o);
        JsonObject w = new JsonObject();
        w.add("list", o);
        return new Res("0", "上传成功", w);
    }

    // ---- output shaping

    /**
     * A record as sent: its fields without the internal ones, joined fields (join=COLL:FIELD), renames
     * (as=dst:src with src a field, $uid, $nick, $photo, $time, $day the creation day as yyyyMMdd, $ms as epoch
     * milliseconds, $mine "1" when the user made it (else "0"), $s its seconds, $html the address of its page (html()),
     * =A-B*C/D worked out over the keys already put (calc()),
     * any of these as COLL.src of the joined record (a list or object of it as it is), FIELD>
     * the days from today to its date, FIELD+KEY its date plus KEY months (KEY a field, e.g. one put by an earlier
     * as=), FIELD@ for upload ids as paths, FIELD# for them as [{ID,PATH}], FIELD[]KEY for the KEY values of an array
     * of objects), marks (mark=[!]KEY:COLL:FIELD[&F=v..] is "1" (with !, "0") when the user has a record in COLL whose
     * FIELD is this record's ID and that matches; tally=KEY:COLL:FIELD[&F=v..][:BY] counts the records of anyone, with
     * :BY their distinct BY values, e.g. _u their users), every
     * key also in lower and upper case (names=k,..: also as a reader spells them), and rn. Collection "user" is the
     * users.
     */
    JsonObject out(Ctx c, JsonObject rec, int rn) {
        JsonObject o = new JsonObject();
        for (String k : rec.keySet()) if (!k.startsWith("_")) o.add(k, rec.get(k));
        Map<String, JsonObject> joined = new HashMap<>();
        for (String j : c.list("join", "")) {
            String[] p = j.split(":");
            for (JsonObject r : recs(p[0])) {
                if (!get(rec, p[1]).isEmpty() && get(rec, p[1]).equals(get(r, "ID"))) {
                    joined.put(p[0], r);
                    for (String k : r.keySet()) if (get(o, k).isEmpty() && !k.startsWith("_")) o.add(k, r.get(k));
                }
            }
        }
        for (String m : c.list("mark", "")) {
            String[] p = reqv(c, m).split(":");
            boolean on = false;
            for (JsonObject r : coll(p[1])) on |= c.uid != null && c.uid.equals(s(r, "_u")) && refers(r, p[2], rec);
            o.addProperty(p[0].replace("!", ""), on != p[0].startsWith("!") ? "1" : "0"); // !KEY: "0" when marked
        }
        for (String m : c.list("tally", "")) {
            String[] p = reqv(c, m).split(":");
            List<JsonObject> t = coll(p[1]).stream().filter(r -> refers(r, p[2], rec)).collect(Collectors.toList());
            o.addProperty(p[0], String.valueOf(p.length > 3 ? t.stream().map(r -> get(r, p[3])).distinct().count() : t.size()));
        }
        for (String a : c.list("as", "")) {
            String[] p = a.split(":");
            String src = p[1].split("\\|")[0], v, def = p[1].contains("|") ? p[1].substring(p[1].indexOf('|') + 1) : "";
            JsonObject from = rec;
            if (src.contains(".") && !src.contains("~")) {
                from = joined.getOrDefault(src.substring(0, src.indexOf('.')), new JsonObject());
                src = src.substring(src.indexOf('.') + 1);
            }
            JsonObject owner = users.get(s(from, from.has("_u") ? "_u" : "userid")); // a user record: the user
            if (src.equals("$uid")) v = s(from, "_u");
            else if (src.equals("$nick")) v = owner == null ? "" : s(owner, "nickname");
            else if (src.equals("$photo")) v = owner == null ? "" : s(owner, "photo");
            else if (src.equals("$time")) v = s(from, "createtime");
            else if (src.equals("$day")) v = digits(s(from, "createtime")).substring(0, Math.min(8, digits(s(from, "createtime")).length()));
            else if (src.equals("$ms")) v = ms(from);
            else if (src.equals("$mine")) v = s(from, "_u").equals(c.uid) ? "1" : "0";
            else if (src.startsWith("=")) v = fmt(calc(o, src.substring(1)));
            else if (src.contains("~")) v = val(o, src);
            else if (src.endsWith(">")) v = days(get(o, src.substring(0, src.length() - 1)));
            else if (src.contains("+")) v = plusMonths(get(o, src.split("\\+")[0]), get(o, src.split("\\+")[1]));
            else if (src.equals("$s")) v = String.valueOf((long) num(ms(from)) / 1000);
            else if (src.equals("$html")) v = base + "/html/" + s(from, "ID");
            else if (from != rec && from.get(src) != null && !from.get(src).isJsonPrimitive()) {
                o.add(p[0], from.get(src)); // a list or object of the joined record as it is
                continue;
            } else if (from != rec) v = get(from, src);
            else if (src.endsWith("@")) v = paths(get(o, src.substring(0, src.length() - 1)));
            else if (src.contains("[]")) {
                JsonArray arr = new JsonArray();
                JsonElement e = o.get(src.substring(0, src.indexOf('[')));
                for (JsonElement x : e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray())
                    if (x.isJsonObject()) arr.add(get(x.getAsJsonObject(), src.substring(src.indexOf(']') + 1)));
                o.add(p[0], arr);
                continue;
            } else if (src.endsWith("#")) {
                JsonArray arr = new JsonArray();
                for (String id : get(o, src.substring(0, src.length() - 1)).replaceAll("[\\[\\]\" ]", "").split(",")) {
                    if (!filePaths.containsKey(id.trim())) continue;
                    JsonObject im = new JsonObject();
                    for (String k : new String[]{"ID", "id"}) im.addProperty(k, id.trim());
                    for (String k : new String[]{"PATH", "path"}) im.addProperty(k, filePaths.get(id.trim()));
                    arr.add(im);
                }
                if (arr.size() > 0 || !(o.get(p[0]) instanceof JsonArray)) o.add(p[0], arr); // none: the record's own list
                continue;
            } else v = get(o, src);
            if (v.isEmpty()) v = def;
            if (v.equals("[]")) o.add(p[0], new JsonArray()); // as=dst:src|[]: an empty list by default
            else if (!v.isEmpty() || get(o, p[0]).isEmpty()) o.addProperty(p[0], v);
        }
        for (String n : c.list("names", "")) // names=k,..: keys as the reader spells them (fatPercentage), from the field in any case
            if (!o.has(n) && !get(o, n).isEmpty()) o.addProperty(n, get(o, n));
        for (String k : c.list("omit", "")) if (get(o, k).isEmpty()) o.remove(k); // omit=k,..: keys left out while blank
        for (String k : new ArrayList<>(o.keySet())) {
            if (!o.has(k.toLowerCase())) o.add(k.toLowerCase(), o.get(k));
            if (!o.has(k.toUpperCase())) o.add(k.toUpperCase(), o.get(k));
        }
        if (rn > 0) {
            o.addProperty("rn", String.valueOf(rn));
            o.addProperty("RN", String.valueOf(rn));
        }
        return o;
    }

    // ---- helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A record field by name, any case. */
    static String get(JsonObject o, String k) {
        if (o.has(k)) return s(o, k);
        for (String x : o.keySet()) if (x.equalsIgnoreCase(k)) return s(o, x);
        return "";
    }

    /** FIELD|FIELD2..: the first of the fields (any case) that the record has, e.g. its day DAYS|createtime. */
    static String firstOf(JsonObject r, String fields) {
        return Arrays.stream(fields.split("\\|")).map(f -> get(r, f)).filter(x -> !x.isEmpty()).findFirst().orElse("");
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!s(o, k).isEmpty()) return s(o, k);
        return "";
    }

    /** The user's records of a collection (and the seed's; *COLL: anyone's), newest first. */
    List<JsonObject> owned(Ctx c, String coll) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : coll(coll.replace("*", ""))) if (coll.startsWith("*") || !r.has("_u") || s(r, "_u").equals(c.uid)) l.add(r);
        l.sort(Comparator.comparingLong(Backend::made).reversed());
        return l;
    }

    /** F=v&F2=v2: every field as given ($today: on today's date; F!=v: not v). */
    static boolean matches(JsonObject r, String filter) {
        for (String f : filter.split("&")) {
            String v = f.substring(f.indexOf('=') + 1), k = f.substring(0, f.indexOf('='));
            String x = get(r, k.endsWith("!") ? k.substring(0, k.length() - 1) : k);
            if ((v.equals("$today") ? !x.startsWith(now().substring(0, 10)) : !x.equals(v)) != k.endsWith("!")) return false;
        }
        return true;
    }

    /** r's FIELD (f is FIELD[/RECFIELD][&F=v..]) is rec's ID (or RECFIELD, e.g. _u), and r matches the filters. */
    static boolean refers(JsonObject r, String f, JsonObject rec) {
        String[] q = f.split("&", 2), k = q[0].split("/");
        return s(rec, k.length > 1 ? k[1] : "ID").equals(get(r, k[0])) && (q.length < 2 || matches(r, q[1]));
    }

    /**
     * FIELD, or FIELD~COLL.KEY.VAL[&F=v..]: the VALs (joined by ",") of the COLL records (user: the users) that match
     * and whose KEY is in FIELD's comma list (>VAL: only the greatest, e.g. the newest time).
     */
    String val(JsonObject r, String f) {
        if (!f.contains("~")) return get(r, f);
        String[] q = f.substring(f.indexOf('~') + 1).split("&", 2), k = q[0].split("\\.");
        List<String> l = new ArrayList<>();
        for (String id : get(r, f.substring(0, f.indexOf('~'))).split(","))
            for (JsonObject x : recs(k[0]))
                if (!id.trim().isEmpty() && id.trim().equals(get(x, k[1])) && (q.length < 2 || matches(x, q[1]))) l.add(get(x, k[2].replace(">", "")));
        return k[2].startsWith(">") ? l.stream().max(String::compareTo).orElse("") : String.join(",", l);
    }

    /** v is x, or the comma lists v and x share a value. */
    static boolean in(String v, String x) {
        return v.equals(x) || (v.contains(",") || x.contains(",")) && !Collections.disjoint(Arrays.asList(v.split(",")), Arrays.asList(x.split(",")));
    }

    static String digits(String v) {
        return v.replaceAll("\\D", "");
    }

    /** A date y-M-d[...] as the number yyyyMMdd, anything else as its number. */
    static double ord(String v) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2}).*").matcher(v.trim());
        return m.matches() ? toInt(m.group(1), 0) * 10000 + toInt(m.group(2), 0) * 100 + toInt(m.group(3), 0) : num(v);
    }

    /** The sum of the numbers in a value ("65.5", or several joined: "120GyH_ZfG80"). */
    static double num(String v) {
        double n = 0;
        for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?").matcher(v); m.find(); )
            n += Double.parseDouble(m.group());
        return n;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** When the app added a record (0: the seed's), for ordering. */
    static long made(JsonObject r) {
        return r.has("_t") ? r.get("_t").getAsLong() : 0;
    }

    /** A record's (a user's) creation time in epoch milliseconds. */
    static String ms(JsonObject r) {
        return r.has("_ms") ? s(r, "_ms") : millis(first(r, "createtime", "create_time"));
    }

    static String millis(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** Whole days from today to a yyyy-MM-dd date ("" when none). */
    static String days(String date) {
        try {
            long d = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() - new SimpleDateFormat("yyyy-MM-dd").parse(now()).getTime();
            return String.valueOf(Math.round(d / 86400000.0));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** A date (yyyy-MM-dd...) plus months, as yyyy-MM-dd ("" when no date). */
    static String plusMonths(String date, String months) {
        try {
            Calendar d = Calendar.getInstance();
            d.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            d.add(Calendar.MONTH, (int) num(months));
            return new SimpleDateFormat("yyyy-MM-dd").format(d.getTime());
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
