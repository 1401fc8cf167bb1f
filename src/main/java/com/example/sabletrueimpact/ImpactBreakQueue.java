package com.example.sabletrueimpact;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * World changes deferred out of the impact flush, run on the server thread at the next server
 * tick.
 */
public final class ImpactBreakQueue {
    /**
     * Concurrent, so enqueue may run on any thread while the server thread drains the queue.
     */
    private static final Queue<Runnable> PENDING = new ConcurrentLinkedQueue<>();

    private ImpactBreakQueue() {}

    /**
     * Queues a world change; this may be called from any thread.
     */
    public static void enqueue(Runnable task) {
        PENDING.add(task);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Only the tasks queued before this tick run; those they queue wait for the next tick.
        for (int count = PENDING.size(); count > 0; count--) {
            // remove cannot find the queue empty here: count was read from it, and only this loop
            // takes from it.
            PENDING.remove().run();
        }
    }
}
