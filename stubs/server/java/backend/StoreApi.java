package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): the store's nearby places. Pharmacies,
 * medical suppliers, care homes and examination centres (data/pharmacies.json, each with the
 * tag of the store tab it belongs to: 药房, 医药机构, 养老, 体检) near the location the app sends,
 * nearest first.
 */
final class StoreApi {
    /** Places further away than this are not "nearby". */
    static final double NEARBY_METERS = 50_000;
    private static final double EARTH_RADIUS_METERS = 6_371_000;

    private StoreApi() {
    }

    static void register(BackendServer server) {
        server.route("pharmacyInfo/nearBy", StoreApi::nearBy);
    }

    /**
     * pharmacyInfo/nearBy {lng, lat, region (district or city), tag?, query?, pageSize,
     * pageIndex}: the places with that tag whose name or address contains query, within 50 km of
     * lng/lat and nearest first; without a location, those in the region. Answers Pharmacy
     * {name, address, phone, lng, lat} with distance (m).
     */
    static Reply nearBy(BackendServer.Req req) {
        String tag = req.str("tag").trim();
        String query = req.str("query").trim();
        String region = req.str("region").trim();
        double lng = coordinate(req.str("lng"));
        double lat = coordinate(req.str("lat"));
        boolean located = !Double.isNaN(lng) && !Double.isNaN(lat);
        if (located && (Math.abs(lat) > 90 || Math.abs(lng) > 180)) {
            return Reply.fail("定位信息不正确");
        }
        if (!located && region.isEmpty()) {
            return Reply.fail("无法获取您的位置，请开启定位后重试");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : req.store.table("pharmacies")) {
            if (!tag.isEmpty() && !Store.str(p, "tag").equals(tag)) {
                continue;
            }
            if (!Beans.matches(query, Store.str(p, "name"), Store.str(p, "address"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(p, "id", 0));
            o.addProperty("name", Store.str(p, "name"));
            o.addProperty("address", Store.str(p, "address"));
            o.addProperty("phone", Store.str(p, "phone"));
            o.add("lng", p.get("lng"));
            o.add("lat", p.get("lat"));
            o.addProperty("tag", Store.str(p, "tag"));
            if (located) {
                double d = distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                if (d > NEARBY_METERS) {
                    continue;
                }
                o.addProperty("distance", Math.round(d));
            } else if (!inRegion(p, region)) {
                continue;
            }
            found.add(o);
        }
        if (located) {
            found.sort(Comparator.comparingLong((JsonObject o) -> Store.num(o, "distance", 0))
                    .thenComparingLong(o -> Store.num(o, "id", 0)));
        } else {
            found = Store.sortedBy(found, "id");
        }
        return Reply.list(Store.page(found, req));
    }

    private static boolean inRegion(JsonObject p, String region) {
        String r = region.replaceAll("[市区县]$", "");
        return !r.isEmpty() && (Store.str(p, "city").contains(r) || Store.str(p, "district").contains(r));
    }

    private static double coordinate(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
