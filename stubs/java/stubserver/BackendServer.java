// Stand-in for the company's back-end server: HTTP on 127.0.0.1, POST /<Interface>/<method>, GET /files/<name>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class BackendServer {
    private final HttpServer http;
    private final ServerState state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        state = ServerState.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server with freshly seeded state. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("BackendServer ready on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("^/+", "");
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (state) {
                    file = state.files.get(path.substring(6));
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                }
                return;
            }
            Request req = new Request(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Object reply;
            synchronized (state) {
                reply = "POST".equals(exchange.getRequestMethod()) ? route(path, req, exchange) : null;
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Request r, HttpExchange exchange) {
        switch (path) {
            case "IUser/loginForShipper":
                return state.loginForShipper(r.get("phone"), r.get("password"));
            case "AdvertNet/getAdvUsed":
                return state.getAdvUsed(r.get("code"));
            case "RegisIdNet/regisId":
                return state.regisId(r.get("shipper_id"), r.get("regis_id"));
            case "FlowLayoutMeNet/meInfos":
                return state.meInfos(r.get("sys_user_id"));
            case "MyInfo/info":
                return state.info(r.get("shipper_id"));
            case "Approve/approve":
                return state.approve(r);
            case "HuoDaoJiaNet/getCarType":
                return state.getCarType();
            case "HuoDaoJiaNet/calculateFreightFee":
                return state.calculateFreightFee(r.get("price_type"), r.get("need_vehicle_type"), r.get("line_km"),
                        r.get("start_town"), r.get("end_town"), r.get("user_level_id"));
            case "FaHuoNet/faHuo":
                return state.faHuo(r.get("shipper_id"), r.getInt("pageSize", 10), r.getInt("pageNo", 1));
            case "ShipperOrderDetailNet/orderInfo":
                return state.orderInfo(r.get("order_id"));
            case "FaHuoDeleteNet/delete":
                return state.delete(r.get("order_id"));
            case "FahuoFabu/faBu":
                return state.faBu(r.get("order_id"), r.get("sys_user_id"));
            case "FahuoFabu/checkOrderStatusAlipay":
            case "FahuoFabu/checkOrderStatusWxpay":
                return state.checkOrderStatus(r.get("order_id"));
            case "AlipayNet/payOrderByApp":
                return state.payOrderByApp(r.get("order_id"));
            case "WxPayNet/publishOrderByWxpay":
                return state.publishOrderByWxpay(r.get("order_id"));
            case "SendGoodsNet/saveOrder":
                return state.saveOrder(r.get("order"), r.get("publish"));
            case "ShouhuoAddressNet/addressList":
                return state.addressList(r.get("shipper_id"), r.get("address_type"));
            case "AddFahuoAddressNet/add":
                return state.addAddress(r);
            case "QianShouYanzhengmaNet/yanzhengma":
                return state.yanzhengma(r.get("phone"));
            case "WalletNet/wallet":
                return state.wallet(r.get("shipper_id"));
            case "JifenNet/myJifen":
                return state.myJifen(r.get("shipper_id"));
            case "JifenNet/jifenSetting":
                return state.jifenSetting();
            case "JifenNet/jifenRecord":
                return state.jifenRecord(r.get("shipper_id"), r.getInt("pageSize", 10), r.getInt("pageNo", 1));
            case "SaveCompanyScoreNet/saveCompanyJIfen":
                return state.saveCompanyJIfen(r.get("integration_id"), r.get("shipper_id"), r.get("integration"),
                        r.get("remark"), r.get("config_key"));
            case "AppUpdate/checkUpdate":
                return state.checkUpdate(r.get("app_type"), r.get("app_version"),
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            default:
                return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
