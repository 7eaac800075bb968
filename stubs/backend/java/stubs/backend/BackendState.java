// Stands in for the app's backend: users, wallets, scratches, VIP purchases and ad logs kept in
// memory, with the rules the app's API follows (networkModule/ApiCallInterface.kt). Every reply is a
// JSON map.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

final class BackendState {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    enum Kind { FREE, DIAMOND, SPECIAL }

    static final class User {
        int id, walletId, totalScratched, diamondLeft, deckPos, scratchesToday, watchedToday;
        String email, name = "", profilePic = "", referralCode, referredBy, deviceId, deviceType, fcmId;
        String paypalEmail, amazonEmail;
        long coins;
        double cash;
        LocalDate day;
    }

    static final class Scratch {
        int id, userId, categoryId;
        Kind kind;
        long coinWin;
        double cashWin;
        String reward;
        List<String> images;
        LocalDate day;
        boolean claimed;
    }

    static final class Purchase {
        int id, userId;
        Seed.VipCard card;
        long coinRisked, winCoins;
        boolean scratched;
        LocalDateTime createdAt, updatedAt;
    }

    static final class AdLog {
        int id, userId, networkId;
        String placement;
        LocalDate day;
        LocalDateTime requestedAt, filledAt, servedAt;
    }

    private final Seed seed;
    private final Seed.Settings cfg;
    private final SecureRandom secure = new SecureRandom();
    private Random random;
    private Clock clock = Clock.systemDefaultZone();
    private String origin = "";
    private int nextId = 1;

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Scratch> scratches = new HashMap<>();
    private final Map<Integer, Purchase> purchases = new LinkedHashMap<>();
    private final Map<Integer, AdLog> adLogs = new HashMap<>();
    private final Map<Integer, Integer> entryLeft = new HashMap<>();
    private final Map<Integer, Integer> winnersLeft = new HashMap<>();
    /** Ad watches, offerwall credits and withdrawals: recorded, never read back by the app. */
    final List<Map<String, Object>> journal = new ArrayList<>();

    BackendState(Seed seed, long randomSeed) {
        this.seed = seed;
        this.cfg = seed.settings;
        this.random = new Random(randomSeed);
        for (Seed.VipCard v : seed.vip_cards) {
            entryLeft.put(v.id, v.cards_per_set);
            winnersLeft.put(v.id, v.win_frequency);
        }
    }

    synchronized void setOrigin(String origin) { this.origin = origin; }
    synchronized void setClock(Clock clock) { this.clock = clock; }
    synchronized void setRandomSeed(long s) { this.random = new Random(s); }

