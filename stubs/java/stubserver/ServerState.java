// Stand-in for the company's back-end server: the data it holds (seeded from server-seed.json) and its rules.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

class ServerState {

    static class Level {
        String code;
        String name;
        double discount;
    }

    static class VehicleRate {
        String id;
        String name;
        String color;
        double start_price;
        double start_km;
        double km_price;
        double point_price;
    }

    static class Wallet {
        double total_money;
        double frozen_money;
        double available_money;
        double income_money;
    }

    static class Points {
        String integration_id;
        int integration;
    }

    static class PointSetting {
        String id;
        String config_key;
        String config_text;
        String config_desc;
        int min_value;
        double config_value;
    }

    static class AppUpdate {
        String version_code;
        String version_name;
        String version_remark;
        String file;
    }

    int nextId;
    List<Map<String, String>> accounts;
    Map<String, Level> levels;
    List<VehicleRate> vehicleTypes;
    Map<String, String> images;
    Map<String, List<String>> menuRights;
    Map<String, Wallet> wallets;
    Map<String, Points> points;
    List<PointSetting> pointSettings;
    List<Map<String, String>> transfers;
    Map<String, Integer> adverts;
    Map<String, AppUpdate> appUpdates;
    Map<String, String> alipay;
    Map<String, String> wxpay;
    Map<String, String> areas;
    List<Map<String, String>> addresses;
    List<Map<String, String>> orders;

    transient Map<String, byte[]> files = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    private transient final SecureRandom random = new SecureRandom();

