// Stands in for the app's backend: the catalogue of the stand-in server, read with Gson from
// standin-backend-seed.json (field names are the JSON keys).
package stubs.backend;

import com.google.gson.Gson;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Seed {
    static final String RESOURCE = "standin-backend-seed.json";

    long random_seed;
    Settings settings = new Settings();
    PrizeRule prize = new PrizeRule();
    List<Category> card_categories = new ArrayList<>();
    Category diamond_card;
    Special special_card;
    List<VipCard> vip_cards = new ArrayList<>();
    List<Intro> intro_screens = new ArrayList<>();
    List<Network> ad_networks = new ArrayList<>();
    List<Placement> ad_placements = new ArrayList<>();
    List<Placement> banner_placements = new ArrayList<>();
    List<OfferWall> offer_walls = new ArrayList<>();

    static final class Settings {
        int AD_AFTER_EVERY_N_GAMES = 3;
        int deck_size = 3;
        int diamond_unlock_after = 100;
        int diamond_relock_after = 100;
        int vip_unlock_after = 20;
        long coins_per_dollar = 10_000_000L;
        double cash_withdraw_min = 50.0;
        long double_coin_min = 2500;
        long double_coin_max = 15000;
        int double_min_scratches = 12;
        int watch_earn_daily_limit = 10;
        long watch_earn_reward_coins = 500;
        double referral_bonus_cash = 1.0;
    }

    static final class PrizeRule {
        long coin_min;
        long coin_max;
        long coin_step = 1;
        double jackpot_chance;
        double cash_chance;
        double no_win_chance;
        double bonus_coin_chance;
        double[] cash_tiers = {};
    }

    static final class Category {
        int id;
        String name;
        int card_type_id;
        String win_amount;
        String image_path;
        boolean active;
        List<String> symbols = new ArrayList<>();
        PrizeRule prize;
    }

    static final class Special {
        double win_amount;
        PrizeRule prize = new PrizeRule();
    }

    static final class VipCard {
        int id;
        String image_path;
        long risk_coins;
        long win_in_coins;
        int win_in_amount;
        String winning_ods;
        int win_frequency;
        int cards_per_set;
    }

    static final class Intro {
        String name;
        String image;
    }

    static final class Network {
        int id;
        String network_name;
        String android_app_id;
        int banner_impression_time;
    }

    static final class Placement {
        int network_id;
        String placement;
        String placement_type;
        int priority;
        int cap;
    }

    static final class OfferWall {
        String name;
        String appid;
        String placement;
    }

    /** Reads the seed from the test classpath, or from the source tree when run from the checkout. */
    static Seed load() {
        try (InputStream cp = Seed.class.getClassLoader().getResourceAsStream(RESOURCE);
             InputStream in = cp != null ? cp : new FileInputStream("stubs/backend/resources/" + RESOURCE)) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
    }
}
