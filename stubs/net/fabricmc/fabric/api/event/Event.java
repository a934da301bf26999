// Stand-in for Fabric API's event: callbacks registered in order, called through the invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Drops every callback, as a new start of the game has none. */
    public void clear() {
        listeners.clear();
    }

    public T invoker() {
        return invoker;
    }
}
