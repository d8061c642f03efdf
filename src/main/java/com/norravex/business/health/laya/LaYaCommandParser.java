package com.norravex.business.health.laya;

/**
 * Receives decoded LaYa commands for the one device passed to the constructor.
 */
public class LaYaCommandParser implements OnReceiveLaYaCommandListener {
    private LaYaDevice laYaDevice;

    public LaYaCommandParser(LaYaDevice laYaDevice) {
        this.laYaDevice = laYaDevice;
    }

    public LaYaDevice getLaYaDevice() {
        return laYaDevice;
    }

    /**
     * Commands delivered here change nothing.
     */
    @Override
    public void onReceiveLaYaCommand(LaYaCommand command, String arg) {
    }
}
