// Stand-in for Fabric API's synchronous reload listener.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

public interface SimpleSynchronousResourceReloadListener {
    class_2960 getFabricId();

    /** Reload. */
    void method_14491(class_3300 manager);
}
