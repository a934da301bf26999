package com.zensatix.playlist.fluxui.transitions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Tick clock driving animation suppliers and timeouts. Suppliers read currentTick lazily, so they
 * only advance when tick is called.
 */
public class TransitionHelper {

    /**
     * A double so fractional deltas accumulate.
     */
    private double currentTick;
    private final HashMap<UUID, FluxTimer> timeoutTasks;

    public TransitionHelper() {
        this.currentTick = 0;
        this.timeoutTasks = new HashMap<>();
    }

    public void tick(float delta) {
        this.currentTick += delta;

        // Iterates a copy so tasks that add or remove timeouts while running don't disturb the key
        // iteration.
        final HashMap<UUID, FluxTimer> timeoutTasksTemp = new HashMap<>(this.timeoutTasks);
        ArrayList<UUID> trashList = new ArrayList<>();
        for (UUID timerId : timeoutTasksTemp.keySet()) {
            final FluxTimer timer = this.timeoutTasks.get(timerId);
            // A task that ran earlier in this tick may have removed this one.
            if (timer == null) continue;
            // Fires on the first tick where the clock reaches the due tick. With delta 0.5, a
            // 3-tick timeout set at tick 0 runs on the sixth call.
            if (timer.whenToRun <= this.currentTick) {
                timer.toRun.run();
                trashList.add(timerId);
            }
        }

        // Removal waits until every due task has run. A task that calls resetTimeout on its own id
        // is still removed.
        for (UUID trashId : trashList) {
            this.timeoutTasks.remove(trashId);
        }
    }

    /**
     * Set a timeout. It will run the given runnable after <i>ticks</i>
     * ticks has passed in-game.
     *
     * @param toRun the Runnable to run
     * @param ticks the amount of ticks to wait
     *
     * @return the id of the timeout
     */
    public UUID setTimeout(Runnable toRun, int ticks) {
        // Random UUIDs keep ids distinct without a counter. With a non-negative delta, ticks of 0
        // or less fire on the next tick call.
        UUID uuid = UUID.randomUUID();
        this.timeoutTasks.put(uuid, new FluxTimer(ticks, toRun));
        return uuid;
    }

    /**
     * Reset the tick length of the timeout
     * @param timerId the id of the timeout
     */
    public void resetTimeout(UUID timerId) {
        final FluxTimer timer = this.timeoutTasks.get(timerId);
        // Unknown or already-fired ids are ignored.
        if (timer == null) return;

        // Restarts the full length from now, not from the original start.
        timer.whenToRun = this.currentTick + timer.length;
    }

    /**
     * Cancel a timeout
     * @param timerId the id of the timeout
     */
    public void removeTimeout(UUID timerId) {
        this.timeoutTasks.remove(timerId);
    }

    public boolean timeoutExists(UUID timerId) {
        return this.timeoutTasks.containsKey(timerId);
    }

    /**
     * Fraction of ticks elapsed since creation, held at 1 once past the end. Created at tick 10
     * with ticks 20, a read at tick 15 gives 0.25.
     */
    public Supplier<Float> simpleLinear(int ticks) {
        final double startTick = this.currentTick;

        return () -> {
            if (startTick + ticks < this.currentTick) {
                return 1f;
            }
            return (float)(this.currentTick - startTick) / ticks;
        };
    }

    /**
     * Returns the value between 'from' and 'to' depending on how long it
     * has been since the supplier was created in ticks. Note that you
     * cannot restart an animation by restarting the supplier. This is because
     * it sets as start tick as the tick when the supplier gets created.
     *
     * @param from starting point of the value
     * @param to end point of the value
     * @param ticks number of ticks for the animation to take place
     *
     * @return int supplier of the value
     */
    public Supplier<Integer> linear(int from, int to, int ticks) {
        final int range = to - from;
        final Supplier<Float> scalar = this.simpleLinear(ticks);
        // Rounded on every read: 0 to 10 at fraction 0.25 gives round(2.5) = 3.
        return () -> from + Math.round(scalar.get() * range);
    }

    /**
     * Returns the value between 'from' and 'to' depending on how long it
     * has been since the supplier was created in ticks. Note that you
     * cannot restart an animation by restarting the supplier. This is because
     * it sets as start tick as the tick when the supplier gets created.
     *
     * @param from starting point of the value
     * @param to end point of the value
     * @param ticks number of ticks for the animation to take place
     *
     * @return float supplier of the value
     */
    public Supplier<Float> linear(float from, float to, int ticks) {
        final float range = to - from;
        final Supplier<Float> scalar = this.simpleLinear(ticks);
        return () -> from + scalar.get() * range;
    }