    static ServerState load() throws IOException {
        try (InputStream in = ServerState.class.getResourceAsStream("/server-seed.json")) {
            if (in == null) {
                throw new IOException("server-seed.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            ServerState state = new Gson().fromJson(reader, ServerState.class);
            for (VehicleRate v : state.vehicleTypes) {
                state.files.put("car_" + v.id + ".png", solidPng(v.color));
            }
            for (Map.Entry<String, String> image : state.images.entrySet()) {
                state.files.put(image.getKey(), solidPng(image.getValue()));
            }
            return state;
        }
    }

    private static byte[] solidPng(String color) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- replies ----

    private static Map<String, Object> ok(String text, Object data) {
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("success", true);
        ret.put("text", text);
        ret.put("data", data);
        return ret;
    }

    private static Map<String, Object> fail(String text) {
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("success", false);
        ret.put("text", text);
        return ret;
    }

    private static Map<String, Object> page(List<?> rows, int pageSize, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + Math.max(0, pageSize));
        Map<String, Object> ret = ok("", new ArrayList<>(from < to ? rows.subList(from, to) : new ArrayList<>()));
        ret.put("count", rows.size());
        return ret;
    }

    // ---- lookups ----

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private Map<String, String> account(String shipperId) {
        return find(accounts, "id", shipperId);
    }

    private VehicleRate vehicle(String id) {
        for (VehicleRate v : vehicleTypes) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    private Level level(Map<String, String> account) {
        Level level = levels.get(account.get("user_level_id"));
        return level == null ? new Level() : level;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---- IUser, AdvertNet, RegisIdNet, FlowLayoutMeNet ----

    Object loginForShipper(String phone, String password) {
        Map<String, String> account = find(accounts, "phone", phone);
        if (account == null) {
            return fail("该手机号(账号)不存在");
        }
        if (password == null || !password.equalsIgnoreCase(account.get("password"))) {
            return fail("密码错误");
        }
        Level level = level(account);
        Map<String, String> shipper = new LinkedHashMap<>();
        for (String key : new String[]{"id", "phone", "real_name", "shipper_state", "approve_state", "sys_user_id", "user_level_id"}) {
            shipper.put(key, account.get(key));
        }
        shipper.put("user_level_code", level.code);
        shipper.put("user_level_name", level.name);
        List<Map<String, String>> data = new ArrayList<>();
        data.add(shipper);
        return ok("登录成功", data);
    }

    Object getAdvUsed(String code) {
        Integer flag = adverts.get(code);
        return ok("", flag == null ? 0 : flag);
    }

    Object regisId(String shipperId, String regisId) {
        Map<String, String> account = account(shipperId);
        if (account == null) {
            return fail("货主不存在");
        }
        account.put("regis_id", regisId);
        return ok("保存成功", null);
    }

    Object meInfos(String sysUserId) {
        List<String> rights = menuRights.get(sysUserId);
        if (rights == null) {
            return fail("用户不存在");
        }
        return ok(String.join(",", rights), null);
    }

    // ---- MyInfo, Approve ----

    private static final String[] INFO_KEYS = {"id", "real_name", "shipper_sex", "id_card", "shipper_class", "real_pic",
            "id_card_front", "id_card_reverse", "company_license_pic", "company_name", "company_address", "area_id",
            "area_full_name", "approve_state", "regis_id"};
    private static final String[] APPROVE_TEXT = {"real_name", "shipper_sex", "id_card", "shipper_class", "company_name",
            "area_id", "company_address"};
    private static final String[] APPROVE_PICTURES = {"real_pic", "id_card_front", "id_card_reverse", "company_license_pic"};

    Object info(String shipperId) {
        Map<String, String> account = account(shipperId);
        if (account == null) {
            return fail("货主不存在");
        }
        Map<String, String> infos = new LinkedHashMap<>();
        for (String key : INFO_KEYS) {
            infos.put(key, account.get(key));
        }
        infos.put("user_level_name", level(account).name);
        return ok("", infos);
    }

    Object approve(Request req) {
        Map<String, String> account = account(req.get("shipper_id"));
        if (account == null) {
            return fail("货主不存在");
        }
        for (String key : APPROVE_TEXT) {
            if (req.get(key) != null) {
                account.put(key, req.get(key));
            }
        }
        if (areas.containsKey(account.get("area_id"))) {
            account.put("area_full_name", areas.get(account.get("area_id")));
        }
        for (String key : APPROVE_PICTURES) {
            byte[] picture = req.files.get(key);
            if (picture != null && picture.length > 0) {
                String name = key + "_" + account.get("id") + "_" + newId() + ".jpg";
                files.put(name, picture);
                account.put(key, "files/" + name);
            }
        }
        account.put("approve_state", "2");
        Map<String, Object> ret = ok("提交成功，请等待审核", null);
        ret.put("approve_state", "2");
        return ret;
    }

    // ---- HuoDaoJiaNet ----

    Object getCarType() {
        List<Map<String, String>> types = new ArrayList<>();
        for (VehicleRate v : vehicleTypes) {
            Map<String, String> type = new LinkedHashMap<>();
            type.put("id", v.id);
            type.put("name", v.name);
            type.put("img_path", "files/car_" + v.id + ".png");
            types.add(type);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vehicleTypes", types);
        return ok("", data);
    }

    Object calculateFreightFee(String priceType, String vehicleTypeId, String lineKm, String startTown, String endTown,
                               String userLevelId) {
        VehicleRate v = vehicle(vehicleTypeId);
        if (v == null) {
            return fail("车型不存在");
        }
        double price;
        if ("2".equals(priceType)) {
            if (empty(startTown) || empty(endTown)) {
                return fail("请选择起止网点");
            }
            price = v.point_price;
        } else {
            double km;
            try {
                km = Double.parseDouble(lineKm.trim());
            } catch (RuntimeException e) {
                return fail("距离不正确");
            }
            if (km < 0) {
                return fail("距离不正确");
            }
            price = v.start_price + Math.max(0, km - v.start_km) * v.km_price;
        }
        Level level = levels.get(userLevelId);
        return ok("", round2(price * (level == null ? 1 : level.discount)));
    }

    // ---- orders: FaHuoNet, ShipperOrderDetailNet, FaHuoDeleteNet, FahuoFabu, SendGoodsNet, payments ----

    Object faHuo(String shipperId, int pageSize, int pageNo) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> order : orders) {
            if (order.get("shipper_id") != null && order.get("shipper_id").equals(shipperId)) {
                mine.add(order);
            }
        }
        return page(mine, pageSize, pageNo);
    }

    Object orderInfo(String orderId) {
        Map<String, String> order = find(orders, "id", orderId);
        return order == null ? fail("订单不存在") : ok("", order);
    }

    Object delete(String orderId) {
        Map<String, String> order = find(orders, "id", orderId);
        if (order == null || !"1".equals(order.get("order_status"))) {
            return fail("订单不存在或已发布，不能删除");
        }
        orders.remove(order);
        return ok("删除成功", null);
    }

    Object faBu(String orderId, String sysUserId) {
        Map<String, String> order = find(orders, "id", orderId);
        if (order == null) {
            return fail("订单不存在");
        }
        Map<String, String> payer = find(accounts, "sys_user_id", sysUserId);
        return publish(order, payer == null ? order.get("shipper_id") : payer.get("id"));
    }

    /** Why the shipper can't pay for this order now, or null when the balance covers it. */
    private String publishRefusal(Map<String, String> order, String shipperId) {
        if (!"1".equals(order.get("order_status"))) {
            return "订单已发布";
        }
        double amount;
        try {
            amount = Double.parseDouble(order.get("order_money"));
        } catch (RuntimeException e) {
            return "订单金额不正确";
        }
        Wallet wallet = wallets.get(shipperId);
        if (wallet == null || wallet.available_money + 1e-9 < amount) {
            return "余额不足，请先充值";
        }
        return null;
    }

    /** Pays an unpublished order from the shipper's available balance into frozen money and publishes it. */
    private Object publish(Map<String, String> order, String shipperId) {
        String refusal = publishRefusal(order, shipperId);
        if (refusal != null) {
            return fail(refusal);
        }
        double amount = Double.parseDouble(order.get("order_money"));
        Wallet wallet = wallets.get(shipperId);
        wallet.available_money = round2(wallet.available_money - amount);
        wallet.frozen_money = round2(wallet.frozen_money + amount);
        order.put("order_status", "2");
        return ok("发布成功", null);
    }

    Object checkOrderStatus(String orderId) {
        Map<String, String> order = find(orders, "id", orderId);
        if (order == null) {
            return fail("订单不存在");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("check", "1".equals(order.get("order_status")) ? "1" : "0");
        data.put("order_id", orderId);
        return ok("", data);
    }

    private Object payable(Map<String, String> order) {
        if (order == null) {
            return fail("订单不存在");
        }
        if (!"1".equals(order.get("order_status"))) {
            return fail("订单已发布");
        }
        return null;
    }

    Object payOrderByApp(String orderId) {
        Map<String, String> order = find(orders, "id", orderId);
        Object refused = payable(order);
        if (refused != null) {
            return refused;
        }
        String subject = empty(order.get("goods_name")) ? "运费" : order.get("goods_name");
        // The string carries no signature and no method, sign_type, sign, timestamp or version
        // fields, all of which Alipay's app payment order string includes when a real server
        // builds it.
        String orderInfo = "app_id=" + enc(alipay.get("app_id")) + "&charset=utf-8&out_trade_no=" + enc(orderId)
                + "&total_amount=" + enc(order.get("order_money")) + "&subject=" + enc(subject);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderInfo", orderInfo);
        return ok("", data);
    }

    Object publishOrderByWxpay(String orderId) {
        Map<String, String> order = find(orders, "id", orderId);
        Object refused = payable(order);
        if (refused != null) {
            return refused;
        }
        TreeMap<String, Object> data = new TreeMap<>();
        data.put("appid", wxpay.get("appid"));
        data.put("partnerid", wxpay.get("partnerid"));
        // The prepay id is made here from random bytes, whereas WeChat Pay issues a real one in
        // answer to the merchant's unified order call.
        data.put("prepayid", "wx" + hex(14));
        data.put("noncestr", hex(16));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("package", "Sign=WXPay");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("key=").append(wxpay.get("key"));
        data.put("sign", md5(signed.toString()).toUpperCase(Locale.ROOT));
        return ok("", data);
    }

    private static final String[] SERVER_OWNED = {"id", "shipper_id", "order_no", "order_status"};

    Object saveOrder(String orderJson, String publish) {
        Map<String, String> sent;
        try {
            sent = new Gson().fromJson(orderJson, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null) {
            return fail("订单数据不正确");
        }
        String shipperId = sent.get("shipper_id");
        if (account(shipperId) == null) {
            return fail("货主不存在");
        }
        Map<String, String> stored = null;
        Map<String, String> order = new LinkedHashMap<>();
        if (empty(sent.get("id"))) {
            order.put("id", newId());
            order.put("shipper_id", shipperId);
            order.put("order_no", "D" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + order.get("id"));
            order.put("order_status", "1");
        } else {
            stored = find(orders, "id", sent.get("id"));
            if (stored == null || !shipperId.equals(stored.get("shipper_id")) || !"1".equals(stored.get("order_status"))) {
                return fail("订单不存在或已发布");
            }
            order.putAll(stored);
        }
        for (Map.Entry<String, String> e : sent.entrySet()) {
            if (!Arrays.asList(SERVER_OWNED).contains(e.getKey()) && e.getValue() != null) {
                order.put(e.getKey(), e.getValue());
            }
        }
        VehicleRate v = vehicle(order.get("need_vehicle_type"));
        if (v != null) {
            order.put("need_vehicle_type_name", v.name);
        }
        boolean publishing = "1".equals(publish);
        String refusal = publishing ? publishRefusal(order, shipperId) : null;
        if (refusal != null) {
            return fail(refusal);
        }
        if (stored == null) {
            orders.add(0, order);
        } else {
            stored.putAll(order);
            order = stored;
        }
        return publishing ? publish(order, shipperId) : ok("保存成功", null);
    }

    // ---- addresses: ShouhuoAddressNet, AddFahuoAddressNet, QianShouYanzhengmaNet ----

    Object addressList(String shipperId, String addressType) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> address : addresses) {
            if (address.get("shipper_id").equals(shipperId)
                    && (empty(addressType) || addressType.equals(address.get("address_type")))) {
                list.add(address);
            }
        }
        Map<String, Object> ret = ok("", list);
        ret.put("count", list.size());
        return ret;
    }

    private static final String[] ADDRESS_KEYS = {"address_type", "address_name", "longitude", "latitude", "area_id",
            "address_info", "connect_person", "connect_phone", "is_defaults", "floor_info"};

    Object addAddress(Request req) {
        String shipperId = req.get("shipper_id");
        if (account(shipperId) == null) {
            return fail("货主不存在");
        }
        Map<String, String> address;
        String id = req.get("id");
        if (empty(id)) {
            address = new LinkedHashMap<>();
            address.put("id", newId());
            address.put("shipper_id", shipperId);
            addresses.add(address);
        } else {
            address = find(addresses, "id", id);
            if (address == null || !shipperId.equals(address.get("shipper_id"))) {
                return fail("地址不存在");
            }
        }
        for (String key : ADDRESS_KEYS) {
            address.put(key, req.get(key));
        }
        String fullName = areas.get(address.get("area_id"));
        address.put("area_full_name", fullName != null ? fullName
                : address.get("area_full_name") == null ? "" : address.get("area_full_name"));
        return ok("保存成功", null);
    }

    Object yanzhengma(String phone) {
        if (empty(phone)) {
            return fail("手机号不能为空");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("phone", phone);
        data.put("vali_code", code);
        return ok("验证码已发送", data);
    }

    // ---- WalletNet, JifenNet, SaveCompanyScoreNet ----

    Object wallet(String shipperId) {
        Wallet wallet = wallets.get(shipperId);
        if (wallet == null) {
            return fail("钱包不存在");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("total_money", money(wallet.total_money));
        data.put("frozen_money", money(wallet.frozen_money));
        data.put("available_money", money(wallet.available_money));
        data.put("income_money", money(wallet.income_money));
        return ok("", data);
    }

    Object myJifen(String shipperId) {
        Points held = points.get(shipperId);
        if (held == null) {
            return fail("积分账户不存在");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("integration_id", held.integration_id);
        data.put("integration", String.valueOf(held.integration));
        return ok("", data);
    }

    Object jifenSetting() {
        return ok("", pointSettings);
    }

    Object jifenRecord(String shipperId, int pageSize, int pageNo) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> record : transfers) {
            if (record.get("shipper_id").equals(shipperId)) {
                mine.add(record);
            }
        }
        return page(mine, pageSize, pageNo);
    }

    Object saveCompanyJIfen(String integrationId, String shipperId, String integration, String remark, String configKey) {
        PointSetting setting = null;
        for (PointSetting s : pointSettings) {
            if (s.config_key.equals(configKey)) {
                setting = s;
            }
        }
        if (setting == null) {
            return fail("转入设置不存在");
        }
        Points held = points.get(shipperId);
        Wallet wallet = wallets.get(shipperId);
        if (held == null || wallet == null || !held.integration_id.equals(integrationId)) {
            return fail("积分账户不存在");
        }
        int amount;
        try {
            amount = Integer.parseInt(integration.trim());
        } catch (RuntimeException e) {
            return fail("请输入正确的积分");
        }
        if (amount < setting.min_value) {
            return fail("转出的积分不能小于" + setting.min_value + "分");
        }
        if (setting.min_value > 0 && amount % setting.min_value != 0) {
            return fail("转出的积分必须是" + setting.min_value + "的倍数");
        }
        if (amount > held.integration) {
            return fail("积分不足");
        }
        double value = round2(amount * setting.config_value);
        held.integration -= amount;
        wallet.available_money = round2(wallet.available_money + value);
        wallet.total_money = round2(wallet.total_money + value);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("shipper_id", shipperId);
        record.put("integration", String.valueOf(amount));
        record.put("actual_value", money(value));
        record.put("remark", remark == null ? "" : remark);
        record.put("create_time", now());
        transfers.add(0, record);
        return ok("转入成功", null);
    }

    // ---- AppUpdate ----

    Object checkUpdate(String appType, String appVersion, String baseUrl) {
        AppUpdate update = appUpdates.get(appType);
        if (update == null) {
            return fail("没有该类型的应用");
        }
        int current;
        try {
            current = Integer.parseInt(appVersion.trim());
        } catch (RuntimeException e) {
            current = 0;
        }
        if (Integer.parseInt(update.version_code) <= current) {
            return fail("当前已是最新版本");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("version_code", update.version_code);
        data.put("version_name", update.version_name);
        data.put("version_remark", update.version_remark);
        data.put("version_url", baseUrl + "files/" + update.file);
        return ok("", data);
    }

    // ---- helpers ----

    private static String enc(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : digest) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
