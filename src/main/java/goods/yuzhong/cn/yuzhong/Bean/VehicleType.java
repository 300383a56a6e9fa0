/*
 * Wraps a list of vehicle types; each nested Vehicle has a string id, name and image path. The
 * list is null when it was never set.
 */
package goods.yuzhong.cn.yuzhong.Bean;

import java.util.List;

public class VehicleType {
    private List<Vehicle> vehicleTypes;

    public List<Vehicle> getVehicleTypes() {
        return vehicleTypes;
    }

    public static class Vehicle {
        private String id;
        private String name;
        private String img_path;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_path() {
            return img_path;
        }
    }
}
