// Replacement of the app's backend for this machine (not the real server): the endpoints under
// /app/v0_1/api/ and the state they keep for the run (users, guest tokens, sessions, adverts,
// comments, wishlists, push ids), in memory. Keys are those of the app's models in
// com.cyvalia.stallion.services.model. Every reply is a JSON object; a refusal is
// {"status": false, "message": "..."}.
package stallionbackend;

import java.awt.Color;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {

    /** Name of the session cookie set at login and registration. */
    static final String SESSION_COOKIE = "PHPSESSID";
    static final String LOGIN_FIRST = "Please login to continue";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    /** Stables share the id space of hourse_detail_by_id.php and wishlist.php with the horses. */
    private static final int FIRST_STABLE_ID = 1001;
    /** The keys of AddHorseModel that an advert keeps (plus the discipline and withers picks). */
    private static final String[] ADVERT_KEYS = {"name", "price", "description", "negotiable", "contact_through",
            "mobile_code", "mobile_number", "whatsapp_number", "gender_id", "gender", "breed_id", "breed",
            "height_id", "height", "age_id", "age", "colour_id", "colour", "city_id", "city_name", "address",
            "latitude", "longitude", "discipline_id", "discipline", "withers"};

    static final class Request {
        final String method;
        final String endpoint;
        final Map<String, String> query;
        final Map<String, Object> body;
        final String token;
        final String cookie;
        final String language;

        Request(String method, String endpoint, Map<String, String> query, Map<String, Object> body,
                String token, String cookie, String language) {
            this.method = method;
            this.endpoint = endpoint;
            this.query = query;
            this.body = body;
            this.token = token;
            this.cookie = cookie;
            this.language = language;
        }

        /** A value from the body, else from the query string; null when absent or JSON null. */
        String get(String key) {
            Object value = body.get(key);
            if (value == null) {
                return query.get(key);
            }
            return value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : value.toString();
        }
    }

    static final class Reply {
        final Map<String, Object> body;
        final String cookie;

        Reply(Map<String, Object> body, String cookie) {
            this.body = body;
            this.cookie = cookie;
        }
    }

    private static final class User {
        String id, fullName, email, phone, countryCode, password, profileImage, address;
        String cityId, cityName, countryName, latitude, longitude;
        final List<String> pushIds = new ArrayList<>();
        /** Hearted horse and stable ids, in the order they were added. */
        final Set<String> wishlist = new LinkedHashSet<>();
    }

    private static final class Photo {
        final String id, url;

        Photo(String id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    private static final class Horse {
        String id, ownerId, createdOn, video, docFront, docBack;
        final Map<String, String> fields = new HashMap<>();
        final List<Photo> photos = new ArrayList<>();
        int views;
    }

    private static final class Comment {
        String horseId, userId, text, createdOn;
    }

    private final Backend backend;
    private final Map<String, Object> data;
    private final List<Map<String, Object>> cities = new ArrayList<>();
    private final List<Map<String, Object>> stables = new ArrayList<>();
    private final String currency;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();
    /** Guest tokens handed out by guest_user_creation.php, with the user signed in through each (or ""). */
    private final Map<String, String> tokens = new HashMap<>();
    /** Session id of the cookie -> user id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Push registration ids of guests, by token. */
    private final Map<String, String> guestPushIds = new HashMap<>();
    private final Map<String, Horse> horses = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private int nextUserId = 1, nextHorseId = 1, nextPhotoId = 1;

    @SuppressWarnings("unchecked")
    Api(Map<String, Object> data, Backend backend) throws IOException {
        this.data = data;
        this.backend = backend;
        this.currency = String.valueOf(data.getOrDefault("currency", "SAR"));
        int id = 1;
        for (Object city : (List<Object>) data.get("cities")) {
            Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) city);
            c.put("id", String.valueOf(id++));
            cities.add(c);
        }
        id = FIRST_STABLE_ID;
        Color[] colours = {new Color(0x8D, 0x6E, 0x63), new Color(0x55, 0x8B, 0x2F), new Color(0x45, 0x5A, 0x64),
                new Color(0xA1, 0x88, 0x7F)};
        for (Object stable : (List<Object>) data.get("stables")) {
            Map<String, Object> s = new LinkedHashMap<>((Map<String, Object>) stable);
            s.put("id", String.valueOf(id));
            s.put("image", backend.keep("stables/" + id + ".png", Backend.png(colours[(id - FIRST_STABLE_ID) % colours.length], false)));
            stables.add(s);
            id++;
        }
    }

    synchronized Reply handle(Request r) {
        switch (r.endpoint) {
            case "guest_user_creation.php": return reply(guestUserCreation(r));
            case "check_mobile.php": return reply(checkMobile(r));
            case "login.php": return login(r);
            case "registration.php": return registration(r);
            case "get_profile.php": return reply(profile(r));
            case "logout.php": return reply(logout(r));
            case "change_password.php": return reply(changePassword(r));
            case "push.php": return reply(push(r));
            case "utility.php": return reply(copy("support"));
            case "client_bank_detail.php": return reply(copy("bank"));
            case "filter_dropdown_list.php": return reply(dropDownLists());
            case "check_city_by_latlong.php": return reply(checkCity(r));
            case "home_page.php": return reply(homePage(r));
            case "horse_list.php": return reply(horseList(r));
            case "search.php": return reply(search(r));
            case "my_horse_list.php": return reply(myHorseList(r));
            case "my_horse_detail.php": return reply(myHorseDetail(r));
            case "hourse_detail_by_id.php": return reply(horseDetailById(r));
            case "my_horse_insert.php": return reply(saveAdvert(r, false));
            case "my_horse_update.php": return reply(saveAdvert(r, true));
            case "my_horse_delete.php": return reply(deleteAdvert(r));
            case "delete_horse_image.php": return reply(deleteImage(r));
            case "stable_list.php": return reply(stableList(r));
            case "wishlist.php": return reply(wishlist(r));
            case "comment_list.php": return reply(commentList(r));
            case "give_comment.php": return reply(giveComment(r));
            default: return reply(status(false, "Unknown endpoint " + r.endpoint));
        }
    }

    // ------------------------------------------------------------------------------ users

    private Map<String, Object> guestUserCreation(Request r) {
        String token = newSecret();
        tokens.put(token, "");
        return status(true, "Guest user created", token);
    }

    private Map<String, Object> checkMobile(Request r) {
        User user = userByPhone(r.get("mobile_number"), r.get("country_code"));
        if (user != null) {
            return status(true, "This mobile number is already registered", "0");
        }
        return status(false, "This mobile number is not registered", "1");
    }

    /**
     * With a password (md5, as LoginWithMobileNumberActivity sends it) the password must match;
     * without one the number alone signs in, as OtpActivity sends it once the phone check passed.
     */
    private Reply login(Request r) {
        String phone = r.get("mobile_number");
        String password = r.get("password");
        if (isEmpty(phone)) {
            return reply(status(false, "Please enter your mobile number"));
        }
        User user = userByPhone(phone, isEmpty(password) ? r.get("country_code") : null);
        if (isEmpty(password)) {
            if (user == null) {
                return reply(status(false, "This mobile number is not registered. Do you want to register?"));
            }
        } else if (user == null || !password.equalsIgnoreCase(user.password)) {
            return reply(status(false, "Invalid mobile number or password"));
        }
        return signIn(user, r, "Login successful");
    }

    private Reply registration(Request r) {
        String name = r.get("full_name"), email = r.get("email"), phone = r.get("mobile_number");
        String password = r.get("password");
        if (isEmpty(name) || isEmpty(phone) || isEmpty(password)) {
            return reply(status(false, "Please fill all mandatory details"));
        }
        if (!isEmpty(email) && !EMAIL.matcher(email).matches()) {
            return reply(status(false, "Please enter a valid email"));
        }
        if (userByPhone(phone, null) != null) {
            return reply(status(false, "This mobile number is already registered"));
        }
        if (!isEmpty(email)) {
            for (User other : users.values()) {
                if (email.equalsIgnoreCase(other.email)) {
                    return reply(status(false, "This email is already registered"));
                }
            }
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.fullName = name;
        user.email = email;
        user.phone = digits(phone);
        user.countryCode = r.get("country_code");
        user.password = password.toLowerCase(Locale.ROOT);
        user.profileImage = r.get("profile_image");
        user.countryName = String.valueOf(data.get("country"));
        users.put(user.id, user);
        return signIn(user, r, "Your account has been created successfully");
    }

    /** Opens a session (the cookie) and ties the request's guest token to the user. */
    private Reply signIn(User user, Request r, String message) {
        String session = newSecret();
        sessions.put(session, user.id);
        if (!isEmpty(r.token)) {
            tokens.put(r.token, user.id);
        }
        return new Reply(status(true, message), SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
    }

    /** GET reads the profile; POST with a body changes the fields it carries, then reads it. */
    private Map<String, Object> profile(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        if (r.method.equals("POST") && !r.body.isEmpty()) {
            String email = r.get("email");
            if (email != null && !email.isEmpty() && !EMAIL.matcher(email).matches()) {
                return status(false, "Please enter a valid email");
            }
            if (r.body.containsKey("full_name") && isEmpty(r.get("full_name"))) {
                return status(false, "Please enter your name");
            }
            if (r.body.containsKey("full_name")) user.fullName = r.get("full_name");
            if (r.body.containsKey("email")) user.email = email;
            if (r.body.containsKey("profile_image")) user.profileImage = r.get("profile_image");
            if (r.body.containsKey("address")) user.address = r.get("address");
            if (r.body.containsKey("latitude")) user.latitude = r.get("latitude");
            if (r.body.containsKey("longitude")) user.longitude = r.get("longitude");
            if (r.body.containsKey("country_name")) user.countryName = r.get("country_name");
            if (r.body.containsKey("city_id")) {
                user.cityId = r.get("city_id");
                Map<String, Object> city = byId(cities, user.cityId);
                user.cityName = city != null ? (String) city.get("name") : r.get("city_name");
            } else if (r.body.containsKey("city_name")) {
                user.cityName = r.get("city_name");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("full_name", user.fullName);
        m.put("email", user.email);
        m.put("mobile_number", user.phone);
        m.put("country_code", user.countryCode);
        m.put("profile_image", user.profileImage);
        m.put("address", user.address);
        m.put("city_id", user.cityId);
        m.put("city_name", user.cityName);
        m.put("country_name", user.countryName);
        return m;
    }

    private Map<String, Object> logout(Request r) {
        String session = sessionId(r);
        if (session != null) {
            sessions.remove(session);
        }
        if (!isEmpty(r.token) && tokens.containsKey(r.token)) {
            tokens.put(r.token, "");
        }
        return status(true, "You have been logged out");
    }

    private Map<String, Object> changePassword(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        String old = r.get("password"), fresh = r.get("new_password");
        if (isEmpty(old) || isEmpty(fresh)) {
            return status(false, "Please fill all mandatory details");
        }
        if (!old.equalsIgnoreCase(user.password)) {
            return status(false, "Your old password is incorrect");
        }
        user.password = fresh.toLowerCase(Locale.ROOT);
        // ChangePasswordActivity takes extra "1" as the sign of success.
        return status(true, "Your password has been changed. Please login again", "1");
    }

    private Map<String, Object> push(Request r) {
        String id = r.get("registration_id");
        if (isEmpty(id)) {
            return status(false, "No registration id");
        }
        User user = currentUser(r);
        if (user != null) {
            if (!user.pushIds.contains(id)) {
                user.pushIds.add(id);
            }
        } else if (!isEmpty(r.token)) {
            guestPushIds.put(r.token, id);
        } else {
            return status(false, LOGIN_FIRST);
        }
        return status(true, "Push id saved");
    }

    // ------------------------------------------------------------------------------ own data

    @SuppressWarnings("unchecked")
    private Map<String, Object> copy(String key) {
        return new LinkedHashMap<>((Map<String, Object>) data.get(key));
    }

    /** Items {"id", "title"} of a list of names in data.json; ids count from 1. */
    @SuppressWarnings("unchecked")
    private List<Object> titles(String key) {
        List<Object> list = new ArrayList<>();
        int id = 1;
        for (Object name : (List<Object>) data.get(key)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(id++));
            m.put("title", name);
            list.add(m);
        }
        return list;
    }

    private List<Object> cityTitles() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> city : cities) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", city.get("id"));
            m.put("title", city.get("name"));
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> dropDownLists() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("breed", titles("breeds"));
        m.put("withers", titles("withers"));
        m.put("colour", titles("colours"));
        m.put("gender", titles("genders"));
        m.put("discipline", titles("disciplines"));
        m.put("age", titles("ages"));
        m.put("Height", titles("heights"));
        m.put("city", cityTitles());
        return m;
    }

    @SuppressWarnings("unchecked")
    private String titleOf(String listKey, String id) {
        try {
            List<Object> list = (List<Object>) data.get(listKey);
            return String.valueOf(list.get(Integer.parseInt(id.trim()) - 1));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------------------ places

    /** Nearest city to a point and its distance in km, or null without a valid point. */
    private Object[] nearestCity(String latitude, String longitude) {
        double lat, lng;
        try {
            lat = Double.parseDouble(latitude.trim());
            lng = Double.parseDouble(longitude.trim());
        } catch (RuntimeException e) {
            return null;
        }
        Map<String, Object> best = null;
        double bestKm = Double.MAX_VALUE;
        for (Map<String, Object> city : cities) {
            double km = distanceKm(lat, lng, ((Number) city.get("latitude")).doubleValue(),
                    ((Number) city.get("longitude")).doubleValue());
            if (km < bestKm) {
                bestKm = km;
                best = city;
            }
        }
        return best == null ? null : new Object[]{best, bestKm, lat, lng};
    }

    private double radiusKm() {
        return ((Number) data.getOrDefault("city_radius_km", 50L)).doubleValue();
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Accepted: CheckLocationModel's keys (no "status"); refused: a status false. */
    private Map<String, Object> checkCity(Request r) {
        Object[] near = nearestCity(String.valueOf(r.get("latitude")), String.valueOf(r.get("longitude")));
        if (near == null) {
            return status(false, "Please choose a location on the map");
        }
        if ((Double) near[1] > radiusKm()) {
            return status(false, "Sorry, we do not serve this location yet. Please choose a place near one of our cities");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latitude", r.get("latitude"));
        m.put("longitude", r.get("longitude"));
        return m;
    }

    /** The geocoding answer in the shape of LocationApiModel (Google's reverse geocoding). */
    @SuppressWarnings("unchecked")
    Map<String, Object> geocode(Map<String, String> query) {
        // Unlike Google's reverse geocoding, which describes the point itself, this gives at most
        // one result, built from the nearest city in data.json. That result has a locality
        // component only within the city radius and always has a country component. Its formatted
        // address is "City, Country" within 3 km; otherwise it is a distance and direction such as
        // "12 km northeast of City, Country".
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> results = new ArrayList<>();
        String[] latLng = String.valueOf(query.get("latlng")).split(",");
        Object[] near = latLng.length == 2 ? nearestCity(latLng[0], latLng[1]) : null;
        if (near != null) {
            Map<String, Object> city = (Map<String, Object>) near[0];
            double km = (Double) near[1];
            String country = String.valueOf(data.get("country"));
            String cityName = (String) city.get("name");
            List<Object> components = new ArrayList<>();
            String formatted;
            if (km <= radiusKm()) {
                components.add(component(cityName, "locality"));
                formatted = km < 3 ? cityName + ", " + country
                        : String.format(Locale.ROOT, "%.0f km %s of %s, %s", km,
                        direction((Double) near[2], (Double) near[3], city), cityName, country);
            } else {
                formatted = String.format(Locale.ROOT, "%.0f km %s of %s, %s", km,
                        direction((Double) near[2], (Double) near[3], city), cityName, country);
            }
            components.add(component(country, "country"));
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("lat", near[2]);
            location.put("lng", near[3]);
            Map<String, Object> geometry = new LinkedHashMap<>();
            geometry.put("location", location);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("formatted_address", formatted);
            result.put("address_components", components);
            result.put("geometry", geometry);
            results.add(result);
        }
        m.put("results", results);
        // Google answers ZERO_RESULTS when a valid point has no address, but this method never
        // does. A malformed latlng and an empty city list both give INVALID_REQUEST here, and any
        // valid point with at least one city gives OK.
        m.put("status", results.isEmpty() ? "INVALID_REQUEST" : "OK");
        return m;
    }

    private static Map<String, Object> component(String name, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("long_name", name);
        m.put("short_name", name);
        m.put("types", List.of(type));
        return m;
    }

    private static String direction(double lat, double lng, Map<String, Object> city) {
        double dLat = lat - ((Number) city.get("latitude")).doubleValue();
        double dLng = lng - ((Number) city.get("longitude")).doubleValue();
        String ns = Math.abs(dLat) > Math.abs(dLng) / 2 ? (dLat > 0 ? "north" : "south") : "";
        String ew = Math.abs(dLng) > Math.abs(dLat) / 2 ? (dLng > 0 ? "east" : "west") : "";
        return ns + ew;
    }

    // ------------------------------------------------------------------------------ adverts

    private Map<String, Object> saveAdvert(Request r, boolean update) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        Horse horse;
        if (update) {
            horse = horses.get(r.get("id"));
            if (horse == null || !horse.ownerId.equals(user.id)) {
                return status(false, "Advert not found");
            }
        } else {
            horse = new Horse();
            horse.ownerId = user.id;
        }
        String name = update && !r.body.containsKey("name") ? horse.fields.get("name") : r.get("name");
        String price = update && !r.body.containsKey("price") ? horse.fields.get("price") : r.get("price");
        if (isEmpty(name) || isEmpty(price)) {
            return status(false, "Please fill all mandatory details");
        }
        if (!NUMBER.matcher(price.trim()).matches()) {
            return status(false, "Please enter a valid price");
        }
        for (String key : ADVERT_KEYS) {
            if (r.body.containsKey(key)) {
                horse.fields.put(key, r.get(key));
            }
        }
        fillName(horse, "breed", "breeds");
        fillName(horse, "gender", "genders");
        fillName(horse, "height", "heights");
        fillName(horse, "age", "ages");
        fillName(horse, "colour", "colours");
        if (!isEmpty(horse.fields.get("city_id"))) {
            Map<String, Object> city = byId(cities, horse.fields.get("city_id"));
            if (city != null) {
                horse.fields.put("city_name", (String) city.get("name"));
            }
        }
        if (!isEmpty(r.get("doc_front"))) horse.docFront = r.get("doc_front");
        if (!isEmpty(r.get("doc_back"))) horse.docBack = r.get("doc_back");
        for (String url : urls(r.body.get("gallery"))) {
            boolean known = false;
            for (Photo photo : horse.photos) {
                known |= photo.url.equals(url);
            }
            if (!known) {
                horse.photos.add(new Photo(String.valueOf(nextPhotoId++), url));
            }
        }
        List<String> videos = urls(r.body.get("video"));
        if (!videos.isEmpty()) {
            horse.video = videos.get(videos.size() - 1);
        }
        if (!update) {
            if (horse.photos.isEmpty()) {
                return status(false, "Please add at least one photo");
            }
            horse.id = String.valueOf(nextHorseId++);
            horse.createdOn = now();
            horses.put(horse.id, horse);
            return status(true, "Your advert has been posted successfully", horse.id);
        }
        return status(true, "Your advert has been updated successfully", horse.id);
    }

    /** Sets a pick's name from its id (e.g. breed from breed_id) when the body gave only the id. */
    private void fillName(Horse horse, String key, String listKey) {
        String id = horse.fields.get(key + "_id");
        if (!isEmpty(id) && isEmpty(horse.fields.get(key))) {
            String title = titleOf(listKey, id);
            if (title != null) {
                horse.fields.put(key, title);
            }
        }
    }

    /** The http(s) strings of an array of objects such as [{"extra": url}] or [{"image": url}]. */
    private static List<String> urls(Object array) {
        List<String> list = new ArrayList<>();
        if (array instanceof List) {
            for (Object item : (List<?>) array) {
                if (item instanceof Map) {
                    for (Object value : ((Map<?, ?>) item).values()) {
                        if (value instanceof String && ((String) value).startsWith("http")) {
                            list.add((String) value);
                            break;
                        }
                    }
                } else if (item instanceof String && ((String) item).startsWith("http")) {
                    list.add((String) item);
                }
            }
        }
        return list;
    }

    private Map<String, Object> deleteAdvert(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        Horse horse = horses.get(r.get("id"));
        if (horse == null || !horse.ownerId.equals(user.id)) {
            return status(false, "Advert not found");
        }
        horses.remove(horse.id);
        comments.removeIf(c -> c.horseId.equals(horse.id));
        for (User u : users.values()) {
            u.wishlist.remove(horse.id);
        }
        return status(true, "Your advert has been deleted");
    }

    private Map<String, Object> deleteImage(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        String id = r.get("id");
        for (Horse horse : horses.values()) {
            if (horse.ownerId.equals(user.id) && horse.photos.removeIf(p -> p.id.equals(id))) {
                return status(true, "The photo has been deleted");
            }
        }
        return status(false, "Photo not found");
    }

    /** A horse as HomeHorseModel reads it (lists, related, latest). */
    private Map<String, Object> horseItem(Horse horse) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", horse.id);
        m.put("breed", horse.fields.get("breed"));
        m.put("price", horse.fields.get("price"));
        m.put("currency", currency);
        m.put("height", horse.fields.get("height"));
        m.put("colour", horse.fields.get("colour"));
        m.put("age", horse.fields.get("age"));
        m.put("city_name", horse.fields.get("city_name"));
        m.put("image", horse.photos.isEmpty() ? null : horse.photos.get(0).url);
        m.put("created_on", horse.createdOn);
        m.put("wishlist_count", String.valueOf(wishCount(horse.id)));
        m.put("viewed", String.valueOf(horse.views));
        return m;
    }

    private static Map<String, Object> galleryItem(String id, String kind, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", kind);
        m.put("extra", url);
        return m;
    }

    /**
     * A horse as HorseDetailModel reads it. Photos are gallery entries named "1"; withVideoInGallery
     * adds the video as an entry named "2" (DetailsByIdActivity looks for it there), and "video"
     * holds it as a VideoModel entry (DetailsActivity and the edit screens read its "extra").
     */
    private Map<String, Object> horseDetail(Horse horse, User viewer, boolean withVideoInGallery) {
        User owner = users.get(horse.ownerId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", horse.id);
        m.put("name", horse.fields.get("name"));
        m.put("full_name", owner != null ? owner.fullName : null);
        m.put("currency", currency);
        for (String key : ADVERT_KEYS) {
            if (!key.equals("name") && !key.endsWith("_id") || key.equals("gender_id") || key.equals("discipline_id")) {
                m.put(key, horse.fields.get(key));
            }
        }
        m.put("comments", String.valueOf(comments.stream().filter(c -> c.horseId.equals(horse.id)).count()));
        m.put("doc_front", horse.docFront);
        m.put("doc_back", horse.docBack);
        m.put("ad_status", "1");
        m.put("created_on", horse.createdOn);
        m.put("viewed", String.valueOf(horse.views));
        m.put("wishlist_count", String.valueOf(wishCount(horse.id)));
        m.put("wishlist", viewer != null && viewer.wishlist.contains(horse.id));
        List<Object> gallery = new ArrayList<>();
        for (Photo photo : horse.photos) {
            gallery.add(galleryItem(photo.id, "1", photo.url));
        }
        List<Object> video = new ArrayList<>();
        if (horse.video != null) {
            if (withVideoInGallery) {
                gallery.add(galleryItem("video" + horse.id, "2", horse.video));
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", horse.id);
            v.put("image", horse.video);
            v.put("extra", horse.video);
            video.add(v);
        }
        m.put("gallery", gallery);
        m.put("video", video);
        return m;
    }

    /** A stable in the shape of HorseDetailModel, for the stable's "view" (it opens the horse details). */
    private Map<String, Object> stableDetail(Map<String, Object> stable, User viewer) {
        String id = (String) stable.get("id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", stable.get("name"));
        m.put("full_name", stable.get("name"));
        m.put("description", stable.get("description"));
        m.put("city_name", stable.get("city"));
        m.put("address", stable.get("address"));
        m.put("latitude", String.valueOf(stable.get("latitude")));
        m.put("longitude", String.valueOf(stable.get("longitude")));
        m.put("mobile_number", stable.get("phone"));
        m.put("contact_through", "1");
        m.put("ad_status", "1");
        m.put("wishlist_count", String.valueOf(wishCount(id)));
        m.put("wishlist", viewer != null && viewer.wishlist.contains(id));
        m.put("gallery", List.of(galleryItem(id, "1", (String) stable.get("image"))));
        m.put("video", List.of());
        return m;
    }

    private Map<String, Object> stableItem(Map<String, Object> stable) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", stable.get("id"));
        m.put("title", stable.get("name"));
        m.put("city_name", stable.get("city"));
        m.put("image", stable.get("image"));
        return m;
    }

    private int wishCount(String id) {
        int count = 0;
        for (User u : users.values()) {
            if (u.wishlist.contains(id)) {
                count++;
            }
        }
        return count;
    }

    /** Horses newest first. */
    private List<Horse> newestHorses() {
        List<Horse> list = new ArrayList<>(horses.values());
        Collections.reverse(list);
        return list;
    }

    private Map<String, Object> homePage(Request r) {
        List<Object> horseItems = new ArrayList<>();
        for (Horse horse : newestHorses()) {
            if (horseItems.size() < 20) {
                horseItems.add(horseItem(horse));
            }
        }
        List<Object> stableItems = new ArrayList<>();
        for (Map<String, Object> stable : stables) {
            stableItems.add(stableItem(stable));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("horse", horseItems);
        m.put("stable", stableItems);
        m.put("Breed", titles("breeds"));
        m.put("Discipline", titles("disciplines"));
        m.put("city", cityTitles());
        return m;
    }

    /** Paging: index is the page (from 0), size the page length. */
    private static <T> List<T> page(List<T> all, String index, String size) {
        int i = parseInt(index, 0), s = parseInt(size, 20);
        if (s <= 0) {
            s = 20;
        }
        int from = Math.max(0, i) * s;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + s)));
    }

    private Map<String, Object> listReply(List<Horse> matching, String index, String size) {
        List<Object> items = new ArrayList<>();
        for (Horse horse : page(matching, index, size)) {
            items.add(horseItem(horse));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response", items);
        m.put("count", String.valueOf(matching.size()));
        return m;
    }

    /** The filters that HorseListPostModel sends. Heights and ages compare by their number. */
    private Map<String, Object> horseList(Request r) {
        String breedId = r.get("breed_id"), breed = r.get("breed"), cityId = r.get("city_id");
        String city = r.get("city"), disciplineId = r.get("discipline_id"), discipline = r.get("discipline");
        Double heightMin = firstNumber(r.get("height_min")), heightMax = firstNumber(r.get("height_max"));
        Double ageMin = firstNumber(r.get("age_min")), ageMax = firstNumber(r.get("age_max"));
        List<Horse> matching = new ArrayList<>();
        for (Horse horse : newestHorses()) {
            Map<String, String> f = horse.fields;
            if (!isEmpty(breedId) ? !breedId.equals(f.get("breed_id"))
                    : !isEmpty(breed) && !breed.equalsIgnoreCase(f.get("breed"))) continue;
            if (!isEmpty(cityId) ? !cityId.equals(f.get("city_id"))
                    : !isEmpty(city) && !city.equalsIgnoreCase(f.get("city_name"))) continue;
            if (!isEmpty(disciplineId) && !splitList(f.get("discipline_id")).contains(disciplineId.trim())) continue;
            if (isEmpty(disciplineId) && !isEmpty(discipline)
                    && !splitList(f.get("discipline")).contains(discipline.trim())) continue;
            if (!inRange(firstNumber(f.get("height")), heightMin, heightMax)) continue;
            if (!inRange(firstNumber(f.get("age")), ageMin, ageMax)) continue;
            matching.add(horse);
        }
        return listReply(matching, r.get("index"), r.get("size"));
    }

    private static boolean inRange(Double value, Double min, Double max) {
        if (min == null && max == null) {
            return true;
        }
        return value != null && (min == null || value >= min) && (max == null || value <= max);
    }

    private Map<String, Object> search(Request r) {
        String text = r.get("text");
        List<Object> results = new ArrayList<>();
        if (!isEmpty(text)) {
            String needle = text.trim().toLowerCase(Locale.ROOT);
            for (Object item : titles("breeds")) {
                Map<?, ?> breed = (Map<?, ?>) item;
                if (String.valueOf(breed.get("title")).toLowerCase(Locale.ROOT).contains(needle)) {
                    results.add(searchItem((String) breed.get("id"), breed.get("title") + " in Breeds", "2"));
                }
            }
            for (Horse horse : newestHorses()) {
                String name = horse.fields.getOrDefault("name", "");
                String breed = horse.fields.get("breed");
                if (name.toLowerCase(Locale.ROOT).contains(needle)
                        || (breed != null && breed.toLowerCase(Locale.ROOT).contains(needle))) {
                    results.add(searchItem(horse.id, name + " in " + (isEmpty(breed) ? "Horses" : breed), "1"));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("horse", results);
        return m;
    }

    private static Map<String, Object> searchItem(String id, String text, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("text", text);
        m.put("type", type);
        return m;
    }

    private Map<String, Object> myHorseList(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        List<Horse> mine = new ArrayList<>();
        for (Horse horse : newestHorses()) {
            if (horse.ownerId.equals(user.id)) {
                mine.add(horse);
            }
        }
        return listReply(mine, r.get("index"), r.get("size"));
    }

    private Map<String, Object> myHorseDetail(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        Horse horse = horses.get(r.get("id"));
        if (horse == null || !horse.ownerId.equals(user.id)) {
            return status(false, "Advert not found");
        }
        return horseDetail(horse, user, false);
    }

    /** Counts a view, and gives "detail" with the "realted" (same breed) and "lastest" horses. */
    private Map<String, Object> horseDetailById(Request r) {
        String id = r.get("id");
        User viewer = currentUser(r);
        Map<String, Object> m = new LinkedHashMap<>();
        Horse horse = id == null ? null : horses.get(id.trim());
        if (horse == null) {
            Map<String, Object> stable = id == null ? null : byId(stables, id.trim());
            if (stable == null) {
                return status(false, "Advert not found");
            }
            m.put("detail", stableDetail(stable, viewer));
            m.put("realted", new ArrayList<>());
            m.put("lastest", latest(null));
            return m;
        }
        horse.views++;
        List<Object> related = new ArrayList<>();
        for (Horse other : newestHorses()) {
            if (other != horse && related.size() < 10 && sameText(other.fields.get("breed"), horse.fields.get("breed"))) {
                related.add(horseItem(other));
            }
        }
        m.put("detail", horseDetail(horse, viewer, true));
        m.put("realted", related);
        m.put("lastest", latest(horse));
        return m;
    }

    private List<Object> latest(Horse except) {
        List<Object> list = new ArrayList<>();
        for (Horse other : newestHorses()) {
            if (other != except && list.size() < 10) {
                list.add(horseItem(other));
            }
        }
        return list;
    }

    private Map<String, Object> stableList(Request r) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> stable : page(stables, r.get("index"), r.get("size"))) {
            items.add(stableItem(stable));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response", items);
        return m;
    }

    /**
     * With horse_id: toggles that horse (or stable) and answers as WishModel (no "status").
     * Without: the user's list, as WishListModel with paging.
     */
    private Map<String, Object> wishlist(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        String id = r.get("horse_id");
        if (id != null) {
            id = id.trim();
            if (!horses.containsKey(id) && byId(stables, id) == null) {
                return status(false, "Advert not found");
            }
            boolean added = user.wishlist.add(id);
            if (!added) {
                user.wishlist.remove(id);
            }
            Map<String, Object> m = wishItem(id);
            m.put("wishlist", added);
            return m;
        }
        List<String> ids = new ArrayList<>(user.wishlist);
        Collections.reverse(ids);
        List<Object> items = new ArrayList<>();
        for (String wished : page(ids, r.get("index"), r.get("size"))) {
            Map<String, Object> item = wishItem(wished);
            item.put("wishlist", true);
            items.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response", items);
        m.put("count", String.valueOf(ids.size()));
        return m;
    }

    /** A hearted horse or stable as WishModel reads it (its "wishlist" added by the caller). */
    private Map<String, Object> wishItem(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        Horse horse = horses.get(id);
        List<Object> gallery = new ArrayList<>();
        if (horse != null) {
            User owner = users.get(horse.ownerId);
            m.put("breed", horse.fields.get("breed"));
            m.put("city_name", horse.fields.get("city_name"));
            m.put("full_name", owner != null ? owner.fullName : null);
            for (Photo photo : horse.photos) {
                gallery.add(galleryItem(photo.id, "1", photo.url));
            }
        } else {
            Map<String, Object> stable = byId(stables, id);
            m.put("breed", stable.get("name"));
            m.put("city_name", stable.get("city"));
            gallery.add(galleryItem(id, "1", (String) stable.get("image")));
        }
        m.put("gallery", gallery);
        return m;
    }

    /** Newest first, paged by index and size. */
    private Map<String, Object> commentList(Request r) {
        String horseId = String.valueOf(r.get("horse_id")).trim();
        List<Comment> matching = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).horseId.equals(horseId)) {
                matching.add(comments.get(i));
            }
        }
        List<Object> items = new ArrayList<>();
        for (Comment c : page(matching, r.get("index"), r.get("size"))) {
            User author = users.get(c.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("horse_id", c.horseId);
            m.put("full_name", author != null ? author.fullName : null);
            m.put("created_on", c.createdOn);
            m.put("text", c.text);
            m.put("profile_image", author != null ? author.profileImage : null);
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comments", items);
        return m;
    }

    private Map<String, Object> giveComment(Request r) {
        User user = currentUser(r);
        if (user == null) {
            return status(false, LOGIN_FIRST);
        }
        String horseId = r.get("horse_id"), text = r.get("text");
        if (horseId == null || (!horses.containsKey(horseId.trim()) && byId(stables, horseId.trim()) == null)) {
            return status(false, "Advert not found");
        }
        if (isEmpty(text)) {
            return status(false, "Please write a comment");
        }
        Comment c = new Comment();
        c.horseId = horseId.trim();
        c.userId = user.id;
        c.text = text.trim();
        c.createdOn = now();
        comments.add(c);
        return status(true, "Your comment has been posted");
    }

    // ------------------------------------------------------------------------------ helpers

    /** The user of the session cookie, else of the token that signed in. */
    private User currentUser(Request r) {
        String session = sessionId(r);
        if (session != null && sessions.containsKey(session)) {
            return users.get(sessions.get(session));
        }
        if (!isEmpty(r.token)) {
            String id = tokens.get(r.token);
            if (!isEmpty(id)) {
                return users.get(id);
            }
        }
        return null;
    }

    private static String sessionId(Request r) {
        if (r.cookie == null) {
            return null;
        }
        for (String part : r.cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].trim().equals(SESSION_COOKIE)) {
                return pair[1].trim();
            }
        }
        return null;
    }

    /** Numbers compare by their digits without leading zeros; a given country code must agree. */
    private User userByPhone(String phone, String countryCode) {
        String wanted = digits(phone);
        if (wanted.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (user.phone.equals(wanted) && (isEmpty(countryCode) || isEmpty(user.countryCode)
                    || digits(countryCode).equals(digits(user.countryCode)))) {
                return user;
            }
        }
        return null;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static List<String> splitList(String s) {
        List<String> list = new ArrayList<>();
        if (s != null) {
            for (String part : s.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    private static Double firstNumber(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(s);
        return m.find() ? Double.valueOf(m.group()) : null;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean sameText(String a, String b) {
        return a != null && b != null && a.equalsIgnoreCase(b);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static Map<String, Object> status(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok);
        m.put("message", message);
        return m;
    }

    static Map<String, Object> status(boolean ok, String message, String extra) {
        Map<String, Object> m = status(ok, message);
        m.put("extra", extra);
        return m;
    }

    private static Reply reply(Map<String, Object> body) {
        return new Reply(body, null);
    }
}
