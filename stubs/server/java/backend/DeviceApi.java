package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): the measuring devices a member uses. Every
 * member carries the devices the app knows as deviceList (DeviceBean: id = the device type,
 * deviceZH, deviceEN, name = the name it advertises, isOpen 1 for those the member has switched
 * on, kept in the member's field "openDevices"). userDevice/addDevice switches them on and off.
 */
final class DeviceApi {
    /** id, deviceZH, deviceEN, advertised name. */
    static final String[][] DEVICES = {
            {"31", "体重秤", "scale", "Chipsea-BLE"},
            {"32", "血压计", "blood pressure", "RBP"},
            {"33", "血糖仪", "blood sugar", "BBOX-S320"},
            {"34", "血氧仪", "oximeter", "PC-60NW-1"},
            {"35", "心率", "heart rate", "PC-60NW-1"},
            {"36", "心电", "ECG", "TKECG"},
            {"37", "尿酸仪", "uric acid", "BBOX-S320"},
            {"38", "血脂", "cholesterol", "BBOX-S320"},
            {"39", "呼吸家", "lung", "huxijia-"}};

    private DeviceApi() {
    }

    static void register(BackendServer server) {
        server.route("userDevice/addDevice", DeviceApi::addDevice);
    }

    /** The members as member/getList answers them: each with its deviceList. */
    static List<JsonObject> withDevices(List<JsonObject> members) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members) {
            JsonObject copy = m.deepCopy();
            JsonArray open = m.has("openDevices") ? m.getAsJsonArray("openDevices") : new JsonArray();
            JsonArray list = new JsonArray();
            for (String[] d : DEVICES) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", Integer.parseInt(d[0]));
                bean.addProperty("type", Integer.parseInt(d[0]));
                bean.addProperty("deviceZH", d[1]);
                bean.addProperty("deviceEN", d[2]);
                bean.addProperty("name", d[3]);
                bean.addProperty("airName", d[3]);
                int on = open.contains(new JsonPrimitive(Integer.parseInt(d[0]))) ? 1 : 0;
                bean.addProperty("isOpen", on);
                bean.addProperty("isBind", on);
                list.add(bean);
            }
            copy.remove("openDevices");
            copy.add("deviceList", list);
            out.add(copy);
        }
        return out;
    }

    /**
     * userDevice/addDevice {userId, token, memberId, data [{deviceId, isOpen, netName}]}: switches
     * the member's devices on (isOpen 1) or off; answers the devices now on.
     */
    static Reply addDevice(BackendServer.Req req) {
        JsonObject caller = req.store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject member = req.store.memberOf(caller, req.num("memberId", 0));
        if (member == null) {
            return Reply.fail("就诊人不存在");
        }
        List<JsonObject> sent = FamilyApi.objects(Beans.array(req, "data"));
        if (sent.isEmpty()) {
            return Reply.fail("请选择设备");
        }
        JsonArray open = member.has("openDevices") ? member.getAsJsonArray("openDevices") : new JsonArray();
        for (JsonObject d : sent) {
            JsonPrimitive id = new JsonPrimitive((int) Store.num(d, "deviceId", 0));
            boolean known = false;
            for (String[] k : DEVICES) {
                known |= k[0].equals(id.getAsString());
            }
            if (!known) {
                return Reply.fail("设备不存在");
            }
            open.remove(id);
            if (Store.num(d, "isOpen", 0) == 1) {
                open.add(id);
            }
        }
        member.add("openDevices", open);
        return Reply.ok("保存成功", open.deepCopy());
    }
}