    /**
     * Returns the value between 'from' and 'to' depending on how long it
     * has been since the supplier was created in ticks. This transition
     * will also apply a smoothing function to the transition. Note that you
     * cannot restart an animation by restarting the supplier. This is because
     * it sets as start tick as the tick when the supplier gets created.
     *
     * @param from starting point of the value
     * @param to end point of the value
     * @param ticks number of ticks for the animation to take place
     *
     * @return int supplier of the value
     */
    public Supplier<Integer> bezier(int from, int to, int ticks) {
        final int range = to - from;
        final Supplier<Float> scalar = this.simpleLinear(ticks);
        return () -> {
            final float scalarVal = scalar.get();

            // Ends on exactly 'to' once the fraction reaches 1.
            if (scalarVal >= 1) {
                return to;
            }

            // Apply a smoothing function.
            final float bezier = scalarVal * scalarVal * (3 - 2 * scalarVal);
            // Smoothstep 3t²-2t³ has zero slope at both ends; t=0.25 gives 0.15625 and t=0.5 gives
            // 0.5.
            final int result = Math.round(bezier * range);
            return from + result;
        };
    }

    /**
     * Returns the value between 'from' and 'to' depending on how long it
     * has been since the supplier was created in ticks. This transition
     * will apply a smoothing function and go slowly towards the end. Note
     * that you cannot restart an animation by restarting the supplier. This
     * is because it sets as start tick as the tick when the supplier gets
     * created.
     *
     * @param from starting point of the value
     * @param to end point of the value
     * @param ticks number of ticks for the animation to take place
     *
     * @return float supplier of the value
     */
    public Supplier<Float> bezier(float from, float to, int ticks) {
        final float range = to - from;
        final Supplier<Float> scalar = this.simpleLinear(ticks);
        return () -> {
            final float scalarVal = scalar.get();

            // Returns 'to' itself, since from + (to - from) need not equal 'to' in float
            // arithmetic.
            if (scalarVal >= 1) {
                return to;
            }

            // Apply a smoothing function.
            final float bezier = scalarVal * scalarVal * (3 - 2 * scalarVal);
            final float result = bezier * range;
            return from +  result;
        };
    }

    /**
     * Returns the value between 'from' and 'to' depending on how long it
     * has been since the supplier was created in ticks. This transition
     * starts slowly and speeds up towards the end. Note that you cannot
     * restart an animation by restarting the supplier. This is because it
     * sets as start tick as the tick when the supplier gets created.
     *
     * @param from starting point of the value
     * @param to end point of the value
     * @param ticks number of ticks for the animation to take place
     *
     * @return float supplier of the value
     */
    public Supplier<Float> easeIn(float from, float to, int ticks) {
        final float range = to - from;
        final Supplier<Float> scalar = this.simpleLinear(ticks);

        // This function applies a x^2 function to make the value accelerate towards its end.
        return () -> from + (range * (float)Math.pow(scalar.get(), 2.0));
    }

    /**
     * Returns the value between 'from' and 'to' depending on how long it
     * has been since the supplier was created in ticks. This transition
     * starts slowly and speeds up towards the end. Note that you cannot
     * restart an animation by restarting the supplier. This is because it
     * sets as start tick as the tick when the supplier gets created.
     *
     * @param from starting point of the value
     * @param to end point of the value
     * @param ticks number of ticks for the animation to take place
     *
     * @return int supplier of the value
     */
    public Supplier<Integer> easeIn(int from, int to, int ticks) {
        Supplier<Float> floatEaseIn = easeIn((float)from, (float)to, ticks);
        // Rounds the float curve: 0 to 10 at t=0.5 gives round(2.5) = 3.
        return () -> Math.round(floatEaseIn.get());
    }

    /**
     * A container for a timeout. This is used to help with
     * queuing and executing data in a timer. It stores the
     * number of ticks before it is made to run, a double
     * containing the tick when it is made to run, and the
     * function to be run.
     */
    private class FluxTimer {

        public int length;
        public double whenToRun;
        public Runnable toRun;

        public FluxTimer(int length, Runnable toRun) {
            this.length = length;
            // The due tick is fixed from the clock at construction; length is kept so resetTimeout
            // can re-arm from a later tick.
            this.whenToRun = TransitionHelper.this.currentTick + length;
            this.toRun = toRun;
        }

    }

}