    // ---- helpers -------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> fail(String error) { return obj("success", false, "error", error); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String k) {
        String s = str(o, k);
        try { return s == null ? null : Long.valueOf(s.trim()); }
        catch (NumberFormatException e) { Double d = dbl(o, k); return d == null ? null : d.longValue(); }
    }

    static Double dbl(JsonObject o, String k) {
        try { String s = str(o, k); return s == null ? null : Double.parseDouble(s); }
        catch (NumberFormatException e) { return null; }
    }

    private static double money(double d) { return Math.round(d * 1e6) / 1e6; }

    String url(String path) {
        return path == null || path.contains("://") ? path : origin + "/media/" + path;
    }

    private LocalDate today() { return LocalDate.now(clock); }

    private User roll(User u) {
        if (!today().equals(u.day)) { u.day = today(); u.scratchesToday = 0; u.watchedToday = 0; }
        return u;
    }

    private String randomString(String chars, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(chars.charAt(secure.nextInt(chars.length())));
        return b.toString();
    }

    // ---- login and user ------------------------------------------------------------------

    synchronized User userForToken(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        Integer id = tokens.get(header.substring(7).trim());
        return id == null ? null : roll(users.get(id));
    }

    synchronized Map<String, Object> register(JsonObject b) {
        String email = str(b, "email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) return fail("Invalid email");
        email = email.trim().toLowerCase();
        User u = null;
        for (User x : users.values()) if (x.email.equals(email)) u = x;
        boolean existing = u != null;
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.walletId = nextId++;
            u.email = email;
            u.diamondLeft = cfg.diamond_unlock_after;
            do u.referralCode = randomString(CODE_CHARS, 6); while (byCode(u.referralCode) != null);
            users.put(u.id, u);
        }
        u.deviceId = str(b, "device_id");
        u.deviceType = str(b, "device_type");
        u.fcmId = str(b, "fcm_id");
        String token = randomString("0123456789abcdef", 32);
        tokens.put(token, u.id);
        return obj("success", true, "data", obj("token", token, "is_existing", existing));
    }

    private User byCode(String code) {
        for (User x : users.values()) if (x.referralCode.equalsIgnoreCase(code)) return x;
        return null;
    }

    synchronized Map<String, Object> details(User u) {
        Map<String, Object> wallet = obj("id", u.walletId, "user_id", u.id,
                "coin_balance", (int) Math.min(u.coins, Integer.MAX_VALUE), "cash_balance", u.cash,
                "coins", u.coins, "amazon_email", u.amazonEmail, "paypal_email", u.paypalEmail);
        return obj("success", true, "data", obj("id", u.id, "name", u.name, "email", u.email,
                "referral_code", u.referralCode, "total_card_scratched", String.valueOf(u.totalScratched),
                "watch_earn_today_total_watched", String.valueOf(u.watchedToday),
                "profile_pic", u.profilePic, "diamond_card_scratches_left", u.diamondLeft,
                "diamond_card_locked", u.diamondLeft > 0, "wallet", wallet));
    }

    synchronized Map<String, Object> referredBy(User u, JsonObject b) {
        String code = str(b, "referral_code");
        User ref = code == null ? null : byCode(code.trim());
        if (ref == null || ref == u) return fail("Invalid referral code.");
        if (u.referredBy != null) return fail("Referral code already applied.");
        u.referredBy = ref.referralCode;
        u.cash = money(u.cash + cfg.referral_bonus_cash);
        return obj("success", true, "error", null);
    }

    synchronized Map<String, Object> updateName(User u, JsonObject b) {
        String name = str(b, "name");
        if (name == null || name.trim().isEmpty()) return fail("Name is required");
        u.name = name.trim();
        return obj("success", true);
    }

    synchronized Map<String, Object> setProfilePic(User u, String mediaPath) {
        u.profilePic = url(mediaPath);
        return obj("success", true);
    }

    synchronized Map<String, Object> logout(String header) {
        tokens.remove(header.substring(7).trim());
        return obj("success", true, "data", null);
    }

    synchronized Map<String, Object> intro() {
        List<Object> out = new ArrayList<>();
        for (Seed.Intro i : seed.intro_screens) out.add(obj("name", i.name, "image", url(i.image)));
        return obj("success", true, "data", out);
    }

    synchronized Map<String, Object> appSettings() {
        return obj("success", true, "data", obj("AD_AFTER_EVERY_N_GAMES", cfg.AD_AFTER_EVERY_N_GAMES));
    }

    // ---- free cards, diamond and special cards -------------------------------------------

    private List<Seed.Category> active() {
        List<Seed.Category> out = new ArrayList<>();
        for (Seed.Category c : seed.card_categories) if (c.active) out.add(c);
        return out;
    }

    private Map<String, Object> card(Seed.Category c, boolean locked, int left, int unlockAfter) {
        return obj("id", c.id, "name", c.name, "card_type_id", c.card_type_id, "win_amount", c.win_amount,
                "image_path", url(c.image_path), "locked", locked, "scratches_left", left, "unlock_after", unlockAfter);
    }

    private int deckSize(int n) { return Math.max(2, Math.min(cfg.deck_size, n)); }

    /** The deck bottom→top: the user's next card (rotation pointer) is last, on top. */
    synchronized Map<String, Object> freeCards(User u) {
        List<Seed.Category> a = active();
        List<Object> deck = new ArrayList<>();
        for (int i = deckSize(a.size()) - 1; i >= 0 && !a.isEmpty(); i--)
            deck.add(card(a.get((u.deckPos + i) % a.size()), false, 0, 0));
        return obj("success", true, "data", deck);
    }

    /** The card that goes under the deck once its top card was played. */
    synchronized Map<String, Object> futureCard(User u) {
        List<Seed.Category> a = active();
        Object next = a.isEmpty() ? null : card(a.get((u.deckPos + deckSize(a.size()) - 1) % a.size()), false, 0, 0);
        return obj("success", true, "data", next);
    }

    synchronized Map<String, Object> diamondCards(User u) {
        List<Object> one = new ArrayList<>();
        one.add(card(seed.diamond_card, u.diamondLeft > 0, u.diamondLeft, cfg.diamond_relock_after));
        return obj("success", true, "data", one);
    }

    private long coins(Seed.PrizeRule r) {
        long steps = Math.max(0, (r.coin_max - r.coin_min) / Math.max(1, r.coin_step));
        return r.coin_min + r.coin_step * random.nextInt((int) steps + 1);
    }

    /** Draws coins and/or cash (at most winAmount); a win lists its symbol first. */
    private Scratch draw(Kind kind, User u, Seed.PrizeRule r, double winAmount, List<String> symbols) {
        Scratch s = new Scratch();
        s.id = nextId++;
        s.userId = u.id;
        s.kind = kind;
        s.day = today();
        double roll = random.nextDouble();
        if (roll < r.jackpot_chance) {
            s.reward = "max";
            s.cashWin = winAmount;
        } else if (roll < r.jackpot_chance + r.cash_chance && r.cash_tiers.length > 0) {
            s.reward = "cash";
            s.cashWin = Math.round(winAmount * r.cash_tiers[random.nextInt(r.cash_tiers.length)] * 100) / 100.0;
        } else if (roll < r.jackpot_chance + r.cash_chance + r.no_win_chance) {
            s.reward = "none";
        } else {
            s.reward = "coin";
        }
        if (s.reward.equals("coin") || (s.cashWin > 0 && random.nextDouble() < r.bonus_coin_chance)) s.coinWin = coins(r);
        s.images = new ArrayList<>(symbols);
        if (!s.reward.equals("none") && !symbols.isEmpty()) s.images.add(0, s.images.remove(random.nextInt(symbols.size())));
        scratches.put(s.id, s);
        return s;
    }

    private Map<String, Object> scratchReply(Scratch s, User u) {
        List<Object> images = new ArrayList<>();
        for (String p : s.images) images.add(obj("image_path", url(p)));
        return obj("success", true, "restart_app", false, "data", obj("id", s.id, "coin_win", s.coinWin,
                "cash_win", s.cashWin, "reward", s.reward, "background_images", images,
                "today_scratches", u.scratchesToday, "total_scratches", u.totalScratched));
    }

    synchronized Map<String, Object> requestCard(User u, String category, String cardType) {
        Seed.Category c = null;
        for (Seed.Category x : active())
            if (String.valueOf(x.id).equals(category) && String.valueOf(x.card_type_id).equals(cardType)) c = x;
        if (c == null) return obj("success", false, "restart_app", true, "data", null);
        Scratch s = draw(Kind.FREE, u, seed.prize, Double.parseDouble(c.win_amount), c.symbols);
        s.categoryId = c.id;
        return scratchReply(s, u);
    }

    private Scratch own(User u, int id, Kind kind) {
        Scratch s = scratches.get(id);
        return s != null && s.userId == u.id && s.kind == kind ? s : null;
    }

    synchronized Map<String, Object> claimCard(User u, int id, JsonObject b) {
        Scratch s = own(u, id, Kind.FREE);
        if (s == null) return obj("success", false, "data", false);
        if (s.claimed) return obj("success", true, "data", true);
        Long coin = lng(b, "coin_win");
        Double cash = dbl(b, "cash_win");
        String cat = str(b, "card_cat");
        long c = coin == null ? s.coinWin : coin;
        boolean doubled = c == 2 * s.coinWin && s.coinWin >= cfg.double_coin_min
                && s.coinWin <= cfg.double_coin_max && u.totalScratched >= cfg.double_min_scratches;
        if ((c != s.coinWin && !doubled) || (cash != null && Math.abs(cash - s.cashWin) > 1e-9)
                || (cat != null && !cat.equals(String.valueOf(s.categoryId))))
            return obj("success", false, "data", false);
        s.claimed = true;
        u.coins += c;
        u.cash = money(u.cash + s.cashWin);
        u.totalScratched++;
        u.scratchesToday++;
        u.diamondLeft = Math.max(0, u.diamondLeft - 1);
        u.deckPos++;
        return obj("success", true, "data", true);
    }

    synchronized Map<String, Object> requestDiamond(User u) {
        if (u.diamondLeft > 0) return obj("success", false, "restart_app", false, "data", null);
        for (Scratch s : scratches.values())
            if (s.userId == u.id && s.kind == Kind.DIAMOND && !s.claimed) return scratchReply(s, u);
        Seed.Category d = seed.diamond_card;
        Scratch s = draw(Kind.DIAMOND, u, d.prize, Double.parseDouble(d.win_amount), d.symbols);
        s.categoryId = d.id;
        return scratchReply(s, u);
    }

    /** Credits the diamond prize and re-locks the card; the free-card deck stays as it is. */
    synchronized Map<String, Object> claimDiamond(User u, int id, JsonObject b) {
        Scratch s = own(u, id, Kind.DIAMOND);
        if (s == null) return obj("success", false);
        if (s.claimed) return obj("success", true);
        Long coin = lng(b, "coin_win");
        if (u.diamondLeft > 0 || (coin != null && coin != s.coinWin)) return obj("success", false);
        s.claimed = true;
        u.coins += s.coinWin;
        u.diamondLeft = cfg.diamond_relock_after;
        return obj("success", true);
    }

    /** One special ("come back and win") card per user and day. */
    synchronized Map<String, Object> requestSpecial(User u) {
        Scratch s = null;
        for (Scratch x : scratches.values())
            if (x.userId == u.id && x.kind == Kind.SPECIAL && x.day.equals(today())) s = x;
        if (s != null && s.claimed) return obj("success", false, "data", null, "error", "Come back tomorrow");
        if (s == null) s = draw(Kind.SPECIAL, u, seed.special_card.prize, seed.special_card.win_amount, new ArrayList<String>());
        return obj("success", true, "data", obj("id", s.id, "coin_win", s.coinWin, "cash_win", s.cashWin));
    }

    synchronized Map<String, Object> claimSpecial(User u, int id) {
        Scratch s = own(u, id, Kind.SPECIAL);
        if (s == null) return obj("success", false);
        if (!s.claimed) {
            s.claimed = true;
            u.coins += s.coinWin;
            u.cash = money(u.cash + s.cashWin);
        }
        return obj("success", true);
    }

    // ---- VIP cards -----------------------------------------------------------------------

    private Seed.VipCard vip(int id) {
        for (Seed.VipCard v : seed.vip_cards) if (v.id == id) return v;
        return null;
    }

    /** "Y" until the set is fully reserved or 17:00 on the day after the purchase. */
    private String locked(Purchase p) {
        LocalDateTime opens = p.createdAt.toLocalDate().plusDays(1).atTime(17, 0);
        return entryLeft.get(p.card.id) == 0 || !LocalDateTime.now(clock).isBefore(opens) ? "N" : "Y";
    }

    synchronized Map<String, Object> vipCards(User u) {
        List<Object> cards = new ArrayList<>();
        for (Seed.VipCard v : seed.vip_cards)
            cards.add(obj("id", v.id, "risk_coins", v.risk_coins, "image_path", url(v.image_path),
                    "winning_ods", v.winning_ods, "win_in_coins", v.win_in_coins, "win_in_amount", v.win_in_amount,
                    "win_frequency", v.win_frequency, "entry_left", entryLeft.get(v.id), "cards_per_set", v.cards_per_set));
        return obj("success", true, "data", obj("is_locked", u.totalScratched < cfg.vip_unlock_after, "cards", cards));
    }

    synchronized Map<String, Object> purchase(User u, JsonObject b) {
        Long id = lng(b, "card_id");
        Seed.VipCard v = id == null ? null : vip(id.intValue());
        if (v == null) return fail("Card not found");
        if (u.totalScratched < cfg.vip_unlock_after) return fail("Locked");
        int left = entryLeft.get(v.id);
        if (left <= 0) return fail("Sold out");
        if (u.coins < v.risk_coins) return fail("Insufficient coin balance");
        int winners = winnersLeft.get(v.id);
        boolean win = random.nextInt(left) < winners;
        entryLeft.put(v.id, left - 1);
        winnersLeft.put(v.id, win ? winners - 1 : winners);
        u.coins -= v.risk_coins;
        Purchase p = new Purchase();
        p.id = nextId++;
        p.userId = u.id;
        p.card = v;
        p.coinRisked = v.risk_coins;
        p.winCoins = win ? v.win_in_coins : 0;
        p.createdAt = p.updatedAt = LocalDateTime.now(clock);
        purchases.put(p.id, p);
        return obj("success", true, "error", null);
    }

    synchronized Map<String, Object> purchased(User u) {
        List<Object> out = new ArrayList<>();
        for (Purchase p : purchases.values())
            if (p.userId == u.id && !p.scratched)
                out.add(obj("id", p.id, "user_id", u.id, "vcard_id", p.card.id, "locked", locked(p), "scratched", "N",
                        "win_coins", p.winCoins, "coin_risked", p.coinRisked, "entry_left", entryLeft.get(p.card.id),
                        "vipcard", obj("id", p.card.id, "image_path", url(p.card.image_path),
                                "win_in_amount", p.card.win_in_amount, "risk_coins", p.card.risk_coins)));
        return obj("success", true, "data", out);
    }

    private Purchase playable(User u, int id) {
        Purchase p = purchases.get(id);
        return p != null && p.userId == u.id && locked(p).equals("N") ? p : null;
    }

    synchronized Map<String, Object> vipReveal(User u, int id) {
        Purchase p = playable(u, id);
        if (p == null || p.scratched) return obj("success", false, "restart_app", false, "data", null);
        return obj("success", true, "restart_app", false, "data", obj("user_id", u.id, "id", p.id,
                "vcard_id", p.card.id, "scratched", "N", "coin_risked", p.coinRisked, "win_coins", p.winCoins,
                "locked", "N", "created_at", STAMP.format(p.createdAt), "updated_at", STAMP.format(p.updatedAt)));
    }

    synchronized Map<String, Object> vipComplete(User u, int id) {
        Purchase p = playable(u, id);
        if (p == null) return obj("success", false);
        if (!p.scratched) {
            p.scratched = true;
            p.updatedAt = LocalDateTime.now(clock);
            u.coins += p.winCoins;
        }
        return obj("success", true);
    }

    // ---- ads -----------------------------------------------------------------------------

    /** The placements by priority; a placement is available while today's served ads stay under its cap. */
    synchronized Map<String, Object> ads(User u, boolean banner) {
        List<Seed.Placement> list = new ArrayList<>(banner ? seed.banner_placements : seed.ad_placements);
        list.sort(Comparator.comparingInt(p -> p.priority));
        List<Object> out = new ArrayList<>();
        for (Seed.Placement p : list) {
            Seed.Network n = null;
            for (Seed.Network x : seed.ad_networks) if (x.id == p.network_id) n = x;
            int served = 0;
            for (AdLog l : adLogs.values())
                if (l.userId == u.id && l.networkId == p.network_id && p.placement.equals(l.placement)
                        && l.servedAt != null && l.day.equals(today())) served++;
            out.add(obj("ads_network_id", p.network_id, "placement", p.placement, "placement_type", p.placement_type,
                    "priority", p.priority, "cap_limit_available", served < p.cap, "network", n == null ? null
                            : obj("id", n.id, "network_name", n.network_name, "android_app_id", n.android_app_id,
                            "banner_impression_time", n.banner_impression_time)));
        }
        return obj("success", true, "data", out);
    }

    synchronized Map<String, Object> adRequestLog(User u, JsonObject b) {
        Long net = lng(b, "network_id");
        if (net == null) return fail("network_id is required");
        AdLog l = new AdLog();
        l.id = nextId++;
        l.userId = u.id;
        l.networkId = net.intValue();
        l.placement = str(b, "placement");
        l.day = today();
        l.requestedAt = LocalDateTime.now(clock);
        adLogs.put(l.id, l);
        return obj("success", true, "data", obj("request_id", l.id));
    }

    synchronized Map<String, Object> adLogMark(User u, int id, boolean served) {
        AdLog l = adLogs.get(id);
        if (l == null || l.userId != u.id) return obj("success", false);
        if (served && l.servedAt == null) l.servedAt = LocalDateTime.now(clock);
        if (!served && l.filledAt == null) l.filledAt = LocalDateTime.now(clock);
        return obj("success", true);
    }

    synchronized Map<String, Object> userWatchedAd(User u, JsonObject b) {
        if (lng(b, "network_id") == null) return obj("success", false, "data", null);
        journal.add(obj("what", "ad_watched", "user_id", u.id, "network_id", lng(b, "network_id"), "ad_type",
                str(b, "ad_type"), "watched", str(b, "watched"), "ad_reference", str(b, "ad_reference")));
        return obj("success", true, "data", null);
    }

    synchronized Map<String, Object> earnWatched(User u, JsonObject b) {
        if (u.watchedToday >= cfg.watch_earn_daily_limit)
            return obj("success", false, "data", "You have watched " + cfg.watch_earn_daily_limit
                    + " videos today. Come back tomorrow.");
        u.watchedToday++;
        u.coins += cfg.watch_earn_reward_coins;
        journal.add(obj("what", "watch_earn", "user_id", u.id, "type", str(b, "type")));
        return obj("success", true, "data", "You earned " + cfg.watch_earn_reward_coins + " coins.");
    }

    synchronized Map<String, Object> offerWalls() {
        List<Object> out = new ArrayList<>();
        for (Seed.OfferWall w : seed.offer_walls) out.add(obj("name", w.name, "appid", w.appid, "placement", w.placement));
        return obj("success", true, "data", out);
    }

    synchronized Map<String, Object> offerWallReward(User u, JsonObject b) {
        Long coins = lng(b, "coins");
        if (coins == null || coins <= 0) return fail("coins must be more than 0");
        u.coins += coins;
        journal.add(obj("what", "offerwall", "user_id", u.id, "offerwall", str(b, "offerwall"), "coins", coins));
        return obj("success", true);
    }

    // ---- wallet and cash-out ----------------------------------------------------------------

    private static String method(JsonObject b) {
        String m = str(b, "payment_method");
        return "paypal".equalsIgnoreCase(m) || "amazon".equalsIgnoreCase(m) ? m.toLowerCase() : null;
    }

    synchronized Map<String, Object> addPaymentDetails(User u, JsonObject b) {
        String m = method(b), email = str(b, "email");
        if (m == null) return fail("payment_method must be paypal or amazon");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) return fail("Invalid email");
        if (m.equals("paypal")) u.paypalEmail = email.trim(); else u.amazonEmail = email.trim();
        return obj("success", true);
    }

    private Map<String, Object> withdrawal(User u, String m, double amount, long coins) {
        journal.add(obj("what", "withdrawal", "user_id", u.id, "amount", amount, "coins", coins, "method", m,
                "email", m.equals("paypal") ? u.paypalEmail : u.amazonEmail, "status", "pending"));
        return obj("success", true);
    }

    synchronized Map<String, Object> requestCashPayment(User u, JsonObject b) {
        String m = method(b);
        Double amount = dbl(b, "amount");
        if (m == null) return fail("payment_method must be paypal or amazon");
        if (amount == null || amount < cfg.cash_withdraw_min) return fail("Minimum withdrawal limit is $"
                + java.math.BigDecimal.valueOf(cfg.cash_withdraw_min).stripTrailingZeros().toPlainString());
        if (amount > u.cash + 1e-9) return fail("Insufficient Balance");
        if ((m.equals("paypal") ? u.paypalEmail : u.amazonEmail) == null) return fail("Add your " + m + " email first");
        u.cash = money(u.cash - amount);
        return withdrawal(u, m, amount, 0);
    }

    /** Cash-out paid from coins: the dollar amount is taken as coins at the seed's rate. */
    synchronized Map<String, Object> requestCoinCashPayment(User u, JsonObject b) {
        String m = method(b);
        Double amount = dbl(b, "amount");
        if (m == null) return fail("payment_method must be paypal or amazon");
        if (amount == null || amount <= 0) return fail("Invalid amount");
        long coins = Math.round(amount * cfg.coins_per_dollar);
        if (coins > u.coins) return fail("Insufficient coin balance");
        if ((m.equals("paypal") ? u.paypalEmail : u.amazonEmail) == null) return fail("Add your " + m + " email first");
        u.coins -= coins;
        return withdrawal(u, m, amount, coins);
    }

    synchronized Map<String, Object> convertCoins(User u, JsonObject b) {
        Long coins = lng(b, "coins");
        if (coins == null || coins <= 0 || coins > u.coins) return fail("Invalid coin amount");
        u.coins -= coins;
        u.cash = money(u.cash + (double) coins / cfg.coins_per_dollar);
        return obj("success", true);
    }
}
