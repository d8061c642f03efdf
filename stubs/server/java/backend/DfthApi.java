package backend;

/**
 * Part of the back-end stand-in (see BackendServer): the ECG device SDK's licence server (its OAuth
 * server, a fixed outside host in DfthHelper), reached under "dfth/" when healthapp.server is set.
 * This app holds no licence for it, so every request is refused at once: OAuth (oauth/authorize,
 * oauth/accessToken) answers no code and no token, and anything else is refused the same way.
 */
final class DfthApi {

    private DfthApi() {
    }

    static void register(BackendServer server) {
        server.route("dfth/", req -> Reply.fail("401", "unauthorized_client: 应用未获授权"));
    }
}
