/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): what a packet handler is given. */
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** The host has one thread, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Nothing in this host waits on the flag. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
