// Stand-in for the Epson ePOS2 SDK's com.epson.epos2.discovery.DeviceInfo, which is not served
// here: a plain holder of a discovered printer's name, target, IP address and Bluetooth address.
package com.epson.epos2.discovery;

public class DeviceInfo {
    private final String deviceName;
    private final String target;
    private final String ipAddress;
    private final String bdAddress;

    public DeviceInfo(String deviceName, String target, String ipAddress, String bdAddress) {
        this.deviceName = deviceName;
        this.target = target;
        this.ipAddress = ipAddress;
        this.bdAddress = bdAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTarget() {
        return target;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getBdAddress() {
        return bdAddress;
    }
}
