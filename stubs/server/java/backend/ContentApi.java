package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): content. Banners by position, the pictures
 * that the data names ("img/NAME.png", made in code as solid-colour PNGs), the news pages
 * ("news/ID.html") and the service package pages ("page/servp_ID.html").
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register(BackendServer server) {
        server.route("banner/getBannerPage", ContentApi::bannerPage);
        server.route("img/", ContentApi::image);
        server.route("news/", ContentApi::newsPage);
        server.route("page/", ContentApi::packagePage);
    }

    /**
     * banner/getBannerPage {positionType, isShow, pageIndex, pageSize}: the banners of that
     * position (3 = the user app's splash, 4 = the user app's home, 2 = the doctor app's splash,
     * 1 = the service page), those shown only when isShow is sent, by sortNum.
     */
    static Reply bannerPage(BackendServer.Req req) {
        boolean byPosition = req.has("positionType");
        long position = req.num("positionType", 0);
        boolean byShow = req.has("isShow");
        long show = req.num("isShow", 1);
        List<JsonObject> rows = req.store.select("banners", b ->
                (!byPosition || Store.num(b, "positionType", -99) == position)
                        && (!byShow || Store.num(b, "isShow", 0) == show));
        return Reply.list(Store.page(Store.sortedBy(rows, "sortNum"), req));
    }

    /** GET img/NAME.png: a small picture in a colour of its own name. */
    static Reply image(BackendServer.Req req) {
        String name = req.name.substring("img/".length());
        if (!name.matches("[A-Za-z0-9_\\-]+\\.png")) {
            return Reply.notFound("no image " + name);
        }
        return Reply.file("image/png", Png.solid(96, 96, Png.colourOf(name)));
    }

    /** GET news/ID.html: the news item as a plain page. */
    static Reply newsPage(BackendServer.Req req) {
        String name = req.name.substring("news/".length());
        long id;
        try {
            id = Long.parseLong(name.replace(".html", ""));
        } catch (NumberFormatException e) {
            return Reply.notFound("no page " + name);
        }
        JsonObject news = req.store.byId("news", id);
        if (news == null) {
            return Reply.notFound("no page " + name);
        }
        return page(Store.str(news, "title"), Store.str(news, "sourceName") + "  阅读 " + Store.num(news, "readTimes", 0),
                Store.str(news, "content"));
    }

    /** GET page/servp_ID.html: what a service package option offers, for its studio. */
    static Reply packagePage(BackendServer.Req req) {
        String name = req.name.substring("page/".length());
        long id;
        try {
            id = Long.parseLong(name.replace("servp_", "").replace(".html", ""));
        } catch (NumberFormatException e) {
            return Reply.notFound("no page " + name);
        }
        JsonObject p = req.store.byId("service_packages", id);
        if (p == null || !name.equals("servp_" + id + ".html")) {
            return Reply.notFound("no page " + name);
        }
        JsonObject item = Beans.servicePackage(req.store, p);
        JsonObject studio = Beans.studioRow(req.store, Store.num(p, "studioId", 0));
        String text = Store.str(item, "text") + "\n服务期限：" + Store.num(p, "effective_day", 0) + "天"
                + "\n价格：" + Store.str(item, "price") + "元"
                + (Store.str(item, "originalPrice").isEmpty() ? "" : "（原价" + Store.str(item, "originalPrice") + "元）")
                + "\n服务团队：" + Beans.nameOf(studio) + "\n" + Store.str(studio == null ? new JsonObject() : studio, "introduce");
        return page(Store.str(p, "name"), Store.str(item, "hospitalName") + " " + Store.str(item, "diseaseName"), text);
    }

    /** A plain page: a title, a line under it and one paragraph per line of text. */
    private static Reply page(String title, String subtitle, String text) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(subtitle) + "</p>");
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(escape(line.trim())).append("</p>");
            }
        }
        html.append("</body></html>");
        return Reply.file("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
