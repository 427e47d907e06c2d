// Stand-in for the Meizu push SDK networking (NetworkConfig): the debug-log switch.
package com.meizu.networking;

public final class NetworkConfig {
    public static boolean debug = false;

    private NetworkConfig() {
    }
}
