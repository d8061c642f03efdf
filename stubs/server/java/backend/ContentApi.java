package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): content. Banners by position, the pictures
 * that the data names ("img/NAME.png", made in code as solid-colour PNGs) and the news pages
 * ("news/ID.html").
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register(BackendServer server) {
        server.route("banner/getBannerPage", ContentApi::bannerPage);
        server.route("img/", ContentApi::image);
        server.route("news/", ContentApi::newsPage);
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
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(Store.str(news, "title"))
                + "</title></head><body><h1>" + escape(Store.str(news, "title")) + "</h1><p>"
                + escape(Store.str(news, "sourceName")) + "</p><p>" + escape(Store.str(news, "content"))
                + "</p></body></html>";
        return Reply.file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
