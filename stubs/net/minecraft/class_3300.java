// Stand-in for the game's resource manager: looks resources up by id under assets/<namespace>/.
package net.minecraft;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public interface class_3300 {
    /** The resource with this id, if any. */
    Optional<class_3298> method_14486(class_2960 id);

    /** Every pack's resource with this id, the lowest pack first. */
    List<class_3298> method_14489(class_2960 id);

    /** Every resource under the folder (in all namespaces) whose id passes the filter. */
    Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter);

    /** The namespaces the resources hold. */
    Set<String> namespaces();

    /** Opens a resource as text. */
    default BufferedReader method_43039(class_2960 id) throws IOException {
        class_3298 resource = method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
        return new BufferedReader(new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8));
    }
}
